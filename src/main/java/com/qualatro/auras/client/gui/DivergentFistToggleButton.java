/*
 * A 16x16 image button that draws one of two textures for a given player, choosing by whether
 * DivergentFistHiddenClient reports that player as hidden; clicks are handled by the press
 * callback passed in.
 */
package com.qualatro.auras.client.gui;

import com.qualatro.auras.client.DivergentFistHiddenClient;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.resources.ResourceLocation;

public class DivergentFistToggleButton extends ImageButton {
    private final UUID playerId;
    private final ResourceLocation visibleTexture;
    private final ResourceLocation hiddenTexture;

    public DivergentFistToggleButton(int x, int y, UUID playerId, ResourceLocation visibleTexture, ResourceLocation hiddenTexture, Button.OnPress onPress) {
        // Passes ImageButton a 16x16 size, texture origin 0,0, a 16-pixel vertical step and a
        // 16x32 texture sheet.
        super(x, y, 16, 16, 0, 0, 16, visibleTexture, 16, 32, onPress);
        this.playerId = playerId;
        this.visibleTexture = visibleTexture;
        this.hiddenTexture = hiddenTexture;
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // The hidden state is looked up on every draw, so the icon follows changes without the
        // button being rebuilt.
        ResourceLocation texture = DivergentFistHiddenClient.isHidden(playerId) ? this.hiddenTexture : this.visibleTexture;
        int rowY = this.f_94225_ + (this.m_274382_() ? this.f_94226_ : 0);
        guiGraphics.m_280163_(texture, this.m_252754_(), this.m_252907_(), this.f_94224_, rowY, this.f_93618_, this.f_93619_, this.f_94227_, this.f_94228_);
    }
}
