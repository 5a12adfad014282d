/*
 * Recolours the particle commands of the severed-soul tick procedure. At the head of execute, the
 * colour id comes from the first "cursedfateauras_soulpunch_" tag, or else from
 * SoulShrineFxCompat.resolveColorBySoulPunchId. Each command dispatch in that call then passes
 * through recolorCommand and then recolorGrabParticleCommand, both using the same id.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.SoulShrineFxCompat;

import cursedfate.procedures.VFXSeveredSoulTickProcedure;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = VFXSeveredSoulTickProcedure.class, remap = false)
public class VFXSeveredSoulTickMixin {

	private static String pendingColorId;

	@Inject(method = "execute",
			at = @At("HEAD"))
	private static void cursedfateauras$stashColor(Entity entity, CallbackInfo ci) {
		// The id is reset on every call so that a stale colour from another entity is not reused.
		pendingColorId = null;
		if (entity == null) return;
		for (String tag : entity.m_19880_()) {
			if (tag.startsWith("cursedfateauras_soulpunch_")) {
				pendingColorId = tag.substring("cursedfateauras_soulpunch_".length());
				break;
			}
		}
		// The lookup by soul punch id is only a fallback, used when no tag matched.
		if (pendingColorId == null) pendingColorId = SoulShrineFxCompat.resolveColorBySoulPunchId(entity);
	}

	@ModifyArg(method = "execute",
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"),
			index = 1)
	private static String cursedfateauras$recolor(String command) {
		// The output of recolorCommand becomes the input to recolorGrabParticleCommand, so the
		// grab-particle rewrite sees the already recoloured command.
		return SoulShrineFxCompat.recolorGrabParticleCommand(SoulShrineFxCompat.recolorCommand(command, pendingColorId), pendingColorId);
	}
}
