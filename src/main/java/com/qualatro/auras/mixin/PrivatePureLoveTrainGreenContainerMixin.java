package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.PureLoveTrainFxCompat;

import cursedfate.entity.GreenContainerEntity;
import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.PrivatePureLoveTrainProcedure;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// Per-colour Pure-Love GreenContainer visual via {@link GreenContainerEntity#setTexture(String)}.
@Mixin(value = PrivatePureLoveTrainProcedure.class, remap = false)
public class PrivatePureLoveTrainGreenContainerMixin {
	// Wraps every {@code m_7967_} call in execute(): when the spawned entity is a {@link GreenContainerEntity}, set its texture to the player's CE colour variant before it's added.
	// Exactly five call sites must match.
	@Redirect(
		method = "execute",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/server/level/ServerLevel;m_7967_(Lnet/minecraft/world/entity/Entity;)Z"
		),
		require = 5
	)
	private static boolean cursedfateauras$recolorContainer(
			ServerLevel level, Entity spawned, LevelAccessor world,
			double x, double y, double z, Entity caster) {
		// Other spawned entities, or a null caster, are passed straight through to m_7967_
		// unchanged.
		if (spawned instanceof GreenContainerEntity container && caster != null) {
			// caster is execute()'s own entity argument, captured after the redirect's own
			// arguments.
			CursedfateModVariables.PlayerVariables pv = caster.getCapability(
				CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
			String colorId = pv == null ? null
				: AuraColors.normalize(pv.CursedEnergyColour);
			// The texture is set only when a variant exists for the id, before m_7967_ adds the
			// entity. For example, an id "blue" would give "greencontainerblue".
			if (PureLoveTrainFxCompat.hasVariant(colorId))
				container.setTexture("greencontainer" + colorId);
		}
		// The original spawn result is returned, so execute() sees the same outcome as before.
		return level.m_7967_(spawned);
	}
}
