/*
 * Recolours the particle commands of the in-domain soul-punch-hit tick procedure. A HEAD injection
 * on execute takes the colour id from the first "cursedfateauras_soulpunch_" tag on the entity, or
 * else from resolveColorBySoulPunchId. Each command dispatch in the same call is then passed
 * through SoulShrineFxCompat's two recolour steps with that id.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.SoulShrineFxCompat;

import cursedfate.procedures.VFXSoulPunchhitDomainTickProcedure;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = VFXSoulPunchhitDomainTickProcedure.class, remap = false)
public class VFXSoulPunchhitDomainTickMixin {

	private static String pendingColorId;

	@Inject(method = "execute",
			at = @At("HEAD"))
	private static void cursedfateauras$stashColor(Entity entity, CallbackInfo ci) {
		// The id is cleared before the null check, so a null entity leaves no colour from an
		// earlier call.
		pendingColorId = null;
		if (entity == null) return;
		for (String tag : entity.m_19880_()) {
			if (tag.startsWith("cursedfateauras_soulpunch_")) {
				// A tag of "cursedfateauras_soulpunch_abc" yields "abc". The loop stops at the
				// first match.
				pendingColorId = tag.substring("cursedfateauras_soulpunch_".length());
				break;
			}
		}
		// The lookup by soul punch id is reached only when no entity tag carried a colour.
		if (pendingColorId == null) pendingColorId = SoulShrineFxCompat.resolveColorBySoulPunchId(entity);
	}

	@ModifyArg(method = "execute",
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"),
			index = 1)
	private static String cursedfateauras$recolor(String command) {
		// The general recolour runs first, and its result is then given to the grab-particle
		// recolour along with the same id.
		return SoulShrineFxCompat.recolorGrabParticleCommand(SoulShrineFxCompat.recolorCommand(command, pendingColorId), pendingColorId);
	}
}
