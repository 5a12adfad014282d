/*
 * Carries a single boolean from client to server, where the server applies it to the sending
 * player through DivergentFistVisibilityState.setHidden. The player is taken from the network
 * context rather than the payload, so a client can only change its own flag.
 */
package com.qualatro.auras.network;

import com.qualatro.auras.DivergentFistVisibilityState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client -> server request to set the sending player's Divergent Fist visibility.
 */
public class RequestDivergentFistHiddenPacket {

    private final boolean hidden;

    public RequestDivergentFistHiddenPacket(boolean hidden) {
        this.hidden = hidden;
    }

    public static void encode(RequestDivergentFistHiddenPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.hidden);
    }

    public static RequestDivergentFistHiddenPacket decode(FriendlyByteBuf buf) {
        return new RequestDivergentFistHiddenPacket(buf.readBoolean());
    }

    public static void handle(RequestDivergentFistHiddenPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The state change runs on the server's main thread via enqueueWork rather than on the
        // network thread.
        ctx.enqueueWork(() -> {
            ServerPlayer sender = ctx.getSender();
            // getSender is null when the packet did not come from a player connection, in which
            // case the request is dropped.
            if (sender != null) {
                DivergentFistVisibilityState.setHidden(sender, msg.hidden);
            }
        });
        ctx.setPacketHandled(true);
    }
}
