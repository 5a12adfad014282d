/*
 * Carries a colour display name and a rarity name to the client, where handle shows them through
 * AuraRerollToast.show. encode writes the two strings in the same order that decode reads them
 * back, so that order must stay matched on both sides.
 */
package com.qualatro.auras.network;

import com.qualatro.auras.client.AuraRerollToast;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class AuraRerollToastPacket {

    private final String colorDisplayName;
    private final String rarityName;

    public AuraRerollToastPacket(String colorDisplayName, String rarityName) {
        this.colorDisplayName = colorDisplayName;
        this.rarityName = rarityName;
    }

    public static void encode(AuraRerollToastPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.colorDisplayName);
        buf.m_130070_(msg.rarityName);
    }

    public static AuraRerollToastPacket decode(FriendlyByteBuf buf) {
        // Argument evaluation is left to right, so the first string read becomes colorDisplayName
        // and the second rarityName.
        return new AuraRerollToastPacket(buf.m_130277_(), buf.m_130277_());
    }

    public static void handle(AuraRerollToastPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The toast is shown on the main thread via enqueueWork, and DistExecutor limits the call
        // to the physical client so client-only code is not run on a server.
        ctx.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        AuraRerollToast.show(msg.colorDisplayName, msg.rarityName)));
        ctx.setPacketHandled(true);
    }
}
