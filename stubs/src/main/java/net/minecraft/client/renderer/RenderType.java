// Stand-in for Minecraft 1.20.1's RenderType (SRG names): how and with which texture something is drawn.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    /** eyes: the glow layer type */
    public static RenderType m_110488_(ResourceLocation texture) { return new RenderType("eyes", texture); }

    /** entityTranslucent */
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_translucent", texture); }
}
