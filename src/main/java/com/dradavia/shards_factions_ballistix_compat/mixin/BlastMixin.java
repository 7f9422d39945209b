package com.dradavia.shards_factions_ballistix_compat.mixin;

import com.dradavia.shards_factions_ballistix_compat.ClaimBridge;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin on {@code ballistix.common.blast.util.Blast}: inject at {@code HEAD} of
 * {@code canBreakBlockState} and consult
 * {@link ClaimBridge#classify(ServerLevel, BlockPos)} before Ballistix's own
 * body runs.
 *
 * <p>{@link ClaimBridge#classify} catches {@link Throwable} and returns
 * {@link ClaimBridge.BreakVerdict#DEFER}, which we treat as "fall through to
 * Ballistix default".
 *
 * <p>Target signature:
 * <pre>{@code
 * public static boolean canBreakBlockState(Level worldIn, BlockState state,
 *                                          BlockPos pos, Entity blockBreaker)
 * }</pre>
 *
 * <p>Mixin is declared via string target with {@code remap=false}.
 */
@Mixin(targets = "ballistix.common.blast.util.Blast", remap = false)
public class BlastMixin {

    /**
     * Parameter types and order must match Blast.canBreakBlockState exactly or the injection
     * fails. remap=false because the target is a Ballistix class, not a Minecraft one.
     */
    @Inject(
        method = "canBreakBlockState",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private static void shards_factions$gateClaimBreak(
        Level world, BlockState state, BlockPos pos, Entity owner,
        CallbackInfoReturnable<Boolean> cir
    ) {
        // Only gate server-side breaks.
        if (!(world instanceof ServerLevel serverLevel)) return;

        // No try/catch here because classify turns every Throwable into DEFER.
        ClaimBridge.BreakVerdict verdict = ClaimBridge.classify(serverLevel, pos);
        switch (verdict) {
            case SYSTEM_PROTECTED -> cir.setReturnValue(false);
            // Left unset, so Ballistix's own checks still keep unbreakable blocks.
            case ALLOW_BREAK -> {
            }
            // cir is left unset, so the original body runs unchanged.
            case DEFER -> {
                // Fall through to Ballistix's own canBreakBlockState body.
            }
        }
    }

    /** Spares an entity standing in a chunk claimed by a non-PLAYER faction; otherwise Ballistix decides. */
    @Inject(
        method = "canHarmEntity",
        at = @At("HEAD"),
        cancellable = true,
        remap = false
    )
    private static void shards_factions$gateClaimHarm(
        Entity entity, CallbackInfoReturnable<Boolean> cir
    ) {
        if (ClaimBridge.shouldIgnoreEntity(entity)) cir.setReturnValue(false);
    }
}
