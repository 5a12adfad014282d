// Stand-in for Minecraft 1.20.1's Vec2 (SRG names): a rotation.
package net.minecraft.world.phys;

public record Vec2(float x, float y) {
    /** ZERO */
    public static final Vec2 f_82462_ = new Vec2(0, 0);
}
