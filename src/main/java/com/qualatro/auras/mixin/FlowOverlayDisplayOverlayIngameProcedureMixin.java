/*
 * Cancels the Flow overlay check at its head with a false result, so the original procedure body
 * never runs.
 */
package com.qualatro.auras.mixin;

import cursedfate.procedures.FlowOverlayDisplayOverlayIngameProcedure;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hides the Flow overlay by always reporting that it should not be displayed.
 */
@Mixin(value = FlowOverlayDisplayOverlayIngameProcedure.class, remap = false)
public class FlowOverlayDisplayOverlayIngameProcedureMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void cursedfateauras$disableFlowOverlay(Entity entity, CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value on a cancellable callback also cancels the call, which skips the
        // rest of execute.
        cir.setReturnValue(false);
    }
}
