/*
 * Tags one summon command of ServedSoulStopProcedure.execute with an entity tag naming the
 * entity's aura colour. The HEAD hook stores the normalized colour in pendingColorId at the start
 * of every execute call, or null when the entity or its capability is missing. The ModifyArg hook
 * on the third Commands.m_230957_ call, ordinal 2, then appends an NBT Tags list built from that
 * stored id.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.SoulShrineFxCompat;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.ServedSoulStopProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ServedSoulStopProcedure.class, remap = false)
public class ServedSoulStopFxMixin {
    /**
     * Written by the HEAD hook and read by the ModifyArg hook within the same execute call.
     */
    private static String pendingColorId;

    // Stash the entity's colour for the command hook below.
    @Inject(method = "execute", at = @At("HEAD"))
    private static void cursedfateauras$stashColor(LevelAccessor world, double x, double y, double z,
            Entity entity, CallbackInfo ci) {
        CursedfateModVariables.PlayerVariables pv = (entity == null) ? null : entity.getCapability(
                CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        pendingColorId = (pv == null) ? null : AuraColors.normalize(pv.CursedEnergyColour);
    }

    // Tag the third performed command (the punch summon) with the colour; other colours leave it unchanged.
    @ModifyArg(method = "execute", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I",
            ordinal = 2), index = 1)
    private static String cursedfateauras$tagPunchSummon(String command) {
        // Ordinal 2 counts matching m_230957_ call sites in execute in order, so a change in the
        // number or order of commands in the target shifts which command gets tagged.
        if (!SoulShrineFxCompat.hasVariant(pendingColorId)) return command;
        // Example: with a stored id of green that hasVariant accepts, the command gains
        // {Tags:["cursedfateauras_soulpunch_green"]} after a space.
        return command + " {Tags:[\"cursedfateauras_soulpunch_"
                + AuraColors.normalize(pendingColorId) + "\"]}";
    }
}
