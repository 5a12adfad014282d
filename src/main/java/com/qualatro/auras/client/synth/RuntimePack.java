/*
 * Serves synthesized client assets as a resource pack through one shared instance. A
 * client-resource request in one of the three handled namespaces goes through the location cache.
 * On its first request, SynthRouter runs with this pack's Sources, which read entries from the
 * installed mods' files through readMod, and the outcome is stored even when nothing was produced.
 * Found bytes come back as a supplier of fresh in-memory streams; anything else yields null. The
 * pack lists nothing and offers no root entries, so its assets are reached only by exact location.
 */
package com.qualatro.auras.client.synth;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.locating.IModFile;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Lazy client resource pack that supplies synthesized assets at runtime.
 *
 * Requests in the handled namespaces are routed through {@link SynthRouter},
 * which reads its source art from the installed mods' files.
 */
public final class RuntimePack implements PackResources {

    private static final Logger LOGGER = LogManager.getLogger("cursedfate_auras/RuntimePack");

    public static final String ID = "cursedfate_auras_runtime";
    /**
     * The constructor is private, so this is the only instance, and both caches below are shared
     * by every caller.
     */
    public static final RuntimePack INSTANCE = new RuntimePack();

    /**
     * Only these namespaces are reported for client resources; any other pack type gets an empty
     * set.
     */
    static final Set<String> NAMESPACES = Set.of("photon", "cursedfate_auras", "cursedfate");

    /** Synthesized bytes per location; unresolved locations are cached as empty. */
    final Map<ResourceLocation, Optional<byte[]>> cache = new ConcurrentHashMap<>();

    /** Mod files by mod id (empty = not loaded), looked up in the mod list once. */
    final Map<String, Optional<IModFile>> files = new ConcurrentHashMap<>();

    /**
     * Looks each mod file up once per id and stores a missing mod as an empty Optional, because
     * ConcurrentHashMap cannot hold null values. Returns null when the mod is not loaded or the
     * entry does not exist. An IOException is rethrown unchecked, and SynthRouter.synth turns it
     * into a null result.
     */
    byte[] readMod(String modid, String path) {
        var file = files.computeIfAbsent(modid, id -> {
            IModFileInfo info = ModList.get().getModFileById(id);
            return info == null ? Optional.empty() : Optional.of(info.getFile());
        });
        if (file.isEmpty()) return null;
        try {
            Path p = file.get().findResource(path);
            return Files.exists(p) ? Files.readAllBytes(p) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Each method binds one fixed mod id to readMod, so the router picks its source mod by method
     * rather than by id string.
     */
    final SynthRouter.Sources sources = new SynthRouter.Sources() {
        @Override public byte[] own(String path) { return readMod("cursedfate_auras", path); }
        @Override public byte[] cursedfate(String path) { return readMod("cursedfate", path); }
        @Override public byte[] kusakabe(String path) { return readMod("kusakabe_ct", path); }
        @Override public byte[] kashimo(String path) { return readMod("kashimo", path); }
        @Override public byte[] ratio(String path) { return readMod("ratio_addon", path); }
    };

    @Override
    public IoSupplier<InputStream> m_8017_(String... path) {
        return null;
    }

    @Override
    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
        // Other pack types and foreign namespaces are refused before the cache is touched, so they
        // add no entries.
        if (type != PackType.CLIENT_RESOURCES
                || !NAMESPACES.contains(location.m_135827_())) return null;
        String lowerPath = location.m_135815_().toLowerCase();
        // Paths containing soul, punch or shrinecut are logged at warn level with their outcome;
        // for example, fx/soulpunchhitblue.fx logs its byte count or NULL (unresolved).
        boolean trace = lowerPath.contains("soul") || lowerPath.contains("punch") || lowerPath.contains("shrinecut");
        // computeIfAbsent runs the router at most once per location. A null result is kept as
        // Optional.empty, so an unresolved location is not retried on later requests.
        var bytes = cache.computeIfAbsent(location, l ->
                Optional.ofNullable(SynthRouter.synth(sources, l.m_135827_(), l.m_135815_())));
        if (trace) {
            LOGGER.warn("[RuntimePack] {}:{} -> {}", location.m_135827_(), location.m_135815_(),
                    bytes.map(b -> b.length + " bytes").orElse("NULL (unresolved)"));
        }
        // Each call of the supplier opens a new stream over the same cached array, so the asset
        // can be read again from its start.
        return bytes.map(b -> (IoSupplier<InputStream>) () -> new ByteArrayInputStream(b)).orElse(null);
    }

    @Override
    public void m_8031_(PackType type, String namespace, String prefix, ResourceOutput output) {}

    @Override
    public Set<String> m_5698_(PackType type) {
        return type == PackType.CLIENT_RESOURCES ? NAMESPACES : Set.of();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T m_5550_(MetadataSectionSerializer<T> serializer) {
        // Only the pack metadata section is answered, matched by identity with its serializer
        // constant; every other section gets null.
        if (serializer == PackMetadataSection.f_243696_) {
            return (T) new PackMetadataSection(Component.m_237113_("Cursed Fate Auras runtime assets"), 15);
        }
        return null;
    }

    @Override
    public String m_5542_() {
        return ID;
    }

    @Override
    public boolean m_246538_() {
        return true;
    }

    @Override
    public void close() {}

    private RuntimePack() {}
}
