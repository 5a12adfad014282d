// Stand-in for Minecraft 1.20.1's SpriteSet: the sprites a particle definition names.
package net.minecraft.client.particle;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public interface SpriteSet {
    /** The sprite names, in the order the definition lists them. */
    List<ResourceLocation> sprites();
}
