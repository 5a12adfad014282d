/*
 * Overrides the colour that the automatic programming overlay computes for its vignette. The
 * static hook runs at return, takes the colour id from LimitlessFxCompat.resolveColor and, when
 * KusakabeMenuCompat has a variant for it, builds the result from that variant's RGB.
 */
package com.qualatro.auras.mixin.kusakabe;

import com.qualatro.auras.LimitlessFxCompat;
import com.qualatro.auras.client.KusakabeMenuCompat;
import com.weakerthanman.kusakabect.client.KusakabeAutomaticProgrammingOverlay;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = KusakabeAutomaticProgrammingOverlay.class, remap = false)
public abstract class KusakabeAutomaticProgrammingOverlayMixin {

    // Recolours the vignette with the local player's aura colour when a variant exists;
    // otherwise the original colour is kept.
    @Inject(method = "vignetteColor(I)I", at = @At("RETURN"), cancellable = true)
    private static void cursedfateauras$recolorVignette(int alpha, CallbackInfoReturnable<Integer> cir) {
        Minecraft mc = Minecraft.m_91087_();
        // With this field null there is nothing to resolve a colour from, so the original value is
        // kept.
        if (mc.f_91074_ == null) {
            return;
        }
        String colorId = LimitlessFxCompat.resolveColor(mc.f_91074_);
        if (colorId == null || !KusakabeMenuCompat.hasVariant(colorId)) {
            return;
        }

        // The alpha argument is shifted into the top byte and ORed with the variant RGB; for alpha
        // 128 and RGB 0x3366FF the result is 0x803366FF.
        cir.setReturnValue((alpha << 24) | KusakabeMenuCompat.barRgb(colorId));
    }
}
