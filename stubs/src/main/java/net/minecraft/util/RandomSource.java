// Stand-in for Minecraft 1.20.1's RandomSource (SRG names).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** nextInt(bound) */
    int m_188503_(int bound);

    /** create */
    static RandomSource m_216327_() {
        Random random = new Random();
        return random::nextInt;
    }
}
