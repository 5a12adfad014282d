// Stand-in for Forge's SimpleChannel: each message is encoded with its encoder behind its id,
// then decoded and handled on the other side. Server-to-client messages reach the client in this
// process for the local player and are kept on every target player's connection.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import host.Seen;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Messages never cross a network: send encodes and decodes each one at once, runs its handler only
 * where the target's connection is marked local, and adds the decoded message to each target's
 * received list, while sendToServer decodes and handles immediately on the calling thread. Forge
 * writes the bytes to each connection and handles them when the other side reads them.
 */
public class SimpleChannel {
    private record Message<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { }

    private final ResourceLocation name;
    private final List<Message<?>> messages = new ArrayList<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation getName() { return name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        for (Message<?> m : messages) {
            if (m.id() == index || m.type() == type) throw new IllegalArgumentException("Message " + type + " or id " + index + " registered twice");
        }
        messages.add(new Message<>(index, type, encoder, decoder, handler));
    }

    /** The registered message classes by id order, as both sides see them. */
    public List<Class<?>> messageTypes() {
        return messages.stream().<Class<?>>map(Message::type).toList();
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M msg) {
        for (Message<?> m : messages) {
            if (m.type() == msg.getClass()) {
                FriendlyByteBuf buf = new FriendlyByteBuf();
                buf.m_130130_(m.id());
                ((Message<M>) m).encoder().accept(msg, buf);
                return buf;
            }
        }
        throw new IllegalArgumentException("Unregistered message " + msg.getClass() + " on channel " + name);
    }

    @SuppressWarnings("unchecked")
    private Object receive(FriendlyByteBuf buf, ServerPlayer sender, boolean handle) {
        int id = buf.m_130242_();
        for (Message<?> m : messages) {
            if (m.id() != id) continue;
            Message<Object> message = (Message<Object>) m;
            Object decoded = message.decoder().apply(buf);
            if (buf.readableBytes() != 0) throw new IllegalStateException("Message " + m.type() + " left bytes unread");
            if (handle) {
                NetworkEvent.Context context = new NetworkEvent.Context(sender);
                message.handler().accept(decoded, () -> context);
            }
            return decoded;
        }
        throw new IllegalStateException("Unknown message id " + id + " on channel " + name);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        for (ServerPlayer player : target.players().get()) {
            if (player.f_8906_.local) Seen.note("packet", msg.getClass().getSimpleName());
            player.f_8906_.received.add(receive(encode(msg), null, player.f_8906_.local));
        }
    }

    /** From the client in this process to the server, sent by its local player. */
    public <M> void sendToServer(M msg) {
        ServerPlayer sender = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_().stream()
                .filter(p -> p.m_20148_().equals(Minecraft.m_91087_().f_91074_.m_20148_())).findFirst().orElse(null);
        receive(encode(msg), sender, true);
    }
}
