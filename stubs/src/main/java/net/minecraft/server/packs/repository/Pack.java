// Stand-in for Minecraft 1.20.1's Pack (SRG names) with Forge's Pack.Info: a pack in the pack list.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.flag.FeatureFlagSet;

/**
 * A pack list entry that opens its resources through its supplier on demand; unlike Minecraft,
 * creating one here drops the title, required flag, fixed position and source, so nothing reads
 * them back.
 */
public final class Pack {
    @FunctionalInterface
    public interface ResourcesSupplier {
        PackResources open(String id);
    }

    public record Info(Component description, int dataFormat, int resourceFormat, FeatureFlagSet requestedFeatures, boolean hidden) { }

    public enum Position {
        TOP, BOTTOM
    }

    private final String id;
    private final ResourcesSupplier resources;
    private final Info info;
    private final PackType type;
    private final Position position;

    private Pack(String id, ResourcesSupplier resources, Info info, PackType type, Position position) {
        this.id = id;
        this.resources = resources;
        this.info = info;
        this.type = type;
        this.position = position;
    }

    /** create */
    public static Pack m_245512_(String id, Component title, boolean required, ResourcesSupplier resources, Info info,
                                 PackType type, Position position, boolean fixedPosition, PackSource source) {
        return new Pack(id, resources, info, type, position);
    }

    /** getId */
    public String m_10446_() { return id; }
    /** open */
    public PackResources m_10445_() { return resources.open(id); }
    /** getDefaultPosition */
    public Position m_10451_() { return position; }
    public boolean isHidden() { return info.hidden(); }
    public PackType type() { return type; }
}
