/*
 * Runs at the head of startBlockReplacement, before the original body, and returns at once when
 * self.m_9236_().m_5776_() is true. The colour comes from LimitlessFxCompat.resolveColor. The kind
 * is the registry key of the floor state's block. Both are worked out once and then sent to each
 * player, and either packet is skipped when its value is null.
 */
package com.qualatro.auras.mixin;

import com.qualatro.auras.LimitlessFxCompat;

import cursedfate.entity.DomainExpansionEntityEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When a domain starts replacing blocks, sends its resolved colour (EntityColourPacket) and
 * floor block id (EntityKindPacket) to every server player in the level.
 */
@Mixin(value = DomainExpansionEntityEntity.class, remap = false)
public class DomainExpansionEntityStartBlockReplacementMixin {
    @Inject(method = "startBlockReplacement(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/state/BlockState;)V", at = @At("HEAD"))
    private void cursedfateauras$syncColour(net.minecraft.world.level.block.state.BlockState floorState, net.minecraft.world.level.block.state.BlockState wallState, net.minecraft.world.level.block.state.BlockState fillState, CallbackInfo ci) {
        // The cast through Object lets the mixin reach the target instance as its real entity
        // type.
        DomainExpansionEntityEntity self = (DomainExpansionEntityEntity) (Object) this;
        if (self.m_9236_().m_5776_()) return;
        String colour = LimitlessFxCompat.resolveColor(self);
        // getKey can give null for a block missing from the registry. In that case kind stays null
        // and no kind packet goes out.
        net.minecraft.resources.ResourceLocation floor = net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(floorState.m_60734_());
        String kind = floor == null ? null : floor.toString();
        for (net.minecraft.world.entity.player.Player p : self.m_9236_().m_6907_()) {
            // Players from m_6907_ that are not ServerPlayer are skipped, since
            // PacketDistributor.PLAYER targets a ServerPlayer.
            if (!(p instanceof net.minecraft.server.level.ServerPlayer sp)) continue;
            // Both packets carry the id from m_19879_, so the receiver can tie colour and kind to
            // the same domain entity.
            if (colour != null) com.qualatro.auras.network.AurasNetwork.CHANNEL.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> sp), new com.qualatro.auras.network.EntityColourPacket(self.m_19879_(), colour));
            // Floor block id sent as the domain kind.
            if (kind != null) com.qualatro.auras.network.AurasNetwork.CHANNEL.send(net.minecraftforge.network.PacketDistributor.PLAYER.with(() -> sp), new com.qualatro.auras.network.EntityKindPacket(self.m_19879_(), kind));
        }
    }
}
