package com.qualatro.auras.mixin;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.CEAbilitiesProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Addon hooks into {@code CEAbilitiesProcedure}.
 *
 * <p>(1) Remaps the {@code CursedEnergyColour} read to the colour's Flow Aura fx id.
 *
 * <p>(2) Plays the Rem Yorokobi sound for players allowed the supporter colour, when they
 * cast ability 18 outside Flow with that colour while holding right click.
 */
@Mixin(value = CEAbilitiesProcedure.class, remap = false)
public class CEAbilitiesProcedureFlowSoundMixin {
    /**
     * Returns the fx colour id for the player's {@code CursedEnergyColour}.
     */
    @Redirect(
            method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At(value = "FIELD", target = "Lcursedfate/network/CursedfateModVariables$PlayerVariables;CursedEnergyColour:Ljava/lang/String;")
    )
    private static String cursedfateauras$remapFlowAuraColor(CursedfateModVariables.PlayerVariables instance) {
        // Every CursedEnergyColour read inside execute goes through here, because no ordinal is
        // given. The procedure sees the fx id, but the stored value is left as it is.
        return com.qualatro.auras.FlowAuraCompat.fxColorId(instance.CursedEnergyColour);
    }

    /**
     * Marks the caster, so a cursedfate entity spawned in this tick is tagged with them.
     */
    @Inject(
            method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD")
    )
    private static void cursedfateauras$markCaster(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        com.qualatro.auras.CasterContext.mark(entity);
    }

    /**
     * Read once when the class initialises. The first entry of AuraRarity.SUPPORTER is the colour
     * that gates the sound.
     */
    private static final String SUPPORTER_COLOUR = com.qualatro.auras.AuraRarity.SUPPORTER[0];

    /**
     * Runs at HEAD and cannot cancel, so the original procedure always runs after the sound check.
     */
    @Inject(
            method = "execute(Lnet/minecraft/world/level/LevelAccessor;DDDLnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD")
    )
    private static void cursedfateauras$playRemFlowSound(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof Player player)) return;
        // The permission check by name comes first, so players who may not use the supporter
        // colour skip the capability lookup.
        if (!com.qualatro.auras.AuraRarity.canObtain(SUPPORTER_COLOUR, player.m_36316_().getName())) return;
        CursedfateModVariables.PlayerVariables pv = entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (pv == null) return;
        // Reads in this handler are not redirected, so this compares the stored colour after
        // normalising it. AbilityToCast is a double and must be exactly 18.0.
        if (pv.AbilityToCast != 18.0 || pv.Flow || !SUPPORTER_COLOUR.equals(com.qualatro.auras.AuraColors.normalize(pv.CursedEnergyColour))) return;

        // The right-click check comes last, after all cheaper checks have passed.
        if (!com.qualatro.auras.RemFlowSound.isRightClickHeld(player)) return;
        com.qualatro.auras.RemFlowSound.playNow(player, com.qualatro.auras.AurasSounds.REM_YOROKOBI.get());
    }
}
