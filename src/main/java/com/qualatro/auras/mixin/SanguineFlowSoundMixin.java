/*
 * Plays an extra sound at the start of every CEAbilitiesProcedure.execute call when a player who
 * may obtain the sanguine colour, wears sanguine, has ability 18 selected, has Flow off and is
 * holding right click. Each check returns early, so the sound plays only when all of them pass.
 * The injection is not cancellable, so the original procedure always runs afterwards whatever
 * happens here. Playback goes through RemFlowSound.playNow with AurasSounds.HYPER_GONER_LAUGH.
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

@Mixin(value = CEAbilitiesProcedure.class, remap = false)
public class SanguineFlowSoundMixin {

    /**
     * Used both for the AuraRarity check and for the colour comparison, so the two tests always
     * name the same colour.
     */
    private static final String SUPPORTER_COLOUR = "sanguine";

    @Inject(
            method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD")
    )
    private static void cursedfateauras$playSanguineFlowSound(
            LevelAccessor world,
            double x,
            double y,
            double z,
            Entity entity,
            CallbackInfo ci
    ) {
        if (!(entity instanceof Player player)) {
            return;
        }

        // The rarity check uses only the name taken from m_36316_ and runs before any capability
        // lookup, so players who fail it cost no further work.
        if (!AuraRarity.canObtain(SUPPORTER_COLOUR, player.m_36316_().getName())) {
            return;
        }

        CursedfateModVariables.PlayerVariables pv = entity.getCapability(
                CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY,
                null
        ).orElse(null);

        if (pv == null) {
            return;
        }

        // Only while ability 18 is selected and Flow is not yet active.
        if (pv.AbilityToCast != 18.0) {
            return;
        }

        // Once Flow is true every call returns here, so the sound can only fire on calls made
        // before Flow turns on.
        if (pv.Flow) {
            return;
        }

        // The stored colour is normalized before comparing, so a match depends on
        // AuraColors.normalize turning the stored value into exactly sanguine.
        if (!SUPPORTER_COLOUR.equals(AuraColors.normalize(pv.CursedEnergyColour))) {
            return;
        }

        // Held right click is checked last; this method keeps no record of earlier plays, so any
        // limit on repeats rests with RemFlowSound.playNow.
        if (!RemFlowSound.isRightClickHeld(player)) {
            return;
        }

        RemFlowSound.playNow(player, AurasSounds.HYPER_GONER_LAUGH.get());
    }
}
