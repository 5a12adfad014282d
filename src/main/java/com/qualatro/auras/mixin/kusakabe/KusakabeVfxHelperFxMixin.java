/*
 * Recolours the name that clearPhotonFx passes to its m_135820_ call, going through
 * KusakabeFxCompat.recolorCommand. A HEAD injection resolves the entity's colour into the static
 * pendingColorId, and the ModifyArg handler reads it when the call is reached later in the same
 * method, so the stored value always comes from the current clearPhotonFx call's entity.
 */
package com.qualatro.auras.mixin.kusakabe;

import com.qualatro.auras.AurasGameRules;
import com.qualatro.auras.KusakabeFxCompat;
import com.weakerthanman.kusakabect.helpers.KusakabeVfxHelper;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = KusakabeVfxHelper.class, remap = false)
public class KusakabeVfxHelperFxMixin {

    private static String pendingColorId;

    @Inject(method = "clearPhotonFx(Lnet/minecraft/world/entity/Entity;Ljava/lang/String;Z)V", at = @At("HEAD"))
    private static void cursedfateauras$stashColor(
            Entity entity, String effect, boolean forceDeath, CallbackInfo ci) {
        String colorId = KusakabeFxCompat.resolveColor(entity);
        // For simple-domain effects the colour is dropped when the DO_CUSTOM_SIMPLE_DOMAIN rule
        // check on the entity's level returns false; the entity null check keeps that lookup from
        // running on a null entity.
        if (KusakabeFxCompat.isSimpleDomainEffect(effect) && entity != null
                && !entity.m_9236_().m_46469_().m_46207_(AurasGameRules.DO_CUSTOM_SIMPLE_DOMAIN)) {
            colorId = null;
        }
        pendingColorId = colorId;
    }

    @ModifyArg(
            method = "clearPhotonFx(Lnet/minecraft/world/entity/Entity;Ljava/lang/String;Z)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/resources/ResourceLocation;m_135820_(Ljava/lang/String;)Lnet/minecraft/resources/ResourceLocation;"),
            index = 0)
    private static String cursedfateauras$recolorClearEffect(String name) {
        // Receives the name argument and the colour stashed at HEAD, possibly null.
        return KusakabeFxCompat.recolorCommand(name, pendingColorId);
    }
}
