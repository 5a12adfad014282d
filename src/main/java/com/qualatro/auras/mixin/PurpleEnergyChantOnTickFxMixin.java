package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.CursedPartnersFxCompat;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.PurpleEnergyChantOnTickProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Recolours the commands run by the purple-energy chant tick procedure.
@Mixin(value = PurpleEnergyChantOnTickProcedure.class, remap = false)
public class PurpleEnergyChantOnTickFxMixin {
	// Colour id stashed at HEAD of execute() and read by the ModifyArg during that same call.
	private static String pendingColorId;

	// Stash the player's CE colour at HEAD; see {@link PurpleEnergyHitsFxMixin} for the pattern notes.
	@Inject(method = "execute", at = @At("HEAD"))
	private static void cursedfateauras$stashColor(LevelAccessor world, double x, double y, double z, Entity entity, Entity immediatesourceentity, CallbackInfo ci) {
		// A null entity or a capability that is absent stores null, and recolorCommand then
		// receives null.
		CursedfateModVariables.PlayerVariables pv = entity == null ? null : entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		// Reset on every call, so each tick's commands use that tick's caster colour.
		pendingColorId = pv == null ? null : AuraColors.normalize(pv.CursedEnergyColour);
	}

	// Rewrites the command to the player's colour. See {@link CursedPartnersFxCompat#recolorCommand} for the rewrite.
	@ModifyArg(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"), index = 1)
	private static String cursedfateauras$recolor(String command) {
		// Applies to every m_230957_ call in execute, since no ordinal is set; index 1 selects the
		// command string.
		return CursedPartnersFxCompat.recolorCommand(command, pendingColorId);
	}
}
