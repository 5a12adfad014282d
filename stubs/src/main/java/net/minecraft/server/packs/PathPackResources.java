// Stand-in for Minecraft 1.20.1's PathPackResources (SRG names): a pack read from a folder or a
// jar's root, as each mod's own resources are.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.resources.IoSupplier;

/**
 * A resource pack read from a folder, with client resources under assets and server data under
 * data below the root.
 */
public class PathPackResources implements PackResources {
    private final String id;
    private final Path root;

    public PathPackResources(String id, Path root) {
        this.id = id;
        this.root = root;
    }

    private static String dir(PackType type) { return type == PackType.CLIENT_RESOURCES ? "assets" : "data"; }

    private static IoSupplier<InputStream> open(Path file) {
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }

    @Override public IoSupplier<InputStream> m_8017_(String... path) { return open(root.resolve(String.join("/", path))); }

    @Override
    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
        return open(root.resolve(dir(type)).resolve(location.m_135827_()).resolve(location.m_135815_()));
    }

    @Override
    public void m_8031_(PackType type, String namespace, String prefix, ResourceOutput output) {
        Path base = root.resolve(dir(type)).resolve(namespace);
        Path start = base.resolve(prefix);
        if (!Files.isDirectory(start)) return;
        try (Stream<Path> files = Files.walk(start)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) {
                ResourceLocation location = ResourceLocation.m_135820_(namespace + ":" + base.relativize(file).toString().replace('\\', '/'));
                if (location != null) output.accept(location, open(file));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Set<String> m_5698_(PackType type) {
        Path base = root.resolve(dir(type));
        if (!Files.isDirectory(base)) return Set.of();
        try (Stream<Path> dirs = Files.list(base)) {
            return dirs.filter(Files::isDirectory).map(p -> p.getFileName().toString().replace("/", "")).collect(Collectors.toSet());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T m_5550_(MetadataSectionSerializer<T> serializer) {
        // Unlike Minecraft, which parses pack.mcmeta, this only checks that the file exists and
        // gives the pack id as description with format 15; any other section gives null.
        return serializer == PackMetadataSection.f_243696_ && Files.exists(root.resolve("pack.mcmeta"))
                ? (T) new PackMetadataSection(Component.m_237113_(id), 15) : null;
    }

    @Override public String m_5542_() { return id; }
    @Override public void close() { }
}
