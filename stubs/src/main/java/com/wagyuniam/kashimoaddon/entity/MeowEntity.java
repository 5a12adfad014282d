// Stand-in for the Kashimo add-on's MeowEntity.
package com.wagyuniam.kashimoaddon.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MeowEntity extends Entity {
    public MeowEntity(EntityType<MeowEntity> type, Level level) {
        super(type, level);
    }
}
