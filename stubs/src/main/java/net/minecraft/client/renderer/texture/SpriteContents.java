// Stand-in for Minecraft 1.20.1's SpriteContents (SRG names): a sprite's name and its images per mip level.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.resources.ResourceLocation;

public class SpriteContents {
    private final ResourceLocation name;
    /** byMipLevel */
    public NativeImage[] f_243731_;

    public SpriteContents(ResourceLocation name, NativeImage image, int mipLevels) {
        this.name = name;
        this.f_243731_ = MipmapGenerator.m_246246_(new NativeImage[]{image}, mipLevels);
    }

    /** name */
    public ResourceLocation m_246162_() { return name; }
}
