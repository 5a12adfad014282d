// Stand-in for Minecraft 1.20.1's BakedModel: a model ready to draw.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
