// The start, a stand-in for the game's part: loads the mod, claims chunks and asks Blast; see README.
import ballistix.common.blast.util.Blast;
import com.dradavia.shards_factions.FactionManager;
import com.dradavia.shards_factions.FactionSavedData;
import com.dradavia.shards_factions.FactionType;
import com.dradavia.shards_factions_ballistix_compat.ShardsFactionsBallistixCompat;
import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;

public class Warhead {
    public static void main(String[] args) {
        new ShardsFactionsBallistixCompat(BusBuilder.builder().build());
        ServerLevel level = new ServerLevel(new MinecraftServer());
        FactionManager factions = FactionSavedData.get(level.getServer()).getManager();
        for (String arg : args) {
            String[] parts = arg.split("@");
            int[] n = Arrays.stream(parts[parts.length - 1].split(",")).mapToInt(Integer::parseInt).toArray();
            if (parts.length == 2) {
                factions.claim(new ChunkPos(n[0], n[1]), factions.createFaction(FactionType.valueOf(parts[0])));
            } else {
                BlockPos pos = new BlockPos(n[0], n[1], n[2]);
                // The BlockState passed here is a stub whose getDestroySpeed always returns 0 and
                // takes no arguments, unlike Minecraft's, which takes a level and position and
                // depends on the block.
                boolean breaks = Blast.canBreakBlockState(level, new BlockState(), pos, null);
                boolean harmed = Blast.canHarmEntity(new Entity(level, pos));
                System.out.println(arg + ": block " + (breaks ? "breaks" : "survives") + ", entity " + (harmed ? "harmed" : "spared"));
            }
        }
    }
}
