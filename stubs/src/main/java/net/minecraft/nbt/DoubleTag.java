// Stand-in for Minecraft 1.20.1's DoubleTag: a double value (NBT type 6).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record DoubleTag(double value) implements NumericTag {
    @Override public byte m_7060_() { return 6; }
    @Override public Tag m_6426_() { return this; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeDouble(value); }
    @Override public double asDouble() { return value; }
    @Override public long asLong() { return (long) value; }
}
