// Stand-in for cursedfate's DisasterFlamesPillarPurpleEntity: the purple Disaster Flames pillar entity.
package cursedfate.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class DisasterFlamesPillarPurpleEntity extends Entity {
    public DisasterFlamesPillarPurpleEntity(EntityType<DisasterFlamesPillarPurpleEntity> type, Level level) {
        super(type, level);
    }
}
