// Stand-in for Shard's Factions (another mod, not served): a chunk claimed by the faction with that id.
package com.dradavia.shards_factions;

import java.util.UUID;

public record Claim(UUID getClaimedBy) {}
