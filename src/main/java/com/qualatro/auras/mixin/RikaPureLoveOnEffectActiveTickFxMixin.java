/*
 * Recolours the command strings that RikaPureLoveOnEffectActiveTickProcedure.execute passes to
 * Commands.m_230957_, using the aura colour of the partner's owner. The HEAD injection runs first
 * in each execute call and sets pendingColorId. The ModifyArg hook then reads that field for every
 * m_230957_ call inside the same execute call, passing each command and the colour to
 * CursedPartnersFxCompat.recolorCommand. The two hooks share state only through the static field.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.CursedPartnersFxCompat;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.RikaPureLoveOnEffectActiveTickProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = RikaPureLoveOnEffectActiveTickProcedure.class, remap = false)
public class RikaPureLoveOnEffectActiveTickFxMixin {

    /**
     * Static and shared by both hooks, so one value serves every partner; it holds the right
     * colour only between the HEAD hook and the end of that same execute call.
     */
    private static String pendingColorId;

    // Stash which aura this partner's owner wears, so the recolour can be applied to the
    // command arguments later in the same call.
    @Inject(method = "execute", at = @At("HEAD"))
    private static void cursedfateauras$stashColor(LevelAccessor world, double x, double y, double z,
            Entity entity, CallbackInfo ci) {
        // Cleared first so that each early return below leaves null rather than the colour of the
        // partner handled before.
        pendingColorId = null;
        if (!(entity instanceof TamableAnimal partner)) return;
        LivingEntity owner = partner.m_269323_();
        if (owner == null) return;
        CursedfateModVariables.PlayerVariables pv = owner.getCapability(
                CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        // A missing capability also gives null, which recolorCommand receives unchanged.
        pendingColorId = (pv == null) ? null : AuraColors.normalize(pv.CursedEnergyColour);
    }

    // Recolour each performed command with the owner's aura colour.
    @ModifyArg(method = "execute", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/commands/Commands;m_230957_(Lnet/minecraft/commands/CommandSourceStack;Ljava/lang/String;)I"),
            index = 1)
    private static String cursedfateauras$recolor(String command) {
        return CursedPartnersFxCompat.recolorCommand(command, pendingColorId);
    }
}
