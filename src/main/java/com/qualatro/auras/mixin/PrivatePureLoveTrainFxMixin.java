package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.PureLoveTrainFxCompat;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.PrivatePureLoveTrainProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Stashes the player's CE colour at HEAD of execute(), then recolours the commands run by its lambda.
@Mixin(value = PrivatePureLoveTrainProcedure.class, remap = false)
public class PrivatePureLoveTrainFxMixin {

	// Colour id stashed at HEAD of execute() and read by the ModifyArg.
	private static String pendingColorId;

	// Caches the player's normalised CE colour into {@link #pendingColorId} at HEAD of execute().
	@Inject(method = "execute", at = @At("HEAD"))
	private static void cursedfateauras$stashColor(
			LevelAccessor world, double x, double y, double z, Entity entity,
			CallbackInfo ci) {
		// A null entity or a missing capability yields a null id, which is then what the lambda's
		// rewrite receives.
		CursedfateModVariables.PlayerVariables pv = entity == null ? null
				: entity.getCapability(
					CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
					.orElse(null);
		// The field is static and shared, so the lambda reads whatever the most recent execute()
		// call stored here.
		pendingColorId = pv == null ? null
			: AuraColors.normalize(pv.CursedEnergyColour);
	}

	// Rewrites the commands run inside execute()'s lambda to the player's colour variant.
	@ModifyArg(
		method = "lambda$execute$40(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/level/LevelAccessor;DDD)V",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"
		),
		index = 1
	)
	private static String cursedfateauras$recolorEnergyPunch(String command) {
		// index 1 is the command string passed to m_230957_; every such call in the lambda gets
		// rewritten.
		return PureLoveTrainFxCompat.recolorCommand(command, pendingColorId);
	}
}
