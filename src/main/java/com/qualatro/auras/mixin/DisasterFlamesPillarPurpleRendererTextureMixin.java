/*
 * Hooks the purple pillar renderer's texture lookup at its return. The colour EntityColourClient
 * holds for the entity is passed, with the renderer's own texture, to
 * DisasterFlamesFxCompat.recolorEntityTexture. An entity with no colour keeps the original
 * texture.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.DisasterFlamesFxCompat;
import com.qualatro.auras.client.EntityColourClient;

import cursedfate.client.renderer.DisasterFlamesPillarPurpleRenderer;
import cursedfate.entity.DisasterFlamesPillarPurpleEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Recolours the purple Disaster Flames pillar texture to the entity's synced colour.
 */
@Mixin(value = DisasterFlamesPillarPurpleRenderer.class, remap = false)
public class DisasterFlamesPillarPurpleRendererTextureMixin {
    @Inject(method = "getTextureLocation(Lcursedfate/entity/DisasterFlamesPillarPurpleEntity;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("RETURN"), cancellable = true)
    private void cursedfateauras$recolorTexture(DisasterFlamesPillarPurpleEntity entity, CallbackInfoReturnable<net.minecraft.resources.ResourceLocation> cir) {
        String colour = EntityColourClient.get(entity);
        // A null from EntityColourClient.get leaves the renderer's texture untouched, and
        // recolorEntityTexture is not called.
        if (colour == null) return;
        net.minecraft.resources.ResourceLocation swapped = DisasterFlamesFxCompat.recolorEntityTexture(cir.getReturnValue(), colour);
        // Compares by identity. setReturnValue is only called when recolorEntityTexture hands back
        // a different object, so an unchanged texture passes through as the original instance.
        if (swapped != cir.getReturnValue()) cir.setReturnValue(swapped);
    }
}
