// Stand-in for Forge's ModConfig: a mod's config spec and the file it lives in.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec, String modId) {
    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() { return name().toLowerCase(); }
    }

    /** The file name Forge gives it, e.g. cursedfate_auras-common.toml. */
    public String getFileName() { return modId + "-" + type.extension() + ".toml"; }
}
