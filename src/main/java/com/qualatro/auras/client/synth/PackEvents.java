/*
 * Adds one client resource pack, backed by the shared RuntimePack.INSTANCE, whenever the game
 * gathers client resource packs. The subscriber sits on the mod event bus and is registered only
 * on the client.
 */
package com.qualatro.auras.client.synth;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Registers the synthesized runtime pack for discovery. Client-only. */
@Mod.EventBusSubscriber(modid = "cursedfate_auras", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class PackEvents {
    private PackEvents() {}

    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {
        // The event also fires for server data packs, which are ignored here.
        if (event.getPackType() != PackType.CLIENT_RESOURCES) return;
        // The resources supplier ignores the id and always returns the same instance; the pack is
        // marked required and fixed in position at the bottom of the order.
        event.addRepositorySource(consumer -> consumer.accept(Pack.m_245512_(
            "cursedfate_auras_runtime",
            Component.m_237113_("Cursed Fate Auras Runtime"),
            true,
            id -> RuntimePack.INSTANCE,
            new Pack.Info(Component.m_237113_("Cursed Fate Auras runtime assets"),
                15, 15, FeatureFlagSet.m_246902_(), true),
            PackType.CLIENT_RESOURCES, Pack.Position.BOTTOM, true,
            PackSource.f_10528_)));
    }
}
