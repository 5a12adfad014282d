/*
 * On the client, binds each grabeblue colour variant registered in AurasParticleTypes to the same
 * GrabeblueParticle sprite-set provider.
 */
package com.qualatro.auras;

import cursedfate.client.particle.GrabeblueParticle;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class AurasParticles {
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // Iterates the map's values in insertion order; every handle gets the same provider, so
        // colour variants differ only by registry name.
        for (RegistryObject<SimpleParticleType> type : AurasParticleTypes.GRABEBLUE_VARIANTS.values()) {
            event.registerSpriteSet(type.get(), GrabeblueParticle::provider);
        }
    }
}
