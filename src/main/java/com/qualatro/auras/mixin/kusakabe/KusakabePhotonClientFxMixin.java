/*
 * Recolours the evening-moon and batto-draw photon effects spawned on the client to match their
 * caster's colour. Each spawn method is hooked twice: a HEAD injection resolves the caster's
 * colour and stores it in the shared static pendingColorId, then a ModifyArg rewrites the first
 * argument of the inner spawnRotatedBlockFx call through KusakabeFxCompat.recolorResourceLocation.
 * The ModifyArg handlers read whatever the most recent HEAD injection stored, so the two must run
 * in that order within the same call.
 */
package com.qualatro.auras.mixin.kusakabe;

import com.qualatro.auras.KusakabeFxCompat;
import com.weakerthanman.kusakabect.client.KusakabePhotonClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = KusakabePhotonClient.class, remap = false)
public class KusakabePhotonClientFxMixin {

    // Colour resolved at method HEAD and consumed by the @ModifyArg handlers below.
    private static String pendingColorId;

    @Inject(method = "spawnEveningMoon", at = @At("HEAD"))
    private static void cursedfateauras$stashColorEveningMoon(
            int casterId, double x, double y, double z, float fallbackYaw, CallbackInfo ci) {
        // Runs before any of the method body, so the colour is ready when the spawnRotatedBlockFx
        // argument is rewritten.
        pendingColorId = cursedfateauras$resolveColor(casterId);
    }

    @Inject(method = "spawnBattoDraw", at = @At("HEAD"))
    private static void cursedfateauras$stashColorBattoDraw(
            int casterId, double x, double y, double z, double scale, float fallbackYaw,
            CallbackInfo ci) {
        pendingColorId = cursedfateauras$resolveColor(casterId);
    }

    @ModifyArg(
            method = "spawnEveningMoon",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/weakerthanman/kusakabect/client/KusakabePhotonClient;spawnRotatedBlockFx(Lnet/minecraft/resources/ResourceLocation;Ljava/lang/String;IDDDDF)V"),
            index = 0)
    private static ResourceLocation cursedfateauras$recolorEveningMoon(ResourceLocation loc) {
        // The "eveningmoon" key passed alongside the location tells the helper which effect the
        // location belongs to.
        return KusakabeFxCompat.recolorResourceLocation(loc, "eveningmoon", pendingColorId);
    }

    @ModifyArg(
            method = "spawnBattoDraw",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/weakerthanman/kusakabect/client/KusakabePhotonClient;spawnRotatedBlockFx(Lnet/minecraft/resources/ResourceLocation;Ljava/lang/String;IDDDDF)V"),
            index = 0)
    private static ResourceLocation cursedfateauras$recolorBattoDraw(ResourceLocation loc) {
        // Same as the evening-moon handler, but with the "battodraw" effect key.
        return KusakabeFxCompat.recolorResourceLocation(loc, "battodraw", pendingColorId);
    }

    /**
     * Passes casterId to the client level and hands the resulting entity to
     * KusakabeFxCompat.resolveColor; returns null when there is no level.
     */
    private static String cursedfateauras$resolveColor(int casterId) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // Without a level no caster can be found, so null is stored and the later handler receives
        // a null colour.
        if (level == null) {
            return null;
        }
        Entity caster = level.m_6815_(casterId);
        return KusakabeFxCompat.resolveColor(caster);
    }
}
