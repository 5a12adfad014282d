// Stand-in for Minecraft 1.20.1's TextureManager (SRG names): textures by location.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> textures = new LinkedHashMap<>();

    /** register */
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        AbstractTexture old = textures.put(location, texture);
        if (old != null && old != texture) old.close();
    }

    /** getTexture: a location never registered loads as a SimpleTexture of its file. */
    public AbstractTexture m_118506_(ResourceLocation location) {
        return textures.computeIfAbsent(location, SimpleTexture::new);
    }
}
