// Stand-in for cursedfate's LavaHandEntity: the Lava Hand entity.
package cursedfate.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class LavaHandEntity extends Entity {
    public LavaHandEntity(EntityType<LavaHandEntity> type, Level level) {
        super(type, level);
    }
}
