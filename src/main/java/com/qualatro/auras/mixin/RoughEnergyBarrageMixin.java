/*
 * Appends an entity tag naming the caster's aura colour to the first command that
 * RoughEnergyBarrageProcedure.execute sends through Commands.m_230957_. The HEAD hook stores the
 * normalized CursedEnergyColour in pendingColorId at the start of each execute call, writing null
 * when the entity or its capability is missing. The ModifyArg hook, limited to ordinal 0, reads
 * that field when the first command is built, so the two hooks must run in that order within one
 * call.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.PureLoveTrainFxCompat;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.RoughEnergyBarrageProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RoughEnergyBarrageProcedure.class, remap = false)
public class RoughEnergyBarrageMixin {
    private static String pendingColorId;

    // Stash the casting entity's colour for the command hook below.
    @Inject(method = "execute", at = @At("HEAD"))
    private static void cursedfateauras$stashColor(LevelAccessor world, double x, double y, double z,
            Entity entity, CallbackInfo ci) {
        CursedfateModVariables.PlayerVariables pv = (entity == null) ? null : entity.getCapability(
                CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        pendingColorId = (pv == null) ? null : AuraColors.normalize(pv.CursedEnergyColour);
    }

    // Tag only the first performed command with the caster's colour, when that colour has a variant.
    @ModifyArg(method = "execute", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I",
            ordinal = 0), index = 1)
    private static String cursedfateauras$tagBarrageColor(String command) {
        // Whenever hasVariant rejects the id, the command passes through untouched.
        if (!PureLoveTrainFxCompat.hasVariant(pendingColorId)) return command;
        // Example: if hasVariant accepts red, a command c becomes c plus a space and
        // {Tags:["cursedfateauras_barrage_red"]}, so the id goes straight into the tag name.
        return command + " {Tags:[\"cursedfateauras_barrage_" + pendingColorId + "\"]}";
    }
}
