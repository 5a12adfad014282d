package com.qualatro.auras.mixin;

import com.qualatro.auras.client.AbilityIconCompat;

import cursedfate.client.screens.MainAbilityOverlayOverlay;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Tints the cursed energy bar of the ability overlay with the player's aura colour.
 */
@Mixin(value = MainAbilityOverlayOverlay.class, remap = false)
public class MainAbilityOverlayOverlayMixin {
    /**
     * Replaces the colour of the overlay's first {@code setColor} call with the aura's bar
     * colour, keeping the original alpha; falls back to the original colour without player data.
     */
    @Redirect(
            method = "eventHandler",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;m_280246_(FFFF)V", ordinal = 0)
    )
    private static void cursedfateauras$energyBarColor(GuiGraphics graphics, float r, float g, float b, float a) {
        // The local player is null before a world is joined, and then the original colour is used.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        CursedfateModVariables.PlayerVariables pv = player == null ? null
                : player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (pv == null) {
            graphics.m_280246_(r, g, b, a);
            return;
        }
        // The first three entries are taken as RGB, and the alpha always stays the original.
        float[] color = com.qualatro.auras.AuraColors.barColorFor(pv.CursedEnergyColour);
        graphics.m_280246_(color[0], color[1], color[2], a);
    }

    /**
     * Draws the overlay's blit from the aura's icon (AbilityIconCompat.blit).
     */
    @Redirect(
            method = "eventHandler",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;m_280163_(Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V")
    )
    private static void cursedfateauras$auraIcon(GuiGraphics graphics, ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        AbilityIconCompat.blit(graphics, tex, x, y, u, v, w, h, texW, texH);
    }
}
