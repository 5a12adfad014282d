/*
 * Recolours the particle commands of the rough-energy-hit tick procedure with a colour id read
 * from the entity's tags. At the head of execute, the id is cleared and then set from the first
 * tag that starts with the barrage prefix. Each command dispatch within that call is then
 * rewritten by PureLoveTrainFxCompat.recolorCommand using that id.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.PureLoveTrainFxCompat;

import cursedfate.procedures.VFXRoughenergyhitOnTickProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Re-colorizes the particle commands of {@link VFXRoughenergyhitOnTickProcedure} with the colour id
 * taken from a {@code cursedfateauras_barrage_<colourId>} tag on the entity.
 */
@Mixin(value = VFXRoughenergyhitOnTickProcedure.class, remap = false)
public class VFXRoughenergyhitOnTickMixin {

	private static final String TAG_PREFIX = "cursedfateauras_barrage_";

	private static String pendingColorId;

	@Inject(method = "execute",
			at = @At("HEAD"))
	private static void cursedfateauras$stashColor(LevelAccessor world, Entity entity, CallbackInfo ci) {
		// The id is cleared first so that an entity without the tag never inherits the colour from
		// the previous call.
		pendingColorId = null;
		if (entity == null) return;
		for (String tag : entity.m_19880_()) {
			if (tag.startsWith(TAG_PREFIX)) {
				// The colour id is whatever follows the prefix, so "cursedfateauras_barrage_abc"
				// gives "abc". Only the first matching tag counts.
				pendingColorId = tag.substring(TAG_PREFIX.length());
				break;
			}
		}
	}

	@ModifyArg(method = "execute",
			at = @At(value = "INVOKE",
					target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"),
			index = 1)
	private static String cursedfateauras$recolorBarrageHit(String command) {
		return PureLoveTrainFxCompat.recolorCommand(command, pendingColorId);
	}
}
