/*
 * Swaps the texture that the Meow renderer returns for a recoloured one when the client holds a
 * colour id for the entity being drawn. The hook runs at the method's return, reads the colour
 * from EntityColourClient and passes the original location to
 * KashimoFxCompat.recolorEntityTexture.
 */
package com.qualatro.auras.mixin.kashimo;

import com.qualatro.auras.KashimoFxCompat;
import com.qualatro.auras.client.EntityColourClient;
import com.wagyuniam.kashimoaddon.client.renderer.MeowRenderer;
import com.wagyuniam.kashimoaddon.entity.MeowEntity;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MeowRenderer.class, remap = false)
public class MeowRendererTextureMixin {

    @Inject(method = "getTextureLocation(Lcom/wagyuniam/kashimoaddon/entity/MeowEntity;)Lnet/minecraft/resources/ResourceLocation;", at = @At("RETURN"), cancellable = true)
    private void cursedfateauras$recolorTexture(MeowEntity entity,
                                                CallbackInfoReturnable<ResourceLocation> cir) {
        String colorId = EntityColourClient.get(entity);
        // No colour synced for this entity means the renderer's own texture stands untouched.
        if (colorId == null) return;

        ResourceLocation original = cir.getReturnValue();
        ResourceLocation retextured = KashimoFxCompat.recolorEntityTexture(original, colorId);
        // This is a reference comparison: the return value is replaced only when the helper hands
        // back a different object.
        if (retextured != original) cir.setReturnValue(retextured);
    }
}
