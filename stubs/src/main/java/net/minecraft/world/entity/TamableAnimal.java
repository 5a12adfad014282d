// Stand-in for Minecraft 1.20.1's TamableAnimal (SRG names): an animal with an owning player.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends LivingEntity {
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** setOwnerUUID */
    public void m_21816_(UUID owner) { ownerUUID = owner; }

    /** getOwner: the owning player while they are in this level. */
    public LivingEntity m_269323_() { return ownerUUID == null ? null : m_9236_().m_46003_(ownerUUID); }
}
