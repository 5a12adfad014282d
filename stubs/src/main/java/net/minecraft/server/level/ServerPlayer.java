// Stand-in for Minecraft 1.20.1's ServerPlayer (SRG names): a player on the server, with its connection.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import host.Seen;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    /** connection */
    public final ServerGamePacketListenerImpl f_8906_;
    private final int permissionLevel;

    public ServerPlayer(ServerLevel level, GameProfile profile, int permissionLevel, boolean local) {
        super(level, profile);
        this.permissionLevel = permissionLevel;
        this.f_8906_ = new ServerGamePacketListenerImpl(local);
    }

    @Override protected int getPermissionLevel() { return permissionLevel; }

    /** sendSystemMessage: shown in the chat of the player's client. */
    @Override
    public void m_213846_(Component message) {
        f_8906_.received.add(message);
        if (f_8906_.local) Seen.note("chat", message.getString());
    }
}
