/*
 * Hooks the Lava Hand model's texture lookup at its return and swaps in a recoloured texture when
 * the client holds a colour for the entity.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.DisasterFlamesFxCompat;
import com.qualatro.auras.client.EntityColourClient;

import cursedfate.entity.LavaHandEntity;
import cursedfate.entity.model.LavaHandModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Recolours the Lava Hand model texture to the entity's synced colour.
 */
@Mixin(value = LavaHandModel.class, remap = false)
public class LavaHandModelTextureMixin {
    @Inject(method = "getTextureResource(Lcursedfate/entity/LavaHandEntity;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("RETURN"), cancellable = true)
    private void cursedfateauras$recolorTexture(LavaHandEntity entity, CallbackInfoReturnable<net.minecraft.resources.ResourceLocation> cir) {
        String colour = EntityColourClient.get(entity);
        // Without a stored colour the model keeps its own texture.
        if (colour == null) return;
        net.minecraft.resources.ResourceLocation swapped = DisasterFlamesFxCompat.recolorEntityTexture(cir.getReturnValue(), colour);
        // The texture is only replaced when recolorEntityTexture returns a different object from
        // the original.
        if (swapped != cir.getReturnValue()) cir.setReturnValue(swapped);
    }
}
