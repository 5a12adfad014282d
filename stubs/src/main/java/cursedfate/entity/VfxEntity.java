// Stand-in for cursedfate's VFX entities: each runs its tick procedure once it exists, then lives a second.
package cursedfate.entity;

import java.util.function.Consumer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class VfxEntity extends Entity {
    private final Consumer<Entity> onTick;

    public VfxEntity(EntityType<VfxEntity> type, Level level, Consumer<Entity> onTick) {
        super(type, level);
        this.onTick = onTick;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_()) return;
        if (f_19797_ == 1) onTick.accept(this);
        if (f_19797_ >= 20) m_146870_();
    }
}
