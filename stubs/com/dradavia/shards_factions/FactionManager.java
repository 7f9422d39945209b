// Stand-in for Shard's Factions (another mod, not served): a server's factions and their claims.
package com.dradavia.shards_factions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.level.ChunkPos;

public class FactionManager {
    private final Map<UUID, Faction> factions = new HashMap<>();
    private final Map<ChunkPos, Claim> claims = new HashMap<>();

    public UUID createFaction(FactionType type) {
        UUID id = UUID.randomUUID();
        factions.put(id, new Faction(type));
        return id;
    }

    public void claim(ChunkPos chunk, UUID faction) {
        claims.put(chunk, new Claim(faction));
    }

    public Claim getClaim(ChunkPos chunk) {
        return claims.get(chunk);
    }

    public Faction getFaction(UUID id) {
        return factions.get(id);
    }
}
