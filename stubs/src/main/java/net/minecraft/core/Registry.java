// Stand-in for Minecraft 1.20.1's Registry (SRG names), also serving as Forge's registry of the same objects.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Registration never closes here, whereas Minecraft's registries reject additions once frozen;
 * only a repeated key is refused.
 */
public class Registry<T> implements IForgeRegistry<T> {
    private final String name;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public Registry(String name) {
        this.name = name;
    }

    @Override
    public synchronized void register(ResourceLocation key, T value) {
        if (byId.containsKey(key)) throw new IllegalStateException("Duplicate " + name + " registration: " + key);
        byId.put(key, value);
        byValue.put(value, key);
    }

    /** getKey */
    public ResourceLocation m_7981_(T value) { return byValue.get(value); }

    /** get */
    public T m_7745_(ResourceLocation key) { return byId.get(key); }

    @Override public ResourceLocation getKey(T value) { return m_7981_(value); }
    @Override public T getValue(ResourceLocation key) { return m_7745_(key); }
    @Override public boolean containsKey(ResourceLocation key) { return byId.containsKey(key); }
    @Override public Set<ResourceLocation> getKeys() { return byId.keySet(); }
}
