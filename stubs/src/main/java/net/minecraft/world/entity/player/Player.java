// Stand-in for Minecraft 1.20.1's Player (SRG names).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * A player whose UUID comes from its game profile.
 */
public abstract class Player extends LivingEntity {
    private final GameProfile profile;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        m_20084_(profile.getId());
    }

    /** getGameProfile */
    public GameProfile m_36316_() { return profile; }

    @Override public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    /** attack: a melee hit on the target. */
    public void m_5706_(Entity target) {
        // Damage is a fixed 1 here, unlike Minecraft's attribute-based attack.
        if (target instanceof LivingEntity living) living.m_6469_(new DamageSource(this), 1.0f);
    }
}
