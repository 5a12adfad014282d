// Stand-in for Minecraft 1.20.1's ResourceManager (SRG names): opens a resource from the first
// pack, by priority, that has it.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class ResourceManager {
    /** Highest priority first. */
    private final List<PackResources> packs = new ArrayList<>();

    public ResourceManager(List<PackResources> packsByPriority) {
        packs.addAll(packsByPriority);
    }

    public List<PackResources> packs() { return packs; }

    /** open */
    public InputStream m_215595_(ResourceLocation location) throws IOException {
        for (PackResources pack : packs) {
            IoSupplier<InputStream> found = pack.m_214146_(PackType.CLIENT_RESOURCES, location);
            if (found != null) return found.get();
        }
        throw new FileNotFoundException(location.toString());
    }
}
