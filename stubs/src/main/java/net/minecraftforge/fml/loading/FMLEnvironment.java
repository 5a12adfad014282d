// Stand-in for Forge's FMLEnvironment: the physical side. The stand-in game is an integrated
// client, like singleplayer.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
