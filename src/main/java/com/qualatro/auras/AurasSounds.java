/*
 * Queues two sound events under the addon's namespace in a deferred register that AurasAddon
 * attaches to the mod bus; each registry name matches its ResourceLocation path.
 */
package com.qualatro.auras;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class AurasSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, AurasAddon.MOD_ID);

    /**
     * The handle resolves only after the register has been attached to the mod bus and
     * registration has run.
     */
    public static final RegistryObject<SoundEvent> REM_YOROKOBI = SOUND_EVENTS.register("rem_yorokobi",
            () -> SoundEvent.m_262824_(new ResourceLocation(AurasAddon.MOD_ID, "rem_yorokobi")));
    public static final RegistryObject<SoundEvent> HYPER_GONER_LAUGH = SOUND_EVENTS.register("hyper_goner_laugh",
            () -> SoundEvent.m_262824_(new ResourceLocation(AurasAddon.MOD_ID, "hyper_goner_laugh")));
}
