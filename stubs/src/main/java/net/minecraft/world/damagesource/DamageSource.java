// Stand-in for Minecraft 1.20.1's DamageSource (SRG names): who caused a hit.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity attacker;

    public DamageSource(Entity attacker) {
        this.attacker = attacker;
    }

    /** getEntity */
    public Entity m_7639_() { return attacker; }
}
