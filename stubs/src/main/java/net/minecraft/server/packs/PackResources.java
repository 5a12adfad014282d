// Stand-in for Minecraft 1.20.1's PackResources (SRG names): one resource pack's files.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable {
    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {
    }

    /** getRootResource */
    IoSupplier<InputStream> m_8017_(String... path);

    /** getResource: null when this pack has no such file. */
    IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location);

    /** listResources */
    void m_8031_(PackType type, String namespace, String prefix, ResourceOutput output);

    /** getNamespaces */
    Set<String> m_5698_(PackType type);

    /** getMetadataSection */
    <T> T m_5550_(MetadataSectionSerializer<T> serializer);

    /** packId */
    String m_5542_();

    /** isBuiltin */
    default boolean m_246538_() { return false; }

    @Override
    void close();
}
