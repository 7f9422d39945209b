// Stand-in for Shard's Factions (another mod, not served): the faction data kept for each server.
package com.dradavia.shards_factions;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.server.MinecraftServer;

public class FactionSavedData {
    private static final Map<MinecraftServer, FactionSavedData> SERVERS = new WeakHashMap<>();
    private final FactionManager manager = new FactionManager();

    public static FactionSavedData get(MinecraftServer server) {
        return server == null ? null : SERVERS.computeIfAbsent(server, s -> new FactionSavedData());
    }

    public FactionManager getManager() {
        return manager;
    }
}
