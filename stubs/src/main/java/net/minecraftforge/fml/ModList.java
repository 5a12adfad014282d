// Stand-in for Forge's ModList: the loaded mods and the files they came from.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.forgespi.language.IModFileInfo;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, IModFileInfo> files = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }

    /** Called by the loader for each mod it finds. */
    public void add(String modId, IModFileInfo file) { files.put(modId, file); }

    public IModFileInfo getModFileById(String modId) { return files.get(modId); }

}
