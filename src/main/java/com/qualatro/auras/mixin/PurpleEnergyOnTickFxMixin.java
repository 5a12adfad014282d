package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.CursedPartnersFxCompat;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.PurpleEnergyOnTickProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Recolours the commands run by the purple-energy tick procedure.
@Mixin(value = PurpleEnergyOnTickProcedure.class, remap = false)
public class PurpleEnergyOnTickFxMixin {
	// Colour id stashed at HEAD of execute() and read by the ModifyArg during that same call.
	private static String pendingColorId;

	// Stash the player's CE colour at HEAD; see {@link PurpleEnergyHitsFxMixin} for the pattern notes.
	@Inject(method = "execute", at = @At("HEAD"))
	private static void cursedfateauras$stashColor(LevelAccessor world, double x, double y, double z, Entity entity, Entity immediatesourceentity, CallbackInfo ci) {
		// A null entity or an absent capability stores null for this call.
		CursedfateModVariables.PlayerVariables pv = entity == null ? null : entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		// Static and overwritten on each execute(), so the commands that follow always use the
		// current caster's id.
		pendingColorId = pv == null ? null : AuraColors.normalize(pv.CursedEnergyColour);
	}

	// Rewrites the command to the player's colour, paired with the @Inject above. See {@link CursedPartnersFxCompat#recolorCommand} for the rewrite.
	@ModifyArg(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"), index = 1)
	private static String cursedfateauras$recolor(String command) {
		// index 1 is the command string; with no ordinal, all m_230957_ calls in execute are
		// rewritten.
		return CursedPartnersFxCompat.recolorCommand(command, pendingColorId);
	}
}
