// Stand-in for Minecraft 1.20.1's ByteTag: a byte value (NBT type 1).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ByteTag(byte value) implements NumericTag {
    @Override public byte m_7060_() { return 1; }
    @Override public Tag m_6426_() { return this; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeByte(value); }
    @Override public double asDouble() { return value; }
    @Override public long asLong() { return (long) value; }
}
