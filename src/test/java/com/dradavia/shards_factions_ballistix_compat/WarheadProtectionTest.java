/*
 * Checks that a SYSTEM faction's claim stops Ballistix blasts from breaking blocks or harming
 * entities in its chunk, while player claims, unclaimed chunks and claims with no known faction
 * let them through. Each test claims chunks on its server's FactionManager, then asks Blast
 * through two helpers. With no server, a client level or a null position, Blast's own answer must
 * stand.
 */
package com.dradavia.shards_factions_ballistix_compat;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ballistix.common.blast.util.Blast;
import com.dradavia.shards_factions.FactionManager;
import com.dradavia.shards_factions.FactionSavedData;
import com.dradavia.shards_factions.FactionType;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.common.Mod;
import org.junit.jupiter.api.Test;

class WarheadProtectionTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server and, through
     * FactionSavedData's per-server map, its own claims.
     */
    private final ServerLevel level = new ServerLevel(new MinecraftServer());
    private final FactionManager factions = FactionSavedData.get(level.getServer()).getManager();

    private static boolean breaks(Level level, BlockPos pos) {
        return Blast.canBreakBlockState(level, new BlockState(), pos, null);
    }

    private static boolean harms(Level level, BlockPos pos) {
        return Blast.canHarmEntity(new Entity(level, pos));
    }

    @Test
    void onlyNonPlayerClaimsKeepBlocksAndSpareEntities() {
        factions.claim(new ChunkPos(-1, 1), factions.createFaction(FactionType.SYSTEM));
        factions.claim(new ChunkPos(0, 0), factions.createFaction(FactionType.PLAYER));
        // -1 and 17 floor-divide by 16 to chunk (-1, 1), the SYSTEM claim; the next two positions
        // sit one chunk off on x, then on z.
        assertFalse(breaks(level, new BlockPos(-1, 64, 17)));
        assertTrue(breaks(level, new BlockPos(0, 64, 17)));
        assertTrue(breaks(level, new BlockPos(-1, 64, 15)));
        assertTrue(breaks(level, new BlockPos(5, 64, 5)));
        BlockState bedrock = new BlockState() {
            @Override
            public float getDestroySpeed() {
                return -1;
            }
        };
        // The PLAYER claim on chunk (0, 0) lets the blast through, so only Blast's own rule on a
        // negative destroy speed keeps this block.
        assertFalse(Blast.canBreakBlockState(level, bedrock, new BlockPos(5, 64, 5), null));
        assertFalse(harms(level, new BlockPos(-1, 64, 17)));
        assertTrue(harms(level, new BlockPos(0, 64, 17)));
        assertTrue(harms(level, new BlockPos(5, 64, 5)));
    }

    @Test
    void claimWithUnresolvedOwnerLetsBlockBreak() {
        // This UUID never went through createFaction, so no faction is found for it.
        factions.claim(new ChunkPos(0, 0), UUID.randomUUID());
        assertTrue(breaks(level, new BlockPos(5, 64, 5)));
    }

    @Test
    void missingDataClientLevelAndErrorsLeaveBallistixBody() {
        factions.claim(new ChunkPos(0, 0), factions.createFaction(FactionType.SYSTEM));
        assertTrue(breaks(new ServerLevel(null), new BlockPos(5, 64, 5)));
        // False only because Blast's body needs a ServerLevel, not because of the SYSTEM claim.
        assertFalse(breaks(new Level(), new BlockPos(5, 64, 5)));
        assertTrue(breaks(level, null));
        assertTrue(harms(new ServerLevel(null), new BlockPos(5, 64, 5)));
        assertTrue(harms(new Level(), new BlockPos(5, 64, 5)));
        assertTrue(harms(level, null));
    }

    @Test
    void modsTomlNamesTheModId() throws IOException {
        try (InputStream in = getClass().getResourceAsStream("/META-INF/neoforge.mods.toml")) {
            String id = ShardsFactionsBallistixCompat.class.getAnnotation(Mod.class).value();
            // A missing resource leaves in null, so the test errors instead of failing an
            // assertion.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("modId = \"" + id + "\""));
        }
    }
}
