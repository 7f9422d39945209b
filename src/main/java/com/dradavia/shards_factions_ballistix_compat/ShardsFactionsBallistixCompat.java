package com.dradavia.shards_factions_ballistix_compat;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Warhead claim protection — cross-mod compatibility shim between Shard's Factions
 * and Ballistix.
 *
 * <p>Prevents Ballistix warhead damage from breaking blocks in protected faction
 * claims by Mixin-injecting {@code Blast.canBreakBlockState} and gating it through
 * read-only calls to {@code com.dradavia.shards_factions.FactionSavedData} /
 * {@code FactionManager} / {@code Claim}.
 */
@Mod(ShardsFactionsBallistixCompat.ID)
public class ShardsFactionsBallistixCompat {
    public static final String ID = "shards_factions_ballistix_compat";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Does no registration; claim gating is applied through the mixin configuration.
     */
    public ShardsFactionsBallistixCompat(IEventBus modBus) {
        LOGGER.info("shards_factions_ballistix_compat loaded — Ballistix warhead breaks will honor faction claims.");
    }
}
