/*
 * Queues one particle type per aura colour, named grabeblue_<id>, in a deferred register and keeps
 * the handles in a map from colour id to registry handle for client code to bind providers to. The
 * register calls run in the static block when this class is first loaded, which happens when
 * AurasAddon hands REGISTRY to the mod bus.
 */
package com.qualatro.auras;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class AurasParticleTypes {
    public static final DeferredRegister<ParticleType<?>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, AurasAddon.MOD_ID);

    /** Aura colors that get their own grabeblue particle variant. */
    private static final String[] AURA_IDS = {
            "blue", "cyan", "green", "pink", "purple", "red", "yellow", "black",
            "orange", "inverse", "divine", "theos", "gemini", "vitriol", "frenzy", "bayle",
            "vanguard", "ancient", "rem", "sanguine", "larper",
    };

    /**
     * LinkedHashMap keeps the AURA_IDS order; keys are the bare colour ids, so "red" maps to the
     * handle for grabeblue_red.
     */
    public static final Map<String, RegistryObject<SimpleParticleType>> GRABEBLUE_VARIANTS = new LinkedHashMap<>();

    static {
        for (String id : AURA_IDS) {
            GRABEBLUE_VARIANTS.put(id,
                    REGISTRY.register("grabeblue_" + id, () -> new SimpleParticleType(true)));
        }
    }

    private AurasParticleTypes() {
    }
}
