/*
 * Stores each player's Divergent Fist hidden flag as a boolean in a PlayerPersisted compound
 * inside the player's persistent data, and pushes it to clients as a DivergentFistHiddenSyncPacket
 * over AurasNetwork. setHidden writes the flag and, for a server player, broadcasts it to all
 * clients; broadcast and sendTo can also be called on their own to resend a state to everyone or
 * to one player.
 */
package com.qualatro.auras;

import com.qualatro.auras.network.AurasNetwork;
import com.qualatro.auras.network.DivergentFistHiddenSyncPacket;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.PacketDistributor;

/*
 * Tracks which players are hiding their Divergent Fist, persisted under the
 * PlayerPersisted tag with its own key, and syncs that to clients.
 */
public final class DivergentFistVisibilityState {
    private static final String NBT_KEY = "cursedfate_auras_divergentfist_hidden";

    private DivergentFistVisibilityState() {
    }

    public static boolean isHidden(Player player) {
        return persisted(player).m_128471_(NBT_KEY);
    }

    public static void setHidden(Player player, boolean hidden) {
        persisted(player).m_128379_(NBT_KEY, hidden);
        // On a non-server player only the local tag changes; nothing is sent.
        if (player instanceof ServerPlayer serverPlayer) {
            broadcast(serverPlayer.m_20148_(), hidden);
        }
    }

    public static void broadcast(UUID casterId, boolean hidden) {
        AurasNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new DivergentFistHiddenSyncPacket(casterId, hidden));
    }

    public static void sendTo(ServerPlayer target, UUID casterId, boolean hidden) {
        AurasNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> target), new DivergentFistHiddenSyncPacket(casterId, hidden));
    }

    private static CompoundTag persisted(Player player) {
        CompoundTag root = player.getPersistentData();
        // The compound is put into root only when the key was absent, so writes to the returned
        // tag are kept on a first call too.
        CompoundTag persisted = root.m_128469_("PlayerPersisted");
        if (!root.m_128441_("PlayerPersisted")) {
            root.m_128365_("PlayerPersisted", persisted);
        }
        return persisted;
    }
}
