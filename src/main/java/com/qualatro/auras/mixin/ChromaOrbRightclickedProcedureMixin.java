package com.qualatro.auras.mixin;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.ChromaOrbRightclickedProcedure;
import cursedfate.procedures.SetCursedEnergyColourProcedure;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Addon hooks into {@code ChromaOrbRightclickedProcedure}.
 *
 * <p>Remaps the {@code CursedEnergyColour} read to the colour's Flow Aura fx id,
 * handles the shift-right-click instant reroll (rerolls the colour and consumes one
 * item instead of running the original procedure), and sends the reroll toast to
 * the player after a normal reroll.
 */
@Mixin(value = ChromaOrbRightclickedProcedure.class, remap = false)
public class ChromaOrbRightclickedProcedureMixin {
    /**
     * Returns the fx colour id for the player's {@code CursedEnergyColour}.
     */
    @Redirect(
            method = "execute",
            at = @At(value = "FIELD", target = "Lcursedfate/network/CursedfateModVariables$PlayerVariables;CursedEnergyColour:Ljava/lang/String;")
    )
    private static String cursedfateauras$remapFlowAuraColor(CursedfateModVariables.PlayerVariables instance) {
        // Every CursedEnergyColour read inside execute is redirected, because no ordinal is given.
        return com.qualatro.auras.FlowAuraCompat.fxColorId(instance.CursedEnergyColour);
    }

    /**
     * Any early return below lets the original procedure run as usual. Only the full instant path
     * reaches ci.cancel().
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void cursedfateauras$shiftClickGrant(Entity entity, ItemStack itemstack, CallbackInfo ci) {
        // Client calls and non-player entities fall through to the original procedure.
        if (!(entity instanceof ServerPlayer player)) return;
        // Without m_6144_ the normal reroll runs, and the TAIL hook sends its toast.
        if (!player.m_6144_()) return;

        CursedfateModVariables.PlayerVariables pvBefore = entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        // Without player variables nothing is changed and no item is taken.
        if (pvBefore == null) return;

        // Deactivate Flow Aura, then remove the old aura fx tagged with the current colour's fx id.
        pvBefore.FlowAuraActivated = false;
        // Sync before the fx removal so the client already sees FlowAuraActivated as false.
        pvBefore.syncPlayerVariables(entity);

        // The command runs as the entity at permission level 4, with @s targeting the player.
        if (!entity.m_9236_().m_5776_() && entity.m_20194_() != null) {
            // The fx tag is built from the colour before the reroll. Running this after
            // SetCursedEnergyColourProcedure would target the new colour and leave the old aura in
            // place.
            entity.m_20194_().m_129892_().m_230957_(
                    new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
                            entity.m_9236_() instanceof ServerLevel sl ? sl : null, 4, entity.m_7755_().getString(), entity.m_5446_(),
                            entity.m_9236_().m_7654_(), entity),
                    "/photon fx remove entity @s true photon:cursedenergyaura" + com.qualatro.auras.FlowAuraCompat.fxColorId(pvBefore.CursedEnergyColour));
        }

        // Roll a fresh colour.
        SetCursedEnergyColourProcedure.execute(entity);
        // Exactly one item is consumed here, because the cancelled original never runs its own
        // handling.
        itemstack.m_41774_(1);

        // Send the new colour and rarity to the player for the reroll toast.
        CursedfateModVariables.PlayerVariables pvAfter = entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        // If the capability is gone after the reroll, no toast is sent, but the item is still
        // consumed and the call is still cancelled.
        if (pvAfter != null) {
            String colorId = com.qualatro.auras.AuraColors.normalize(pvAfter.CursedEnergyColour);
            // Capitalises the first letter with the ROOT locale, for example "red" becomes "Red".
            String displayName = colorId.substring(0, 1).toUpperCase(java.util.Locale.ROOT) + colorId.substring(1);
            String rarityName = com.qualatro.auras.AuraRarity.rarityOf(colorId);
            com.qualatro.auras.network.AurasNetwork.CHANNEL.send(
                    net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player),
                    new com.qualatro.auras.network.AuraRerollToastPacket(displayName, rarityName));
        }

        // Cancelling at HEAD also skips the TAIL hook, so only one toast is sent.
        ci.cancel();
    }

    /**
     * Runs only when execute reaches its final return, so early returns in the original send no
     * toast.
     */
    @Inject(method = "execute", at = @At("TAIL"))
    private static void cursedfateauras$announceReroll(Entity entity, ItemStack itemstack, CallbackInfo ci) {
        // The side check comes first, so client calls never read the capability.
        if (entity.m_9236_().m_5776_() || !(entity instanceof ServerPlayer player)) return;
        CursedfateModVariables.PlayerVariables pv = entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (pv == null) return;
        String colorId = com.qualatro.auras.AuraColors.normalize(pv.CursedEnergyColour);
        String displayName = colorId.substring(0, 1).toUpperCase(java.util.Locale.ROOT) + colorId.substring(1);
        String rarityName = com.qualatro.auras.AuraRarity.rarityOf(colorId);
        com.qualatro.auras.network.AurasNetwork.CHANNEL.send(
                net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> player),
                new com.qualatro.auras.network.AuraRerollToastPacket(displayName, rarityName));
    }
}
