// Stand-in for Minecraft 1.20.1's Level (SRG names): the entities of one dimension and its time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Keeps one dimension's entities by id, in insertion order, and ticks a copy of them after
 * advancing time.
 */
public abstract class Level implements LevelAccessor {
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected long gameTime;

    /** getGameTime */
    public long m_46467_() { return gameTime; }

    /** players */
    public abstract List<? extends Player> m_6907_();

    /** getGameRules */
    public abstract GameRules m_46469_();

    /** getServer: null on the client. */
    public abstract MinecraftServer m_7654_();

    /** playSound */
    public abstract void m_6269_(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch);

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        // Always accepted here, whereas Minecraft's server level can refuse an entity.
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    /** Takes an entity out of this level (the end of Entity.discard). */
    public void removeEntity(Entity entity) {
        entities.remove(entity.m_19879_());
    }

    /** getEntity */
    public Entity m_6815_(int id) { return entities.get(id); }

    public Entity getEntity(UUID uuid) {
        for (Entity e : entities.values()) if (e.m_20148_().equals(uuid)) return e;
        return null;
    }

    public List<Entity> getAllEntities() { return new ArrayList<>(entities.values()); }

    /** getPlayerByUUID */
    public Player m_46003_(UUID uuid) {
        for (Player p : m_6907_()) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    /** getNearestPlayer: the closest other player within distance, or null. */
    public Player m_45930_(Entity from, double distance) {
        Player best = null;
        double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : m_6907_()) {
            if (p == from) continue;
            double d = p.m_20280_(from);
            if (d < bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values()) {
            // Unlike Minecraft, which matches entities whose bounding box meets the box, this
            // tests only the entity's position.
            if (type.isInstance(e) && box.m_82390_(e.m_20182_()) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public void tick() {
        gameTime++;
        for (Entity e : getAllEntities()) e.m_8119_();
    }
}
