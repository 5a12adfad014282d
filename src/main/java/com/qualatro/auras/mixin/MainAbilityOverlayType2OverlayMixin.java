/*
 * Redirects two calls inside the overlay's eventHandler. The first m_280246_ colour call takes its
 * red, green and blue from the local player's cursed energy colour through AuraColors.barColorFor,
 * and keeps the original alpha. Every m_280163_ blit is handed on to AbilityIconCompat.blit with
 * the same arguments.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.client.AbilityIconCompat;

import cursedfate.client.screens.MainAbilityOverlayType2Overlay;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// Recolours the Type 2 cursed-energy bar to match the player's cursed energy colour.
@Mixin(value = MainAbilityOverlayType2Overlay.class, remap = false)
public class MainAbilityOverlayType2OverlayMixin {
	/**
	 * ordinal = 0 narrows this to the first m_280246_ call in eventHandler, so later colour calls
	 * in the same method keep their original values.
	 */
	@Redirect(method = "eventHandler", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;m_280246_(FFFF)V", ordinal = 0))
	private static void cursedfateauras$energyBarColor(GuiGraphics graphics, float r, float g, float b, float a) {
		// The player field can be null, so it is checked before the capability lookup.
		LocalPlayer player = Minecraft.m_91087_().f_91074_;
		CursedfateModVariables.PlayerVariables pv = player == null ? null
				: player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		// When there is no player or no capability, the original components pass straight through
		// and the bar draws as the overlay set it.
		if (pv == null) {
			graphics.m_280246_(r, g, b, a);
			return;
		}
		// Only indices 0 to 2 of the returned array are read, as red, green and blue.
		float[] color = AuraColors.barColorFor(pv.CursedEnergyColour);
		// Alpha comes from the intercepted call, so the bar's transparency never changes.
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
		// All ten arguments are forwarded unchanged, and the texture that is finally drawn is
		// chosen inside AbilityIconCompat.blit.
		AbilityIconCompat.blit(graphics, tex, x, y, u, v, w, h, texW, texH);
	}
}
