// Stand-in for the Kashimo add-on's KashimoPoleEntityEntity.
package com.wagyuniam.kashimoaddon.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class KashimoPoleEntityEntity extends Entity {
    public KashimoPoleEntityEntity(EntityType<KashimoPoleEntityEntity> type, Level level) {
        super(type, level);
    }
}
