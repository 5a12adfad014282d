/*
 * Adds a Divergent Fist toggle button and its hover tooltip to the settings screen. When the
 * screen's init (m_7856_) finishes, a DivergentFistToggleButton is added at offset (69, 15) from
 * the screen's left and top. Pressing it reads the local player's hidden state from
 * DivergentFistHiddenClient and asks the server for the opposite value. When render (m_88315_)
 * finishes, a tooltip is drawn if the mouse is inside a box around the button, and its text
 * follows that same client-side state.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.client.DivergentFistHiddenClient;
import com.qualatro.auras.client.gui.DivergentFistToggleButton;
import com.qualatro.auras.network.AurasNetwork;
import com.qualatro.auras.network.RequestDivergentFistHiddenPacket;

import cursedfate.client.gui.SettingsScreen;
import cursedfate.world.inventory.SettingsMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SettingsScreen.class, remap = false)
public abstract class SettingsScreenDivergentFistButtonMixin extends AbstractContainerScreen<SettingsMenu> {
	private static final ResourceLocation VISIBLE_TEXTURE     = new ResourceLocation("cursedfate_auras", "textures/screens/atlas/imagebutton_divergentfistvisible.png");
	private static final ResourceLocation HIDDEN_TEXTURE     = new ResourceLocation("cursedfate_auras", "textures/screens/atlas/imagebutton_divergentfisthidden.png");

	// Stub constructor required so the compiler knows this class extends AbstractContainerScreen.
	// The mixin transform discards this constructor and the real one from SettingsScreen is used instead.
	protected SettingsScreenDivergentFistButtonMixin() {
		super(null, null, null);
	}

	@Inject(method = "m_7856_()V", at = @At("TAIL"))
	private void cursedfateauras$addDivergentFistButton(CallbackInfo ci) {
		this.m_142416_(new DivergentFistToggleButton(
				this.f_97735_ + 69, this.f_97736_ + 15,
				Minecraft.m_91087_().f_91074_.m_20148_(),
				VISIBLE_TEXTURE, HIDDEN_TEXTURE,
				e -> {
					// A click changes no client state itself. It reads the locally cached value
					// for the local player and sends its negation to the server as a request.
					boolean current = DivergentFistHiddenClient.isHidden(Minecraft.m_91087_().f_91074_.m_20148_());
					AurasNetwork.CHANNEL.sendToServer(new RequestDivergentFistHiddenPacket(!current));
				}));
	}

	@Inject(method = "m_88315_(Lnet/minecraft/client/gui/GuiGraphics;IIF)V", at = @At("TAIL"))
	private void cursedfateauras$renderDivergentFistTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
		// The comparisons are strict, so the tooltip box is open on all sides. With leftPos 100, a
		// mouseX of 165 or 189 shows nothing, while 166 to 188 qualifies. The box starts 4 pixels
		// left of and above the button's (69, 15) anchor.
		if (mouseX > this.f_97735_ + 65 && mouseX < this.f_97735_ + 89
				&& mouseY > this.f_97736_ + 11 && mouseY < this.f_97736_ + 35) {
			boolean hidden = DivergentFistHiddenClient.isHidden(Minecraft.m_91087_().f_91074_.m_20148_());
			// The text names the action a click would take. "Enable" is shown while the fist is
			// hidden and "Disable" while it is visible.
			guiGraphics.m_280557_(this.f_96547_,
					Component.m_237113_(hidden ? "Enable Divergent Fist" : "Disable Divergent Fist"),
					mouseX, mouseY);
		}
	}
}
