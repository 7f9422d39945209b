// Stand-in for Minecraft's ChunkPos (a host program, not served): block coordinates floor-divided by 16.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public record ChunkPos(int x, int z) {
    public ChunkPos(BlockPos pos) {
        this(Math.floorDiv(pos.x(), 16), Math.floorDiv(pos.z(), 16));
    }
}
