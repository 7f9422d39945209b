// Stand-in for Shard's Factions (another mod, not served): a faction of a type.
package com.dradavia.shards_factions;

public record Faction(FactionType getType) {}
