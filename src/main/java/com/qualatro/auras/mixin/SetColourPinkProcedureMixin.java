/*
 * Handles the set-colour command for pink in place of SetColourPinkProcedure. The target entity
 * comes from the command's "name" argument; if that lookup throws, nothing changes. The new colour
 * is written and synced before the claim moves from the old colour to pink under the entity's
 * m_20148_ value.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColorClaims;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.SetColourPinkProcedure;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the colour assignment: cancels the original procedure, writes CursedEnergyColour
 * and syncs it, and records the change with AuraColorClaims.
 */
@Mixin(value = SetColourPinkProcedure.class, remap = false)
public class SetColourPinkProcedureMixin {
    /**
     * Both the value written into the capability and the new colour passed to transfer.
     */
    private static final String COLOR_ID = "pink";

    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void cursedfateauras$trackedAssign(CommandContext<CommandSourceStack> arguments, CallbackInfo ci) {
        // Cancelling before anything else means the original body is skipped on every path,
        // including the early return below.
        ci.cancel();
        Entity target;
        try {
            target = EntityArgument.m_91452_(arguments, "name");
        } catch (CommandSyntaxException e) {
            // A CommandSyntaxException ends the command silently, with no colour change and no
            // claim update.
            return;
        }
        // An entity without player variables is left alone: no write, no sync, no claim change.
        target.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .ifPresent(capability -> {
                    // Read before the write so transfer gets the old colour; example: purple to
                    // pink calls transfer with purple, then pink.
                    String previous = capability.CursedEnergyColour;
                    capability.CursedEnergyColour = COLOR_ID;
                    capability.syncPlayerVariables(target);
                    // When m_20194_ returns null the claim update is skipped, but the new colour
                    // and its sync still stand.
                    if (target.m_20194_() != null)
                        AuraColorClaims.get(target.m_20194_()).transfer(previous, COLOR_ID, target.m_20148_());
                });
    }
}
