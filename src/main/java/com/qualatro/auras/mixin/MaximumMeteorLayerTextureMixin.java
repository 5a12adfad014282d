/*
 * Intercepts the m_110488_ RenderType factory call inside MaximumMeteorLayer.render. It first runs
 * the layer texture through DisasterFlamesFxCompat.recolorEntityTexture with the colour
 * EntityColourClient gives for the meteor being drawn.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.DisasterFlamesFxCompat;
import com.qualatro.auras.client.EntityColourClient;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import cursedfate.entity.MaximumMeteorEntity;
import cursedfate.entity.layer.MaximumMeteorLayer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import software.bernie.geckolib.cache.object.BakedGeoModel;

// Recolours the Maximum Meteor glow layer by building its RenderType from a recoloured texture.
@Mixin(value = MaximumMeteorLayer.class, remap = false)
public class MaximumMeteorLayerTextureMixin {
	/**
	 * The handler receives the redirected call's argument, layer, first, followed by every
	 * parameter of render, which is how the meteor entity reaches the colour lookup.
	 */
	@Redirect(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lcursedfate/entity/MaximumMeteorEntity;Lsoftware/bernie/geckolib/cache/object/BakedGeoModel;Lnet/minecraft/client/renderer/RenderType;Lnet/minecraft/client/renderer/MultiBufferSource;Lcom/mojang/blaze3d/vertex/VertexConsumer;FII)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/RenderType;m_110488_(Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/client/renderer/RenderType;"))
	private RenderType cursedfateauras$recolorGlow(ResourceLocation layer, PoseStack poseStack, MaximumMeteorEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
		// There is no null check here, unlike in the model mixin, so a null colour goes straight
		// to recolorEntityTexture.
		String colour = EntityColourClient.get(animatable);
		// The same factory rebuilds the RenderType, and only its ResourceLocation differs.
		return RenderType.m_110488_(DisasterFlamesFxCompat.recolorEntityTexture(layer, colour));
	}
}
