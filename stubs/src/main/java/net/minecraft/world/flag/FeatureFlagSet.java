// Stand-in for Minecraft 1.20.1's FeatureFlagSet (SRG names): the experimental features a pack needs.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    private static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    private FeatureFlagSet() {
    }

    /** of: no features. */
    public static FeatureFlagSet m_246902_() { return EMPTY; }
}
