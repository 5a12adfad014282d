package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.CursedPartnersFxCompat;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.PurpleEnergyChantHitsEntityProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Recolours the commands run by the purple-energy chant entity-hit procedure.
@Mixin(value = PurpleEnergyChantHitsEntityProcedure.class, remap = false)
public class PurpleEnergyChantHitsEntityFxMixin {
	// Colour id stashed at HEAD of execute() and read by the ModifyArg during that same call.
	private static String pendingColorId;

	// Stash the player's colour at HEAD; see {@link PurpleEnergyHitsFxMixin} for the pattern notes.
	@Inject(method = "execute", at = @At("HEAD"))
	private static void cursedfateauras$stashColor(LevelAccessor world, double x, double y, double z, Entity entity, Entity immediatesourceentity, Entity sourceentity, CallbackInfo ci) {
		// The colour comes from entity, not from the source entities; a null entity or absent
		// capability stores null.
		CursedfateModVariables.PlayerVariables pv = entity == null ? null : entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		// Overwritten on every execute() call, so a stale id never outlives the next call.
		pendingColorId = pv == null ? null : AuraColors.normalize(pv.CursedEnergyColour);
	}

	// Rewrite the command so the purple-energy chant FX paints in the player's colour.
	// See {@link CursedPartnersFxCompat#recolorCommand} for the underlying rewrite.
	@ModifyArg(method = "execute", at = @At(value = "INVOKE", target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"), index = 1)
	private static String cursedfateauras$recolor(String command) {
		// No ordinal, so every m_230957_ call in execute is rewritten; index 1 is the command
		// string.
		return CursedPartnersFxCompat.recolorCommand(command, pendingColorId);
	}
}
