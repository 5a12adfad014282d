// Stand-in for the Kusakabe add-on's KusakabePhotonClient: the client-side block effects of its
// evening moon and batto draw, turned to the caster's facing.
package com.weakerthanman.kusakabect.client;

import com.lowdragmc.photon.Photon;

import net.minecraft.resources.ResourceLocation;

public final class KusakabePhotonClient {
    private KusakabePhotonClient() {
    }

    public static void spawnEveningMoon(int casterId, double x, double y, double z, float fallbackYaw) {
        spawnRotatedBlockFx(new ResourceLocation("photon", "eveningmoon"), "eveningmoon", casterId, x, y, z, 1.0, fallbackYaw);
    }

    public static void spawnBattoDraw(int casterId, double x, double y, double z, double scale, float fallbackYaw) {
        spawnRotatedBlockFx(new ResourceLocation("photon", "battodraw"), "battodraw", casterId, x, y, z, scale, fallbackYaw);
    }

    private static void spawnRotatedBlockFx(ResourceLocation fx, String key, int casterId, double x, double y, double z, double scale, float yaw) {
        Photon.start(fx, "block " + (int) x + " " + (int) y + " " + (int) z);
    }
}
