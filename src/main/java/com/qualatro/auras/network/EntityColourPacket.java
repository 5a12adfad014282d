/*
 * Syncs a colour id for an entity, keyed by its int entity id, into EntityColourClient on the
 * receiving client, where texture hooks such as the Meow renderer mixin read it with
 * EntityColourClient.get.
 */
package com.qualatro.auras.network;

import com.qualatro.auras.client.EntityColourClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class EntityColourPacket {

    private final int entityId;
    private final String colour;

    public EntityColourPacket(int entityId, String colour) {
        this.entityId = entityId;
        this.colour = colour;
    }

    public static void encode(EntityColourPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        // The 64 passed here matches the 64 in decode; the two limits must change together.
        buf.m_130072_(msg.colour, 64);
    }

    public static EntityColourPacket decode(FriendlyByteBuf buf) {
        return new EntityColourPacket(buf.m_130242_(), buf.m_130136_(64));
    }

    public static void handle(EntityColourPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The store update runs on the main thread and only on the physical client, so
        // EntityColourClient is never touched on a dedicated server.
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> EntityColourClient.put(msg.entityId, msg.colour))
        );
        context.setPacketHandled(true);
    }
}
