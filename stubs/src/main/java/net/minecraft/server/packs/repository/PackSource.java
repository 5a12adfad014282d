// Stand-in for Minecraft 1.20.1's PackSource (SRG names): where a pack came from.
package net.minecraft.server.packs.repository;

public interface PackSource {
    /** BUILT_IN */
    PackSource f_10528_ = new PackSource() { };
}
