package com.qualatro.auras.mixin.kashimo;

import com.qualatro.auras.KashimoFxCompat;
import com.qualatro.auras.client.EntityColourClient;
import com.wagyuniam.kashimoaddon.entity.KashimoPoleEntityEntity;
import com.wagyuniam.kashimoaddon.entity.model.KashimoPoleEntityModel;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Tints the pole entity texture to match the colour synced for that entity.
@Mixin(value = KashimoPoleEntityModel.class, remap = false)
public class KashimoPoleEntityModelTextureMixin {

    /**
     * Intercepts the texture returned by the model and swaps it for the
     * recoloured variant when the entity has a colour assigned.
     *
     * @param entity the entity being rendered
     * @param cir    callback — reads and optionally replaces the return value
     */
    @Inject(method = "getTextureResource(Lcom/wagyuniam/kashimoaddon/entity/KashimoPoleEntityEntity;)Lnet/minecraft/resources/ResourceLocation;", at = @At("RETURN"), cancellable = true)
    private void cursedfateauras$recolorTexture(KashimoPoleEntityEntity entity,
            CallbackInfoReturnable<ResourceLocation> cir) {
        // A null id means no colour is stored for this entity, so the model's own texture is kept.
        String colorId = EntityColourClient.get(entity);
        if (colorId == null)
            return;

        ResourceLocation original = cir.getReturnValue();
        ResourceLocation retextured = KashimoFxCompat.recolorEntityTexture(original, colorId);
        // This is a reference comparison, not equals(): the return value is replaced only when
        // recolorEntityTexture hands back a different instance.
        if (retextured != original)
            cir.setReturnValue(retextured);
    }
}
