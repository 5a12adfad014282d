/*
 * Reports a held flag from the client; on the server, handle passes it for the sending player to
 * RemFlowSound.setRightClickHeld. The player is taken from the network context, not from the
 * payload.
 */
package com.qualatro.auras.network;

import com.qualatro.auras.RemFlowSound;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class RightClickHeldPacket {

    private final boolean held;

    public RightClickHeldPacket(boolean held) {
        this.held = held;
    }

    public static void encode(RightClickHeldPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.held);
    }

    public static RightClickHeldPacket decode(FriendlyByteBuf buf) {
        return new RightClickHeldPacket(buf.readBoolean());
    }

    public static void handle(RightClickHeldPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The update is deferred to the server's main thread via enqueueWork.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Without a sending player there is nobody to attach the flag to, so the packet is
            // ignored.
            if (player != null)
                RemFlowSound.setRightClickHeld(player, msg.held);
        });
        context.setPacketHandled(true);
    }
}
