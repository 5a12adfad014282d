package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraRarity;
import com.qualatro.auras.FlowAuraCompat;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.FlowAuraOnTickProcedure;

import java.text.DecimalFormat;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 *
 * <p>(1) Scale path: replaces the rounded scale formatted by the procedure with the
 * unrounded {@code CursedEnegryMax / 6600}, multiplied by 1.5 for legendary colours.
 *
 * <p>(2) Color path: redirects the {@code CursedEnergyColour} read so the procedure
 * uses the colour's fx id.
 */
@Mixin(value = FlowAuraOnTickProcedure.class, remap = false)
public class FlowAuraOnTickProcedureMixin {
    /**
     * Applied after the division, so 9900 becomes 1.5, or 2.25 for a legendary colour.
     */
    private static final double LEGENDARY_SCALE          = 1.5;
    /**
     * Keeps at most two decimals and drops trailing zeros: 2.0 gives "2" and 1.515 gives "1.52".
     */
    private static final DecimalFormat SCALE_FORMAT = new DecimalFormat("0.##");

    /**
     * Formats the unrounded scale instead of the rounded value; falls back to the rounded
     * value when the player has no variables capability.
     */
    @Redirect(
            method = "execute",
            at = @At(value = "INVOKE", target = "Ljava/text/DecimalFormat;format(J)Ljava/lang/String;")
    )
    private static String cursedfateauras$unroundedScale(DecimalFormat format, long roundedValue, Entity entity) {
        // The Entity parameter receives execute's own argument, which Mixin passes after the
        // call's arguments. Every format(long) call in execute is redirected.
        CursedfateModVariables.PlayerVariables pv = entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (pv == null) return SCALE_FORMAT.format(roundedValue);
        // The divide is in double, so 1000 gives 0.1515…, not the rounded whole number.
        double scale = pv.CursedEnegryMax / 6600.0;
        if (AuraRarity.isLegendary(pv.CursedEnergyColour)) scale *= LEGENDARY_SCALE;
        return SCALE_FORMAT.format(scale);
    }

    /**
     * Redirects the {@code PlayerVariables.CursedEnergyColour} read from this procedure so it
     * uses the colour's fx id.
     */
    @Redirect(
            method = "execute",
            at = @At(value = "FIELD", target = "Lcursedfate/network/CursedfateModVariables$PlayerVariables;CursedEnergyColour:Ljava/lang/String;")
    )
    private static String cursedfateauras$remapFlowAuraColor(CursedfateModVariables.PlayerVariables instance) {
        // Every CursedEnergyColour read in execute is redirected, so the procedure sees only the
        // fx id.
        return FlowAuraCompat.fxColorId(instance.CursedEnergyColour);
    }
}
