/*
 * Two hooks share a static field. The HEAD inject normalises the entity's CursedEnergyColour with
 * AuraColors.normalize and stores it. The ModifyArg hook then passes every command string given to
 * m_230957_ inside execute through PureLoveTrainFxCompat.recolorCommand with that stored id. The
 * HEAD inject must run first for the id to match the current call.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.PureLoveTrainFxCompat;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.JackPotEffectStartedappliedProcedure;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Recolours the commands run by the Jack Pot effect to the player's aura colour
 * (see {@link PureLoveTrainFxCompat}).
 */
@Mixin(value = JackPotEffectStartedappliedProcedure.class, remap = false)
public class JackPotAuraFxMixin {
    /**
     * Holds the colour for the call in progress. Each execute overwrites it at its start and
     * nothing resets it afterwards. Being static, it is shared across all callers.
     */
    private static String pendingColorId;

    @Inject(method = "execute", at = @At("HEAD"))
    private static void cursedfateauras$stashColor(net.minecraft.world.level.LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        // A null entity or a missing capability leaves pv null, so null is stored as the colour.
        CursedfateModVariables.PlayerVariables pv = entity == null ? null : entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        pendingColorId = pv == null ? null : com.qualatro.auras.AuraColors.normalize(pv.CursedEnergyColour);
    }

    @ModifyArg(
            method = "execute",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"),
            index = 1
    )
    private static String cursedfateauras$recolorJackpotAura(String command) {
        // Index 1 is the command string. The CommandSourceStack argument is left as it is.
        return PureLoveTrainFxCompat.recolorCommand(command, pendingColorId);
    }
}
