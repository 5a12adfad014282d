package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.CursedPartnersFxCompat;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.PurpleEnergyHitsProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// A HEAD @Inject caches the player's CE colour into {@link #pendingColorId},
// which the @ModifyArg reads to rewrite each command run by execute().
@Mixin(value = PurpleEnergyHitsProcedure.class, remap = false)
public class PurpleEnergyHitsFxMixin {
	// Colour id stashed at HEAD of execute() and read by
	// the ModifyArg during the same execute() call.
	private static String pendingColorId;

	// Stash the player's CE colour at HEAD so the ModifyArg further down
	// can rewrite the command for the player's colour.
	@Inject(method = "execute", at = @At("HEAD"))
	private static void cursedfateauras$stashColor(
			LevelAccessor world, double x, double y, double z,
			Entity entity, Entity immediatesourceentity,
			CallbackInfo ci) {
		// A null entity, or an entity without the variables capability, leaves the id null.
		CursedfateModVariables.PlayerVariables pv = entity == null ? null
				: entity.getCapability(
						CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(null);
		// The HEAD injection runs before any command in execute(), so the id is in place before
		// the first rewrite reads it.
		pendingColorId = pv == null ? null
				: AuraColors.normalize(pv.CursedEnergyColour);
	}

	// Rewrites the purple-energy hit command so the FX paints in the player's colour.
	// See {@link CursedPartnersFxCompat#recolorCommand} for the underlying rewrite.
	@ModifyArg(
			method = "execute",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"),
			index = 1)
	private static String cursedfateauras$recolor(String command) {
		// No ordinal, so every m_230957_ call in execute goes through here; index 1 selects the
		// command string.
		return CursedPartnersFxCompat.recolorCommand(command, pendingColorId);
	}
}
