// Stand-in for Forge SPI's IModFile: a mod's jar or folder, whose entries are read as paths.
package net.minecraftforge.forgespi.locating;

import java.nio.file.Path;

public interface IModFile {
    Path findResource(String... path);
}
