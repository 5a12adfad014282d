/*
 * Hooks the start of CEAbilitiesProcedure.execute and, once every check passes, plays the Hyper
 * Goner laugh through RemFlowSound; it never cancels the callback, so the ability procedure still
 * runs afterward.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.AuraRarity;
import com.qualatro.auras.AurasSounds;
import com.qualatro.auras.RemFlowSound;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.CEAbilitiesProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Plays the Hyper Goner laugh when a player allowed the supporter-only deity
 * colour casts ability 18 with that colour while Flow is off and right-click
 * is held.
 */
@Mixin(value = CEAbilitiesProcedure.class, remap = false)
public class DeityFlowSoundMixin {

    /**
     * Used both as the key passed to AuraRarity.canObtain and as the value the normalized stored
     * colour must equal.
     */
    private static final String SUPPORTER_COLOUR = "deity";

    @Inject(method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
        at = @At("HEAD"))
    private static void cursedfateauras$playDeityFlowSound(
            LevelAccessor world, double x, double y, double z,
            Entity entity, CallbackInfo ci
    ) {
        if (!(entity instanceof Player player)) return;
        // Runs before the capability lookup, so players not allowed the colour leave early; the
        // name checked comes from the object m_36316_() returns.
        if (!AuraRarity.canObtain(SUPPORTER_COLOUR, player.m_36316_().getName())) return;

        // orElse(null) turns an absent capability into null, which the next check treats as a
        // reason to skip.
        CursedfateModVariables.PlayerVariables pv = entity
            .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
            .orElse(null);

        // Normalizing first lets any stored spelling that normalizes to the same value match.
        if (pv == null
            || pv.AbilityToCast != 18
            || pv.Flow
            || !SUPPORTER_COLOUR.equals(AuraColors.normalize(pv.CursedEnergyColour))) {
            return;
        }

        if (!RemFlowSound.isRightClickHeld(player)) return;
        RemFlowSound.playNow(player, AurasSounds.HYPER_GONER_LAUGH.get());
    }
}
