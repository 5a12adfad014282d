// Stand-in for Minecraft 1.20.1's BuiltInRegistries (SRG names); Forge's registries wrap the same ones.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    /** ENTITY_TYPE */
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>("entity_type");

    private BuiltInRegistries() {
    }
}
