/*
 * Recolours the particle commands of the soul-punch-hit tick procedure. At the head of execute,
 * the colour id is taken from the first "cursedfateauras_soulpunch_" tag, falling back to
 * SoulShrineFxCompat.resolveColorBySoulPunchId. Every command dispatched in that call is then
 * rewritten by recolorCommand followed by recolorGrabParticleCommand.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.SoulShrineFxCompat;

import cursedfate.procedures.VFXSoulPunchhitTickProcedure;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = VFXSoulPunchhitTickProcedure.class, remap = false)
public class VFXSoulPunchhitTickMixin {

	private static String pendingColorId;

	@Inject(method = "execute",
			at = @At("HEAD"))
	private static void cursedfateauras$stashColor(Entity entity, CallbackInfo ci) {
		// The id is reset at the start of each call so the colour of one entity never carries over
		// to the next.
		pendingColorId = null;
		if (entity == null) return;
		for (String tag : entity.m_19880_()) {
			if (tag.startsWith("cursedfateauras_soulpunch_")) {
				// The text after the prefix is the colour id. If several tags match, only the
				// first one found is used.
				pendingColorId = tag.substring("cursedfateauras_soulpunch_".length());
				break;
			}
		}
		// The fallback lookup runs only when no tag set the id.
		if (pendingColorId == null) pendingColorId = SoulShrineFxCompat.resolveColorBySoulPunchId(entity);
	}

	@ModifyArg(method = "execute",
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"),
			index = 1)
	private static String cursedfateauras$recolor(String command) {
		// The two rewrites are nested, so the grab-particle step works on the command the general
		// recolour has already returned.
		return SoulShrineFxCompat.recolorGrabParticleCommand(SoulShrineFxCompat.recolorCommand(command, pendingColorId), pendingColorId);
	}
}
