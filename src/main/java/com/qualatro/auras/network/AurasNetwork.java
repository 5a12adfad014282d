/*
 * Creates the mod's one Forge SimpleChannel and registers each packet type on it with its encode,
 * decode and handle methods. register must run before any packet is sent, and both sides must
 * register the same classes in the same order, since each message id comes from a counter
 * incremented per registration.
 */
package com.qualatro.auras.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class AurasNetwork {

    /**
     * Both the client and server acceptance predicates require an exact match of this string, so a
     * peer reporting any other value is refused.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * The channel is built once when the class loads, and every packet class is bound to it in
     * register.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("cursedfate_auras", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    private AurasNetwork() {
    }

    public static void register() {
        // Ids follow registration order: AuraRerollToastPacket gets 0, RightClickHeldPacket 1,
        // EntityColourPacket 2, EntityKindPacket 3, DivergentFistHiddenSyncPacket 4 and
        // RequestDivergentFistHiddenPacket 5; inserting a packet in the middle shifts every later
        // id.
        int id = 0;

        CHANNEL.registerMessage(
                id++,
                AuraRerollToastPacket.class,
                AuraRerollToastPacket::encode,
                AuraRerollToastPacket::decode,
                AuraRerollToastPacket::handle);

        CHANNEL.registerMessage(
                id++,
                RightClickHeldPacket.class,
                RightClickHeldPacket::encode,
                RightClickHeldPacket::decode,
                RightClickHeldPacket::handle);

        CHANNEL.registerMessage(
                id++,
                EntityColourPacket.class,
                EntityColourPacket::encode,
                EntityColourPacket::decode,
                EntityColourPacket::handle);

        CHANNEL.registerMessage(
                id++,
                EntityKindPacket.class,
                EntityKindPacket::encode,
                EntityKindPacket::decode,
                EntityKindPacket::handle);

        CHANNEL.registerMessage(
                id++,
                DivergentFistHiddenSyncPacket.class,
                DivergentFistHiddenSyncPacket::encode,
                DivergentFistHiddenSyncPacket::decode,
                DivergentFistHiddenSyncPacket::handle);

        CHANNEL.registerMessage(
                id++,
                RequestDivergentFistHiddenPacket.class,
                RequestDivergentFistHiddenPacket::encode,
                RequestDivergentFistHiddenPacket::decode,
                RequestDivergentFistHiddenPacket::handle);
    }
}
