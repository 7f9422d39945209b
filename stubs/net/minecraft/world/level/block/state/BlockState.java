// Stand-in for Minecraft's BlockState (a host program, not served).
package net.minecraft.world.level.block.state;

public class BlockState {
    public float getDestroySpeed() {
        return 0;
    }
}
