// Stand-in for Minecraft 1.20.1's ParticleEngine: a provider per particle type, each with the
// sprite set read from its particles/<name>.json definition.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    private final Map<ResourceLocation, List<ResourceLocation>> spriteSets = new LinkedHashMap<>();
    private final Map<ResourceLocation, ParticleProvider<?>> providers = new LinkedHashMap<>();

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        if (id == null) throw new IllegalArgumentException("Unregistered particle type " + type);
        List<ResourceLocation> sprites = new ArrayList<>();
        spriteSets.put(id, sprites);
        // The sprite set handed to the provider holds only the texture names from the definition,
        // unlike vanilla, whose sprite sets hand out stitched atlas sprites.
        providers.put(id, registration.create(() -> sprites));
    }

    public Map<ResourceLocation, ParticleProvider<?>> providers() { return providers; }

    /** Reads each registered type's definition; a type with none keeps an empty sprite set. */
    public void reload(ResourceManager resources) {
        // Reloading here is a plain synchronous pass over the resource manager, while vanilla
        // prepares particle definitions as an asynchronous reload listener.
        spriteSets.forEach((id, sprites) -> {
            sprites.clear();
            try (InputStream in = resources.m_215595_(new ResourceLocation(id.m_135827_(), "particles/" + id.m_135815_() + ".json"))) {
                JsonObject json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement e : json.getAsJsonArray("textures")) sprites.add(new ResourceLocation(e.getAsString()));
            } catch (Exception missing) {
                // No definition: the provider draws nothing.
            }
        });
    }

    public List<ResourceLocation> sprites(ResourceLocation type) { return spriteSets.getOrDefault(type, List.of()); }
}
