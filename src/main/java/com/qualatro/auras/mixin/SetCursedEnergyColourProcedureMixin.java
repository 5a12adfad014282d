package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.AuraRarity;
import com.qualatro.auras.FirstJoinSupporter;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.SetCursedEnergyColourProcedure;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the colour roll of {@link SetCursedEnergyColourProcedure#execute(Entity)} with the roll from
 * {@link AuraRarity} and cancels the original method so it never runs.
 */
@Mixin(value = SetCursedEnergyColourProcedure.class, remap = false)
public class SetCursedEnergyColourProcedureMixin {

	/**
	 * Runs before the original body, and every path ends in ci.cancel(). The original colour roll
	 * therefore never runs, even for a null entity or a missing capability.
	 */
	@Inject(method = "execute", at = @At("HEAD"), cancellable = true)
	private static void cursedfateauras$rarityRoll(Entity entity, CallbackInfo ci) {
		if (entity == null) {
			ci.cancel();
			return;
		}

		CursedfateModVariables.PlayerVariables pv =
				entity
						.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
						.orElse(null);
		// Without player variables there is no current colour to roll from, so nothing is written.
		if (pv == null) {
			ci.cancel();
			return;
		}

		// A player with no colour yet is getting their first-ever grant, which may hand out a
		// reserved supporter colour.
		if (pv.CursedEnergyColour == null || pv.CursedEnergyColour.isEmpty()) FirstJoinSupporter.markFirstJoin(entity.m_20148_());
		// Roll relative to the player's *current* color and write the result.
		final String newColour = AuraRarity.rollNext(AuraColors.normalize(pv.CursedEnergyColour), entity);
		FirstJoinSupporter.clear(entity.m_20148_());
		// The capability is fetched again for the write. The sync call comes after the assignment,
		// so it runs once the colour has changed.
		entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
			cap.CursedEnergyColour = newColour;
			cap.syncPlayerVariables(entity);
		});

		// Abort the original method body.
		ci.cancel();
	}
}
