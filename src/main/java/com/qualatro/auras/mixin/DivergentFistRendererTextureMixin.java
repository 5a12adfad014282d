package com.qualatro.auras.mixin;

import com.qualatro.auras.DivergentFistCompat;
import com.qualatro.auras.client.DivergentFistHiddenClient;

import cursedfate.client.renderer.DivergentFistRenderer;
import cursedfate.entity.DivergentFistEntity;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Draws the Divergent Fist in its caster's aura colour, or empty while the caster hides it.
 */
@Mixin(value = DivergentFistRenderer.class, remap = false)
public class DivergentFistRendererTextureMixin {
    /**
     * The renderer tints with the built-in colour nearest the caster's aura colour.
     */
    @Redirect(method = "getTextureLocation(Lcursedfate/entity/DivergentFistEntity;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At(value = "FIELD", target = "Lcursedfate/network/CursedfateModVariables$PlayerVariables;CursedEnergyColour:Ljava/lang/String;"))
    private String cursedfateauras$nearestVanilla(CursedfateModVariables.PlayerVariables instance) {
        return DivergentFistCompat.mapToVanilla(instance.CursedEnergyColour);
    }

    /**
     * The frame becomes the aura colour's own, or the empty one for a hiding caster.
     */
    @Inject(method = "getTextureLocation(Lcursedfate/entity/DivergentFistEntity;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("RETURN"), cancellable = true)
    private void cursedfateauras$recolorTexture(DivergentFistEntity entity, CallbackInfoReturnable<ResourceLocation> cir) {
        Entity caster = entity.m_19749_();
        DivergentFistCompat.stashHidden(DivergentFistHiddenClient.isHidden(caster == null ? null : caster.m_20148_()));
        cir.setReturnValue(DivergentFistCompat.remapTexture(cir.getReturnValue()));
    }
}
