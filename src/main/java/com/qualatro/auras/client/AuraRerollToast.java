/*
 * Builds "You rolled <color> (<rarity>)" messages with a colored, bold rarity word and shows them
 * as toasts. show() inserts each new toast at the front of the shared ACTIVE list with a nanoTime
 * stamp. After each GUI render, onRenderGui drops toasts older than 3.5 s and draws the rest
 * centered, one row apart starting at 10% of the screen height. A toast stays fully opaque for 2 s
 * and then fades out linearly over 1 s.
 */
package com.qualatro.auras.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders short-lived, horizontally centered toast messages near the top of the screen
 * announcing a rolled aura color and its rarity.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
public class AuraRerollToast {

	private static final long VISIBLE_DURATION_MS = 2000L;
	private static final long FADE_DURATION_MS = 1000L;
	/**
	 * This is 3000 ms. Toasts past this age are skipped but still hold their row until
	 * REMOVE_AT_MS at 3500 ms.
	 */
	private static final long FADE_END_MS = VISIBLE_DURATION_MS + FADE_DURATION_MS;
	private static final long REMOVAL_GRACE_MS = 500L;
	private static final long REMOVE_AT_MS = FADE_END_MS + REMOVAL_GRACE_MS;
	private static final int LINE_HEIGHT = 12;

	private static final List<Toast> ACTIVE = new ArrayList<>();

	public static void show(String colorDisplayName, String rarityName) {
		MutableComponent message = Component.m_237113_("You rolled " + colorDisplayName + " (")
				.m_7220_(Component.m_237113_(rarityName).m_130948_(rarityStyleFor(rarityName)))
				.m_7220_(Component.m_237113_(")"));
		// Newest toast goes on the top line; older ones stack below it
		ACTIVE.add(0, new Toast(message, System.nanoTime()));
	}

	private static Style rarityStyleFor(String rarityName) {
		return switch (rarityName) {
			case "Common" -> Style.f_131099_.m_131148_(TextColor.m_131266_(0x3B82F6)).m_131136_(true);
			case "Exotic" -> Style.f_131099_.m_131148_(TextColor.m_131266_(0xA855F7)).m_131136_(true);
			case "Legendary" -> Style.f_131099_.m_131148_(TextColor.m_131266_(0xFFD700)).m_131136_(true);
			case "Supporter" -> Style.f_131099_.m_131148_(TextColor.m_131266_(0x98FB98)).m_131136_(true);
			// Unrecognized rarity names are shown bold in the message's default color.
			default -> Style.f_131099_.m_131136_(true);
		};
	}

	@SubscribeEvent
	public static void onRenderGui(RenderGuiEvent.Post event) {
		if (ACTIVE.isEmpty()) return;

		long now = System.nanoTime();
		ACTIVE.removeIf(toast -> elapsedMs(toast, now) >= REMOVE_AT_MS);
		if (ACTIVE.isEmpty()) return;

		Minecraft mc = Minecraft.m_91087_();
		GuiGraphics graphics = event.getGuiGraphics();
		int screenWidth = event.getWindow().m_85445_();
		int screenHeight = event.getWindow().m_85446_();

		// For example, a scaled height of 240 puts the top row at y = 24.
		int baseY = (int) (screenHeight * 0.10);

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		for (int i = 0; i < ACTIVE.size(); i++) {
			Toast toast = ACTIVE.get(i);
			long elapsed = elapsedMs(toast, now);
			if (elapsed >= FADE_END_MS) continue;

			float alpha;
			if (elapsed <= VISIBLE_DURATION_MS) {
				alpha = 1.0f;
			} else {
				// For example, elapsed = 2500 ms gives alpha 0.5 and alphaByte 127.
				alpha = 1.0f - (float) (elapsed - VISIBLE_DURATION_MS) / FADE_DURATION_MS;
			}
			alpha = Math.max(0.0f, Math.min(1.0f, alpha));
			int alphaByte = (int) (alpha * 255);
			// The font renderer treats a color whose alpha byte is below 4 as fully opaque, so
			// drawing at this point would flash the text solid.
			if (alphaByte < 4) continue;

			// The row comes from the list index, so expired toasts that have not yet been removed
			// still push older toasts down.
			int y = baseY + i * LINE_HEIGHT;
			// The message is centered by subtracting its rendered width from the screen width and
			// halving the result.
			int x = (screenWidth - mc.f_91062_.m_92852_(toast.message)) / 2;
			// The fade is packed into the alpha byte of an otherwise white ARGB color.
			int textColor = (alphaByte << 24) | 0xFFFFFF;

			graphics.m_280614_(mc.f_91062_, toast.message, x, y, textColor, false);
		}

		RenderSystem.disableBlend();
	}

	private static long elapsedMs(Toast toast, long nowNanos) {
		// Integer division truncates to whole milliseconds.
		return (nowNanos - toast.spawnedAt) / 1_000_000L;
	}

	private static final class Toast {
		private final Component message;
		private final long spawnedAt;

		private Toast(Component message, long spawnedAt) {
			this.message = message;
			this.spawnedAt = spawnedAt;
		}
	}
}
