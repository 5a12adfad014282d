// Stand-in for cursedfate's DisasterFlamesPillarEntity: the Disaster Flames pillar entity.
package cursedfate.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class DisasterFlamesPillarEntity extends Entity {
    public DisasterFlamesPillarEntity(EntityType<DisasterFlamesPillarEntity> type, Level level) {
        super(type, level);
    }
}
