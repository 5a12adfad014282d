package com.qualatro.auras;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// On login, sends the joining player the hidden state of every online player
// hiding their Divergent Fist, and broadcasts the joining player's own hidden
// state to everyone.
@Mod.EventBusSubscriber(modid = "cursedfate_auras")
public final class DivergentFistHiddenJoinSync {
    private DivergentFistHiddenJoinSync() {
    }

    @SubscribeEvent
    public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer joining)) return;
        for (ServerPlayer online : joining.m_20194_().m_6846_().m_11314_()) {
            // Only players who are hiding produce a packet; visible players send nothing.
            if (DivergentFistVisibilityState.isHidden(online)) {
                DivergentFistVisibilityState.sendTo(joining, online.m_20148_(), true);
            }
        }
        // The joiner's own hidden state goes to every connected player, so others see it too.
        if (DivergentFistVisibilityState.isHidden(joining)) {
            DivergentFistVisibilityState.broadcast(joining.m_20148_(), true);
        }
    }
}
