// Stand-in for Minecraft 1.20.1's TagParser (SRG names): reads SNBT such as {Tags:["a"],Id:2.0d}.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class TagParser {
    private final String s;
    private int i;

    private TagParser(String s) {
        this.s = s;
    }

    /** parseTag */
    public static CompoundTag m_129359_(String snbt) throws CommandSyntaxException {
        TagParser p = new TagParser(snbt);
        if (!(p.value() instanceof CompoundTag tag)) throw new CommandSyntaxException("Expected a compound: " + snbt);
        p.skip();
        if (p.i != snbt.length()) throw new CommandSyntaxException("Trailing data in " + snbt);
        return tag;
    }

    private void skip() { while (i < s.length() && s.charAt(i) == ' ') i++; }

    private void expect(char c) throws CommandSyntaxException {
        skip();
        if (i >= s.length() || s.charAt(i) != c) throw new CommandSyntaxException("Expected '" + c + "' at " + i + " in " + s);
        i++;
    }

    private boolean at(char c) {
        skip();
        return i < s.length() && s.charAt(i) == c;
    }

    private String word() throws CommandSyntaxException {
        skip();
        if (at('"')) {
            // A quoted string ends at the next double quote, with no escapes and no single quotes;
            // Minecraft's parser handles both.
            int end = s.indexOf('"', ++i);
            if (end < 0) throw new CommandSyntaxException("Unclosed string in " + s);
            String w = s.substring(i, end);
            i = end + 1;
            return w;
        }
        int start = i;
        while (i < s.length() && ",:]} ".indexOf(s.charAt(i)) < 0) i++;
        if (start == i) throw new CommandSyntaxException("Expected a value at " + i + " in " + s);
        return s.substring(start, i);
    }

    private Tag value() throws CommandSyntaxException {
        if (at('{')) {
            i++;
            CompoundTag tag = new CompoundTag();
            while (!at('}')) {
                String key = word();
                expect(':');
                tag.m_128365_(key, value());
                if (!at('}')) expect(',');
            }
            i++;
            return tag;
        }
        // A typed array such as [I;1,2] is not read as one here; its first item becomes the string
        // "I;1", where Minecraft builds an IntArrayTag.
        if (at('[')) {
            i++;
            ListTag list = new ListTag();
            while (!at(']')) {
                list.add(value());
                if (!at(']')) expect(',');
            }
            i++;
            return list;
        }
        boolean quoted = at('"');
        String w = word();
        if (quoted) return new StringTag(w);
        if (w.equals("true") || w.equals("false")) return new ByteTag((byte) (w.equals("true") ? 1 : 0));
        try {
            // Only the b, l and d suffixes are known here, so 1s and 1.5f come back as strings;
            // Minecraft reads them as a short and a float.
            char suffix = Character.toLowerCase(w.charAt(w.length() - 1));
            String digits = w.substring(0, w.length() - 1);
            if (suffix == 'b') return new ByteTag(Byte.parseByte(digits));
            if (suffix == 'l') return new LongTag(Long.parseLong(digits));
            if (suffix == 'd') return new DoubleTag(Double.parseDouble(digits));
            if (w.contains(".")) return new DoubleTag(Double.parseDouble(w));
            return new IntTag(Integer.parseInt(w));
        } catch (NumberFormatException e) {
            return new StringTag(w);
        }
    }
}
