// Stand-in for Minecraft 1.20.1's IntArrayTag (NBT type 11); UUIDs are stored as four ints.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Record equality compares the array by identity, unlike Minecraft's, which compares contents.
 */
public record IntArrayTag(int[] value) implements Tag {
    @Override public byte m_7060_() { return 11; }
    @Override public Tag m_6426_() { return new IntArrayTag(value.clone()); }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int v : value) out.writeInt(v);
    }

    static IntArrayTag read(DataInput in) throws IOException {
        int[] value = new int[in.readInt()];
        for (int i = 0; i < value.length; i++) value[i] = in.readInt();
        return new IntArrayTag(value);
    }
}
