// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: a player's connection. The local
// player's leads to the client in this process; every message a player is sent is kept here, as
// the other end decoded it.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServerGamePacketListenerImpl {
    public final List<Object> received = Collections.synchronizedList(new ArrayList<>());
    /** True for the connection of the client that runs in this process. */
    public final boolean local;

    public ServerGamePacketListenerImpl(boolean local) {
        this.local = local;
    }
}
