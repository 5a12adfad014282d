// Stand-in for Minecraft 1.20.1's MipmapGenerator (SRG names): halves an image once per extra level.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public final class MipmapGenerator {
    private MipmapGenerator() {
    }

    /** generateMipLevels: the base image followed by each halved level. */
    public static NativeImage[] m_246246_(NativeImage[] base, int extraLevels) {
        NativeImage[] out = new NativeImage[extraLevels + 1];
        out[0] = base[0];
        for (int level = 1; level <= extraLevels; level++) {
            NativeImage prev = out[level - 1];
            NativeImage next = new NativeImage(Math.max(1, prev.m_84982_() / 2), Math.max(1, prev.m_85084_() / 2));
            for (int y = 0; y < next.m_85084_(); y++) {
                for (int x = 0; x < next.m_84982_(); x++) next.m_84988_(x, y, prev.m_84985_(Math.min(prev.m_84982_() - 1, x * 2), Math.min(prev.m_85084_() - 1, y * 2)));
            }
            out[level] = next;
        }
        return out;
    }
}
