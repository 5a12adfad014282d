// Stand-in for Minecraft 1.20.1's NBT Tag (SRG names): a typed value that can be written and copied.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    /** getId */
    byte m_7060_();

    /** copy */
    Tag m_6426_();

    /** write */
    void m_6434_(DataOutput out) throws IOException;

    static Tag read(byte id, DataInput in) throws IOException {
        return switch (id) {
            case 1 -> new ByteTag(in.readByte());
            case 3 -> new IntTag(in.readInt());
            case 4 -> new LongTag(in.readLong());
            case 6 -> new DoubleTag(in.readDouble());
            case 8 -> new StringTag(in.readUTF());
            case 9 -> ListTag.read(in);
            case 10 -> CompoundTag.read(in);
            case 11 -> IntArrayTag.read(in);
            default -> throw new IOException("Unknown tag type " + id);
        };
    }
}
