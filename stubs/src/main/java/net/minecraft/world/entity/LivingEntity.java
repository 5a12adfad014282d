// Stand-in for Minecraft 1.20.1's LivingEntity (SRG names): effects and the Forge attack hook.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    /** hasEffect: nothing in the stand-in game applies an effect. */
    public boolean m_21023_(MobEffect effect) { return false; }

    /** hurt: Forge's LivingAttackEvent comes first and may cancel the hit. */
    public boolean m_6469_(DamageSource source, float amount) {
        return !MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source));
    }
}
