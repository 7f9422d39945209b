package com.dradavia.shards_factions_ballistix_compat;

import com.dradavia.shards_factions.Claim;
import com.dradavia.shards_factions.Faction;
import com.dradavia.shards_factions.FactionManager;
import com.dradavia.shards_factions.FactionSavedData;
import com.dradavia.shards_factions.FactionType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;

/**
 * Read-side bridge to Shard's Factions.
 *
 * <p>Every entry point is wrapped in {@code try/catch(Throwable)}: on uncaught
 * exceptions we log and defer to Ballistix's default behavior.
 */
public final class ClaimBridge {

    /**
     * Holds only static entry points and is never instantiated.
     */
    private ClaimBridge() {}

    /**
     * Verdict from the claim bridge:
     *
     * <ul>
     *   <li>{@link #ALLOW_BREAK}: Mixin lets Ballistix's own checks decide.</li>
     *   <li>{@link #SYSTEM_PROTECTED}: Mixin returns {@code false}, block survives.</li>
     *   <li>{@link #DEFER}: Mixin falls through to Ballistix's own logic.
     *       Used when faction data is unavailable or the classifier threw.</li>
     * </ul>
     */
    public enum BreakVerdict {
        /** Claim owned by a non-PLAYER faction — block is system-protected. */
        SYSTEM_PROTECTED,
        /** Unclaimed or PLAYER-owned chunk — block may be broken. */
        ALLOW_BREAK,
        /** Faction data unavailable or classifier error — defer to Ballistix default. */
        DEFER
    }

    /**
     * Classify a pending warhead break at {@code pos} in {@code level}.
     *
     * <ol>
     *   <li>Look up the claim for the chunk containing {@code pos}.</li>
     *   <li>If no claim or no owning faction, return {@link BreakVerdict#ALLOW_BREAK}.</li>
     *   <li>Resolve {@link Faction#getType()}. {@link FactionType#PLAYER} chunks
     *       are breakable; every other type is system-protected.</li>
     * </ol>
     */
    public static BreakVerdict classify(ServerLevel level, BlockPos pos) {
        try {
            // Missing faction data or manager returns DEFER here but false in shouldIgnoreEntity,
            // so the block check leaves the decision to Ballistix while the entity check lets
            // damage through.
            FactionSavedData data = FactionSavedData.get(level.getServer());
            if (data == null) return BreakVerdict.DEFER;
            FactionManager mgr = data.getManager();
            if (mgr == null) return BreakVerdict.DEFER;
            // Chunk coordinates are block coordinates floor-divided by 16, so block (-1, 64, 17)
            // falls in chunk (-1, 1).
            ChunkPos chunk = new ChunkPos(pos);
            Claim claim = mgr.getClaim(chunk);
            if (claim == null) return BreakVerdict.ALLOW_BREAK;
            Faction faction = mgr.getFaction(claim.getClaimedBy());
            // A claim whose owner no longer resolves counts as unclaimed and is breakable, not
            // protected.
            if (faction == null) return BreakVerdict.ALLOW_BREAK;
            FactionType type = faction.getType();
            // Every type other than PLAYER protects, including any added to FactionType later.
            if (type != FactionType.PLAYER) return BreakVerdict.SYSTEM_PROTECTED;
            return BreakVerdict.ALLOW_BREAK;
        } catch (Throwable t) {
            // Never rethrow; log and defer to Ballistix's default.
            ShardsFactionsBallistixCompat.LOGGER.error(
                "ClaimBridge.classify failed at {} — deferring to Ballistix default", pos, t);
            return BreakVerdict.DEFER;
        }
    }

    /**
     * Should {@code entity} be spared from warhead damage? True when the
     * entity is on the server and its current chunk is owned by a non-PLAYER
     * faction.
     *
     * <p>Player-owned chunks do NOT protect against warhead damage; only
     * non-player claims actively spare entities.
     */
    public static boolean shouldIgnoreEntity(Entity entity) {
        try {
            // Entities outside a ServerLevel are never spared.
            if (!(entity.level() instanceof ServerLevel level)) return false;
            FactionSavedData data = FactionSavedData.get(level.getServer());
            if (data == null) return false;
            FactionManager mgr = data.getManager();
            if (mgr == null) return false;
            ChunkPos chunk = new ChunkPos(entity.blockPosition());
            Claim claim = mgr.getClaim(chunk);
            if (claim == null) return false;
            Faction faction = mgr.getFaction(claim.getClaimedBy());
            if (faction == null) return false;
            // Same lookup as classify, except a PLAYER claim means false and the entity takes
            // damage.
            return faction.getType() != FactionType.PLAYER;
        } catch (Throwable t) {
            // On any error the entity is harmed rather than spared.
            ShardsFactionsBallistixCompat.LOGGER.error(
                "ClaimBridge.shouldIgnoreEntity failed — defaulting to harm", t);
            return false;
        }
    }
}
