// Stand-in for Minecraft's Level (a host program, not served): a plain Level is a client's world.
package net.minecraft.world.level;

public class Level {}
