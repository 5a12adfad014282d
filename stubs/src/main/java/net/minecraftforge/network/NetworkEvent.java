// Stand-in for Forge's NetworkEvent: the context a message handler runs in.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player who sent a client-to-server message; null on the client. */
        public ServerPlayer getSender() { return sender; }

        /** Runs on the receiving side's main thread; this process has one. */
        public void enqueueWork(Runnable work) { work.run(); }

        /** Every message here is handled where it arrives, so there is nothing to mark. */
        public void setPacketHandled(boolean handled) { }
    }
}
