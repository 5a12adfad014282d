/*
 * Hooks the return of MaximumMeteorModel.getTextureResource. The chosen texture is passed through
 * DisasterFlamesFxCompat.recolorEntityTexture with the meteor's colour from EntityColourClient,
 * and the result replaces the return value.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.DisasterFlamesFxCompat;
import com.qualatro.auras.client.EntityColourClient;

import cursedfate.entity.MaximumMeteorEntity;
import cursedfate.entity.model.MaximumMeteorModel;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Recolours the Maximum Meteor body by swapping its texture ResourceLocation at the return of {@code getTextureResource}.
@Mixin(value = MaximumMeteorModel.class, remap = false)
public class MaximumMeteorModelTextureMixin {
	/**
	 * cancellable = true is required for setReturnValue to be allowed on this callback.
	 */
	@Inject(method = "getTextureResource(Lcursedfate/entity/MaximumMeteorEntity;)Lnet/minecraft/resources/ResourceLocation;", at = @At("RETURN"), cancellable = true)
	private void cursedfateauras$recolorTexture(MaximumMeteorEntity entity, CallbackInfoReturnable<ResourceLocation> cir) {
		String colour = EntityColourClient.get(entity);
		// With no colour, the model keeps its original texture.
		if (colour == null)
			return;
		ResourceLocation swapped = DisasterFlamesFxCompat.recolorEntityTexture(cir.getReturnValue(), colour);
		// This is a reference comparison, so the return value is replaced only when a different
		// object comes back.
		if (swapped != cir.getReturnValue())
			cir.setReturnValue(swapped);
	}
}
