// Stand-in for Minecraft 1.20.1's NbtUtils (SRG names): UUIDs as four-int arrays.
package net.minecraft.nbt;

import java.util.UUID;

public final class NbtUtils {
    private NbtUtils() {
    }

    /** createUUID */
    public static IntArrayTag m_129226_(UUID uuid) {
        long most = uuid.getMostSignificantBits(), least = uuid.getLeastSignificantBits();
        return new IntArrayTag(new int[]{(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    /** loadUUID */
    public static UUID m_129233_(Tag tag) {
        // A null tag gives IllegalArgumentException here; Minecraft's loadUUID fails with
        // NullPointerException.
        if (!(tag instanceof IntArrayTag a) || a.value().length != 4) throw new IllegalArgumentException("Expected a UUID tag, got " + tag);
        int[] v = a.value();
        return new UUID((long) v[0] << 32 | (v[1] & 0xFFFFFFFFL), (long) v[2] << 32 | (v[3] & 0xFFFFFFFFL));
    }
}
