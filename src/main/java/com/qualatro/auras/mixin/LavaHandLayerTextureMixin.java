/*
 * Redirects the m_110488_ call inside LavaHandLayer.render. The layer texture it would receive is
 * first passed through DisasterFlamesFxCompat.recolorEntityTexture, with the colour
 * EntityColourClient holds for the rendered LavaHandEntity. The RenderType is then built from
 * whatever comes back.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.DisasterFlamesFxCompat;
import com.qualatro.auras.client.EntityColourClient;

import cursedfate.entity.layer.LavaHandLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Recolours the Lava Hand glow layer to the entity's synced colour.
 */
@Mixin(value = LavaHandLayer.class, remap = false)
public class LavaHandLayerTextureMixin {
    /**
     * The handler takes the redirected call's argument first, followed by every parameter of
     * render, which is how the animatable entity is reached.
     */
    @Redirect(
            method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lcursedfate/entity/LavaHandEntity;Lsoftware/bernie/geckolib/cache/object/BakedGeoModel;Lnet/minecraft/client/renderer/RenderType;Lnet/minecraft/client/renderer/MultiBufferSource;Lcom/mojang/blaze3d/vertex/VertexConsumer;FII)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/RenderType;m_110488_(Lnet/minecraft/resources/ResourceLocation;)Lnet/minecraft/client/renderer/RenderType;")
    )
    private net.minecraft.client.renderer.RenderType cursedfateauras$recolorGlow(
            net.minecraft.resources.ResourceLocation layer,
            com.mojang.blaze3d.vertex.PoseStack poseStack, cursedfate.entity.LavaHandEntity animatable,
            software.bernie.geckolib.cache.object.BakedGeoModel bakedModel, net.minecraft.client.renderer.RenderType renderType,
            net.minecraft.client.renderer.MultiBufferSource bufferSource, com.mojang.blaze3d.vertex.VertexConsumer buffer,
            float partialTick, int packedLight, int packedOverlay) {
        // This hook does not check for a null colour and passes it straight to
        // recolorEntityTexture. That method therefore decides what a missing colour yields here.
        String colour = EntityColourClient.get(animatable);
        return net.minecraft.client.renderer.RenderType.m_110488_(DisasterFlamesFxCompat.recolorEntityTexture(layer, colour));
    }
}
