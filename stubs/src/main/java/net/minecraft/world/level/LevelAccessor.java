// Stand-in for Minecraft 1.20.1's LevelAccessor: what procedures receive as their world.
package net.minecraft.world.level;

public interface LevelAccessor {
    /** isClientSide */
    boolean m_5776_();
}
