/*
 * Sends one player's UUID and hidden flag to the client, which stores them through
 * DivergentFistHiddenClient.set. encode and decode handle the UUID first and the boolean second,
 * and that order must match on both sides.
 */
package com.qualatro.auras.network;

import com.qualatro.auras.client.DivergentFistHiddenClient;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server -> client sync of a single player's Divergent Fist visibility flag.
 */
public class DivergentFistHiddenSyncPacket {

    private final UUID playerId;
    private final boolean hidden;

    public DivergentFistHiddenSyncPacket(UUID playerId, boolean hidden) {
        this.playerId = playerId;
        this.hidden = hidden;
    }

    public static void encode(DivergentFistHiddenSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.playerId);
        buf.writeBoolean(msg.hidden);
    }

    public static DivergentFistHiddenSyncPacket decode(FriendlyByteBuf buf) {
        // Arguments are read left to right, matching encode's UUID-then-boolean order.
        return new DivergentFistHiddenSyncPacket(buf.m_130259_(), buf.readBoolean());
    }

    public static void handle(DivergentFistHiddenSyncPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // enqueueWork moves the update onto the main thread, and DistExecutor runs it only on the
        // physical client, so the client-side class is only touched there.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                DivergentFistHiddenClient.set(msg.playerId, msg.hidden)));
        ctx.setPacketHandled(true);
    }
}
