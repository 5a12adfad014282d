/*
 * Works the same way as the Type 2 overlay mixin, but on MainAbilityOverlayType3Overlay. The first
 * m_280246_ call in eventHandler gets RGB from AuraColors.barColorFor and the player's cursed
 * energy colour, with the alpha left as it was. Each m_280163_ blit is routed through
 * AbilityIconCompat.blit.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.client.AbilityIconCompat;

import cursedfate.client.screens.MainAbilityOverlayType3Overlay;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// Recolours the Type 3 cursed-energy bar to match the player's cursed energy colour.
@Mixin(value = MainAbilityOverlayType3Overlay.class, remap = false)
public class MainAbilityOverlayType3OverlayMixin {
	/**
	 * Only the first matching colour call, ordinal 0, is replaced, and any later m_280246_ calls
	 * run untouched.
	 */
	@Redirect(method = "eventHandler", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;m_280246_(FFFF)V", ordinal = 0))
	private static void cursedfateauras$energyBarColor(GuiGraphics graphics, float r, float g, float b, float a) {
		// The local player reference may be null, and the ternary below guards the capability call
		// against that.
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		CursedfateModVariables.PlayerVariables pv = player == null ? null
				: player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		// Falls back to the overlay's own colour if the player variables can't be obtained.
		if (pv == null) {
			graphics.m_280246_(r, g, b, a);
			return;
		}
		// barColorFor takes the raw CursedEnergyColour string.
		float[] color = AuraColors.barColorFor(pv.CursedEnergyColour);
		// The original alpha is kept, so only the hue of the bar changes.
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
		// Arguments go through untouched, and any swap of the texture is left to
		// AbilityIconCompat.blit.
		AbilityIconCompat.blit(graphics, tex, x, y, u, v, w, h, texW, texH);
	}
}
