// Stand-in for the Kusakabe add-on's CursedFateBridge: where Kusakabe runs its commands through
// cursedfate, as the entity at permission 4.
package com.weakerthanman.kusakabect.helpers;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class CursedFateBridge {
    private CursedFateBridge() {
    }

    public static int runCommand(Entity entity, String command) {
        if (entity.m_20194_() == null) return 0;
        return entity.m_20194_().m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, entity.m_20182_(), entity.m_20155_(),
                (ServerLevel) entity.m_9236_(), 4, entity.m_7755_().getString(), entity.m_5446_(), entity.m_20194_(), entity), command);
    }
}
