// Stand-in for cursedfate's MaximumMeteorEntity: the Maximum Meteor entity.
package cursedfate.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MaximumMeteorEntity extends Entity {
    public MaximumMeteorEntity(EntityType<MaximumMeteorEntity> type, Level level) {
        super(type, level);
    }
}
