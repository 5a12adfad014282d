// Stand-in for Minecraft 1.20.1's ImageButton (SRG names): a button drawn from a texture region.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class ImageButton extends Button {
    /** resourceLocation */
    protected final ResourceLocation f_94223_;
    /** xTexStart */
    protected final int f_94224_;
    /** yTexStart */
    protected final int f_94225_;
    /** yDiffTex: the hovered row's offset */
    protected final int f_94226_;
    /** textureWidth */
    protected final int f_94227_;
    /** textureHeight */
    protected final int f_94228_;

    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex,
                       ResourceLocation texture, int textureWidth, int textureHeight, Button.OnPress onPress) {
        super(x, y, width, height, onPress);
        this.f_94223_ = texture;
        this.f_94224_ = xTexStart;
        this.f_94225_ = yTexStart;
        this.f_94226_ = yDiffTex;
        this.f_94227_ = textureWidth;
        this.f_94228_ = textureHeight;
    }

    @Override
    public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only the hovered offset is applied. Minecraft also shifts an inactive button down by
        // twice yDiffTex, a row this stub never picks.
        int v = f_94225_ + (m_274382_() ? f_94226_ : 0);
        graphics.m_280163_(f_94223_, m_252754_(), m_252907_(), f_94224_, v, f_93618_, f_93619_, f_94227_, f_94228_);
    }
}
