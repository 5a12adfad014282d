/*
 * Mod entry point whose constructor hooks the addon's network channel, common config, sound and
 * particle registries and game rule into the loader when the mod is constructed.
 */
package com.qualatro.auras;

import com.qualatro.auras.network.AurasNetwork;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("cursedfate_auras")
public class AurasAddon {
    public static final String MOD_ID = "cursedfate_auras";

    public AurasAddon() {
        AurasNetwork.register();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, AurasConfig.SPEC);
        AurasSounds.SOUND_EVENTS.register(FMLJavaModLoadingContext.get().getModEventBus());
        AurasParticleTypes.REGISTRY.register(FMLJavaModLoadingContext.get().getModEventBus());
        // Only loads the game-rule class, so its static key is registered.
        AurasGameRules.init();
    }
}
