// Stand-in for Shard's Factions (another mod, not served): SYSTEM is a faction that the server owns.
package com.dradavia.shards_factions;

public enum FactionType { PLAYER, SYSTEM }
