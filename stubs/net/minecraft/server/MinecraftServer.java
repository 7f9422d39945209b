// Stand-in for Minecraft's MinecraftServer (a host program, not served).
package net.minecraft.server;

public class MinecraftServer {}
