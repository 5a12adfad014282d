// Stand-in for cursedfate's Divergent Fist: the fist a player throws, owned by that player.
package cursedfate.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class DivergentFistEntity extends Projectile {
    public DivergentFistEntity(EntityType<DivergentFistEntity> type, Level level) {
        super(type, level);
    }
}
