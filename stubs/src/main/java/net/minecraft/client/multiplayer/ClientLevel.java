// Stand-in for Minecraft 1.20.1's ClientLevel (SRG names): the client's copy of the world.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import host.Seen;

import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public class ClientLevel extends Level {
    private final GameRules rules = new GameRules();
    private final List<Player> players = new ArrayList<>();

    @Override public boolean m_5776_() { return true; }
    @Override public List<Player> m_6907_() { return players; }
    @Override public GameRules m_46469_() { return rules; }
    @Override public MinecraftServer m_7654_() { return null; }

    @Override
    public void m_6269_(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Seen.note("sound", sound.m_11660_() + " at " + at.m_7755_().getString());
    }

    /** addEntity: a copy the server sent, or the local player. */
    public void addEntity(Entity entity) {
        if (entity instanceof Player p) players.add(p);
        super.m_7967_(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        players.remove(entity);
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    /** The client's time follows the server's (setGameTime); ticking moves only its entities. */
    @Override
    public void tick() {
        for (Entity e : getAllEntities()) e.m_8119_();
    }

    /** The server's game time, as the client learns it each tick. */
    public void setGameTime(long time) { gameTime = time; }
}
