package com.qualatro.auras;

import com.qualatro.auras.network.AurasNetwork;
import com.qualatro.auras.network.RightClickHeldPacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Per-player right-click hold state plus a helper for playing sounds at a player.
 *
 * <p>Entries are removed on logout, so a disconnected player's held state doesn't linger.
 */
@Mod.EventBusSubscriber(modid = "cursedfate_auras")
public class RemFlowSound {
    /**
     * Entries are keyed by player UUID and are only added by setRightClickHeld and removed on
     * logout.
     */
    private static final Map<UUID, Boolean> RIGHT_CLICK_HELD = new HashMap<>();

    private RemFlowSound() {
    }

    public static void setRightClickHeld(Player player, boolean held) {
        RIGHT_CLICK_HELD.put(player.m_20148_(), held);
    }

    public static boolean isRightClickHeld(Player player) {
        // Unknown players default to false, so a removed entry reads the same as one that was
        // never set.
        return RIGHT_CLICK_HELD.getOrDefault(player.m_20148_(), false);
    }

    /** Plays the sound at the player in the players category at full volume and normal pitch. */
    public static void playNow(Player player, SoundEvent sound) {
        player.m_9236_().m_6269_(null, player, sound, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removing the entry on logout keeps the map from growing with every player who has ever
        // joined.
        RIGHT_CLICK_HELD.remove(event.getEntity().m_20148_());
    }

    /** Client side: tells the server whenever the use key goes down or up. */
    @Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "cursedfate_auras")
    public static final class Client {
        private static boolean lastHeld;

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            Minecraft mc = Minecraft.m_91087_();
            if (event.phase != TickEvent.Phase.END || mc.f_91074_ == null) return;
            boolean held = mc.f_91066_.f_92095_.m_90857_();
            if (held != lastHeld) AurasNetwork.CHANNEL.sendToServer(new RightClickHeldPacket(lastHeld = held));
        }
    }
}
