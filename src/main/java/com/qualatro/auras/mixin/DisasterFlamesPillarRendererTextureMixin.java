/*
 * Hooks the pillar renderer's texture lookup at its return and swaps in the texture from
 * DisasterFlamesFxCompat.recolorEntityTexture. That texture is built from the colour
 * EntityColourClient holds for this pillar entity. Without a colour the original stands.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.DisasterFlamesFxCompat;
import com.qualatro.auras.client.EntityColourClient;

import cursedfate.client.renderer.DisasterFlamesPillarRenderer;
import cursedfate.entity.DisasterFlamesPillarEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Recolours the Disaster Flames pillar texture to the entity's synced colour.
 */
@Mixin(value = DisasterFlamesPillarRenderer.class, remap = false)
public class DisasterFlamesPillarRendererTextureMixin {
    @Inject(method = "getTextureLocation(Lcursedfate/entity/DisasterFlamesPillarEntity;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("RETURN"), cancellable = true)
    private void cursedfateauras$recolorTexture(DisasterFlamesPillarEntity entity, CallbackInfoReturnable<net.minecraft.resources.ResourceLocation> cir) {
        String colour = EntityColourClient.get(entity);
        // No colour for this entity means there is nothing to recolour, so the original texture is
        // kept.
        if (colour == null) return;
        net.minecraft.resources.ResourceLocation swapped = DisasterFlamesFxCompat.recolorEntityTexture(cir.getReturnValue(), colour);
        // The result replaces the return value only when it is a different object from the one the
        // renderer returned.
        if (swapped != cir.getReturnValue()) cir.setReturnValue(swapped);
    }
}
