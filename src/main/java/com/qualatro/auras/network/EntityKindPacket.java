/*
 * Syncs a kind string for an entity, keyed by its int entity id, into EntityColourClient.putKind
 * on the receiving client. encode and decode use the same field order and the same limit of 128.
 */
package com.qualatro.auras.network;

import com.qualatro.auras.client.EntityColourClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class EntityKindPacket {

    private final int entityId;
    private final String kind;

    public EntityKindPacket(int entityId, String kind) {
        this.entityId = entityId;
        this.kind = kind;
    }

    public static void encode(EntityKindPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        // The 128 passed here matches the 128 in decode; changing one without the other breaks
        // decoding.
        buf.m_130072_(msg.kind, 128);
    }

    public static EntityKindPacket decode(FriendlyByteBuf buf) {
        return new EntityKindPacket(buf.m_130242_(), buf.m_130136_(128));
    }

    public static void handle(EntityKindPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // Runs on the main thread and only on the physical client, where EntityColourClient's
        // store lives.
        context.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> EntityColourClient.putKind(msg.entityId, msg.kind))
        );
        context.setPacketHandled(true);
    }
}
