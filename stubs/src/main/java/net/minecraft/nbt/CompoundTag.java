// Stand-in for Minecraft 1.20.1's CompoundTag (SRG names, NBT type 10): named tags that really
// store, copy and write their values.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keys keep insertion order here, for getAllKeys and for writing; Minecraft's CompoundTag
     * keeps them in a HashMap, with no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte m_7060_() { return 10; }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    /** put */
    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }
    /** putString */
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }
    /** putBoolean */
    public void m_128379_(String key, boolean value) { tags.put(key, new ByteTag((byte) (value ? 1 : 0))); }
    /** putLong */
    public void m_128356_(String key, long value) { tags.put(key, new LongTag(value)); }
    /** putDouble */
    public void m_128347_(String key, double value) { tags.put(key, new DoubleTag(value)); }
    /** putUUID */
    public void m_128362_(String key, UUID value) { tags.put(key, NbtUtils.m_129226_(value)); }

    /** get */
    public Tag m_128423_(String key) { return tags.get(key); }
    /** getAllKeys */
    public Set<String> m_128431_() { return tags.keySet(); }
    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    /** remove */
    public void m_128473_(String key) { tags.remove(key); }

    /** contains(key, type); 99 accepts any number. */
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        return t != null && (t.m_7060_() == type || (type == 99 && t instanceof NumericTag));
    }

    /**
     * getBoolean reads through this as a double, so IntTag 256 or DoubleTag 0.5 gives true;
     * Minecraft narrows to a byte first, and both give false.
     */
    private double number(String key) { return tags.get(key) instanceof NumericTag n ? n.asDouble() : 0; }

    /** getBoolean */
    public boolean m_128471_(String key) { return number(key) != 0; }
    /** getLong */
    public long m_128454_(String key) { return tags.get(key) instanceof NumericTag n ? n.asLong() : 0L; }
    /** getDouble */
    public double m_128459_(String key) { return number(key); }
    /** getString */
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    /** getIntArray */
    public int[] m_128465_(String key) { return tags.get(key) instanceof IntArrayTag a ? a.value() : new int[0]; }
    /** getUUID */
    public UUID m_128342_(String key) { return NbtUtils.m_129233_(tags.get(key)); }
    /** getCompound: a new, unattached compound when the key holds none. */
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** getList: an empty list unless the key holds a list of that element type. */
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).m_7060_() == type)) return l;
        return new ListTag();
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().m_6434_(out);
        }
        out.writeByte(0);
    }

    /**
     * No nesting limit is kept here; Minecraft's reader refuses compounds nested deeper than 512.
     */
    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(type, in));
        }
        return tag;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints the map's own form, such as {a=ByteTag[value=1]}; Minecraft prints SNBT, such as
     * {a:1b}.
     */
    @Override public String toString() { return tags.toString(); }
}
