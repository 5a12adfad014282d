package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.CursedPartnersFxCompat;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.PurpleEnergyChantHitsProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Recolours the commands run by the purple-energy chant hit procedure.
@Mixin(value = PurpleEnergyChantHitsProcedure.class, remap = false)
public class PurpleEnergyChantHitsFxMixin {
	// Colour id stashed at HEAD of execute() and read by the ModifyArg during that same call.
	private static String pendingColorId;

	// Stash the player's CE colour at HEAD so the ModifyArg can rewrite the command for the player's colour.
	@Inject(method = "execute", at = @At("HEAD"))
	private static void cursedfateauras$stashColor(LevelAccessor world, double x, double y, double z, Entity entity, Entity immediatesourceentity, CallbackInfo ci) {
		// A null entity or a missing capability leaves the stored id null for this call.
		CursedfateModVariables.PlayerVariables pv = entity == null ? null : entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		// The field is static, so each execute() call replaces the previous caller's id before its
		// commands run.
		pendingColorId = pv == null ? null : AuraColors.normalize(pv.CursedEnergyColour);
	}

	// Rewrites the purple-energy chant hit command so the FX paints in the player's colour.
	// See {@link CursedPartnersFxCompat#recolorCommand} for the underlying rewrite.
	@ModifyArg(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"), index = 1)
	private static String cursedfateauras$recolor(String command) {
		// index 1 is the command text of m_230957_; all such calls in execute pass through here.
		return CursedPartnersFxCompat.recolorCommand(command, pendingColorId);
	}
}
