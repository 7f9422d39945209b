// Stand-in for Minecraft's Entity (a host program, not served): its world and the block it stands in.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public record Entity(Level level, BlockPos blockPosition) {}
