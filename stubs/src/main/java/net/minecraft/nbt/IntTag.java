// Stand-in for Minecraft 1.20.1's IntTag: a int value (NBT type 3).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(int value) implements NumericTag {
    @Override public byte m_7060_() { return 3; }
    @Override public Tag m_6426_() { return this; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeInt(value); }
    @Override public double asDouble() { return value; }
    @Override public long asLong() { return (long) value; }
}
