// Stand-in for the Kusakabe add-on's KusakabeVfxHelper: ends a Photon effect, given by its full id, on an entity.
package com.weakerthanman.kusakabect.helpers;

import com.lowdragmc.photon.Photon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public final class KusakabeVfxHelper {
    private KusakabeVfxHelper() {
    }

    public static void clearPhotonFx(Entity entity, String effect, boolean forceDeath) {
        ResourceLocation fx = ResourceLocation.m_135820_(effect);
        if (fx != null && entity != null) Photon.remove(fx, entity.m_7755_().getString());
    }
}
