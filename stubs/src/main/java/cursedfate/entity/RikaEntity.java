// Stand-in for cursedfate's Rika: a cursed partner owned by the player who summoned her.
package cursedfate.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class RikaEntity extends TamableAnimal {
    public RikaEntity(EntityType<RikaEntity> type, Level level) {
        super(type, level);
    }
}
