// Stand-in for Minecraft 1.20.1's Projectile (SRG names): an entity with an owner.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** setOwner */
    public void m_5602_(Entity owner) { ownerUUID = owner == null ? null : owner.m_20148_(); }

    /** getOwner: found by UUID among the level's players and entities. */
    public Entity m_19749_() {
        if (ownerUUID == null) return null;
        Entity player = m_9236_().m_46003_(ownerUUID);
        return player != null ? player : m_9236_().getEntity(ownerUUID);
    }

    @Override
    public Entity copyFor(Level clientLevel) {
        Projectile copy = (Projectile) super.copyFor(clientLevel);
        copy.ownerUUID = ownerUUID;
        return copy;
    }
}
