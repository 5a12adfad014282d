// Stand-in for Minecraft 1.20.1's ServerLevel (SRG names): the server's world, its players and
// saved data; players track the entities in it, and the local player's client gets a copy of each.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.Seen;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final GameRules rules = new GameRules();
    private final DimensionDataStorage storage;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, File dataFolder) {
        this.server = server;
        this.storage = new DimensionDataStorage(dataFolder);
    }

    @Override public boolean m_5776_() { return false; }
    @Override public List<ServerPlayer> m_6907_() { return players; }
    @Override public GameRules m_46469_() { return rules; }
    @Override public MinecraftServer m_7654_() { return server; }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return storage; }

    @Override
    public void m_6269_(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only passed to Seen.note; Minecraft's server sends the sound as packets to players in
        // range, skipping the excepted one.
        Seen.note("sound", sound.m_11660_() + " at " + at.m_7755_().getString());
    }

    /** addFreshEntity: joins, then every player starts tracking it. */
    @Override
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        super.m_7967_(entity);
        // Every player tracks the entity at once, at any distance; in Minecraft the chunk map
        // starts tracking only for players in range, on a later tick.
        for (ServerPlayer p : players) startTracking(p, entity);
        return true;
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
        Minecraft client = Minecraft.m_91087_();
        if (client != null && client.f_91073_ != null) {
            Entity copy = client.f_91073_.m_6815_(entity.m_19879_());
            if (copy != null && !(copy instanceof Player)) copy.m_146870_();
        }
    }

    public void addPlayer(ServerPlayer player) {
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(player, this));
        super.m_7967_(player);
        for (Entity e : getAllEntities()) if (!(e instanceof Player)) startTracking(player, e);
    }

    public void removePlayer(ServerPlayer player) {
        players.remove(player);
        // No EntityLeaveLevelEvent is posted for a leaving player here; Minecraft posts one for
        // players too.
        super.removeEntity(player);
    }

    /** The client of a local viewer gets the entity first, as a spawn packet, then Forge posts StartTracking. */
    private void startTracking(ServerPlayer viewer, Entity entity) {
        Minecraft client = Minecraft.m_91087_();
        if (viewer.f_8906_.local && client != null && client.f_91073_ != null) client.f_91073_.addEntity(entity.copyFor(client.f_91073_));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(viewer, entity));
    }

    @Override
    public void tick() {
        gameTime++;
        for (Entity e : getAllEntities()) {
            if (e instanceof Player p) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                p.m_8119_();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            } else {
                e.m_8119_();
            }
        }
    }
}
