// Stand-in for Minecraft 1.20.1's StringTag (NBT type 8).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Written with writeUTF; copying returns the same tag.
 */
public record StringTag(String value) implements Tag {
    @Override public byte m_7060_() { return 8; }
    @Override public Tag m_6426_() { return this; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeUTF(value); }
}
