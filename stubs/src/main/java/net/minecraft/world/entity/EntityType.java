// Stand-in for Minecraft 1.20.1's EntityType (SRG names): makes entities of one registered kind.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** PLAYER: players are made by the server and the client, not by this factory. */
    public static final EntityType<Player> f_20532_ = register("minecraft:player", (type, level) -> null);

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;

    public EntityType(EntityFactory<T> factory) {
        this.factory = factory;
    }

    public static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory) {
        EntityType<T> type = new EntityType<>(factory);
        BuiltInRegistries.f_256780_.register(new ResourceLocation(id), type);
        return type;
    }

    /** create */
    public T m_20615_(Level level) { return factory.create(this, level); }

    /** getDescription */
    public Component m_20676_() { return Component.m_237113_(String.valueOf(BuiltInRegistries.f_256780_.m_7981_(this))); }
}
