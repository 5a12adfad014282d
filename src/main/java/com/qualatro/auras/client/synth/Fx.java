/*
 * Converts gzip-compressed NBT bytes to and from an in-memory tree of Tag objects, and compares
 * several such trees position by position. readGz unwraps the gzip stream, checks that the root is
 * a compound and hands off to the recursive read, which dispatches on each tag's numeric id;
 * writeGz and write emit the same layout in the same order. walk descends through several trees at
 * once, following the first tree's shape, and reports each non-container tag to a Visitor. All
 * methods are static, and each IOException is rethrown as an UncheckedIOException.
 */
package com.qualatro.auras.client.synth;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Minimal, self-contained NBT decoder/encoder.
 *  Reads a gzip-compressed NBT blob into a generic Tag tree and walks matching trees side by side. */
public final class Fx {
    /**
     * Each subclass returns the fixed id that read and write switch on, so the id written before a
     * value and the Java type built for it agree.
     */
    public abstract static class Tag { public abstract int id(); }
    public static final class B extends Tag { public byte v; public B(byte v){this.v=v;} @Override public int id(){return 1;} }
    public static final class S extends Tag { public short v; public S(short v){this.v=v;} @Override public int id(){return 2;} }
    public static final class I extends Tag { public int v; public I(int v){this.v=v;} @Override public int id(){return 3;} }
    public static final class L extends Tag { public long v; public L(long v){this.v=v;} @Override public int id(){return 4;} }
    public static final class F extends Tag { public float v; public F(float v){this.v=v;} @Override public int id(){return 5;} }
    public static final class D extends Tag { public double v; public D(double v){this.v=v;} @Override public int id(){return 6;} }
    public static final class BA extends Tag { public byte[] v; public BA(byte[] v){this.v=v;} @Override public int id(){return 7;} }
    public static final class Str extends Tag { public String v; public Str(String v){this.v=v;} @Override public int id(){return 8;} }
    public static final class Lst extends Tag { public int elemId; public List<Tag> v = new ArrayList<>(); @Override public int id(){return 9;} }
    public static final class Cmp extends Tag { public LinkedHashMap<String, Tag> v = new LinkedHashMap<>(); @Override public int id(){return 10;} }
    public static final class IA extends Tag { public int[] v; public IA(int[] v){this.v=v;} @Override public int id(){return 11;} }
    public static final class LA extends Tag { public long[] v; public LA(long[] v){this.v=v;} @Override public int id(){return 12;} }

    /**
     * Receives one leaf position at a time: the slash-and-bracket path to it and the tags found
     * there, in the same order as the trees passed to walk.
     */
    public interface Visitor { void visit(String path, Tag[] tags); }

    /** Parse {@code data} (a gzip-compressed NBT blob) into its root compound tag. */
    public static Cmp readGz(byte[] data) {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(
                new GZIPInputStream(new ByteArrayInputStream(data))))) {
            // Anything but a compound at the root is rejected, and the catch below rethrows the
            // IOException unchecked.
            int id = in.readUnsignedByte();
            if (id != 10) throw new IOException("root " + id);
            // The root's name is read only to advance the stream and is then dropped, so writeGz
            // cannot reproduce it.
            readUtf(in);
            return (Cmp) read(in, 10);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** Re-encode a compound as a gzip-compressed NBT blob (BEST_COMPRESSION). Round-trips {@link #readGz}. */
    public static byte[] writeGz(Cmp root) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The anonymous GZIPOutputStream subclass sets its protected Deflater to maximum
        // compression in an instance initializer, before any bytes are written.
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(bos) {{ def.setLevel(java.util.zip.Deflater.BEST_COMPRESSION); }}))) {
            out.writeByte(10); writeUtf(out, ""); write(out, root);
        } catch (IOException e) { throw new UncheckedIOException(e); }
        // Read after the try block, so closing the streams has flushed the buffer and written the
        // gzip trailer into bos.
        return bos.toByteArray();
    }

    static String readUtf(DataInputStream in) throws IOException {
        // The length prefix is an unsigned short, so one string holds at most 65535 encoded bytes.
        // The bytes are the modified UTF-8 that NBT uses.
        return in.readUTF();
    }

    static void writeUtf(DataOutputStream out, String s) throws IOException {
        out.writeUTF(s);
    }

    static Tag read(DataInputStream in, int id) throws IOException {
        switch (id) {
            case 1: return new B(in.readByte());
            case 2: return new S(in.readShort());
            case 3: return new I(in.readInt());
            case 4: return new L(in.readLong());
            case 5: return new F(in.readFloat());
            case 6: return new D(in.readDouble());
            case 7: { int n = in.readInt(); byte[] a = new byte[n]; in.readFully(a); return new BA(a); }
            case 8: return new Str(readUtf(in));
            // Every element is read with the one element id stored before the count, so a list
            // holds a single tag type; an empty list still carries that id.
            case 9: { Lst l = new Lst(); l.elemId = in.readUnsignedByte(); int n = in.readInt(); for (int i=0;i<n;i++) l.v.add(read(in, l.elemId)); return l; }
            // Entries run until a zero id byte, which has no name or payload; a repeated name
            // replaces the earlier value but keeps its earlier position in the LinkedHashMap.
            case 10: { Cmp c = new Cmp(); while (true) { int t = in.readUnsignedByte(); if (t == 0) break; String name = readUtf(in); c.v.put(name, read(in, t)); } return c; }
            case 11: { int n = in.readInt(); int[] a = new int[n]; for (int i=0;i<n;i++) a[i] = in.readInt(); return new IA(a); }
            case 12: { int n = in.readInt(); long[] a = new long[n]; for (int i=0;i<n;i++) a[i] = in.readLong(); return new LA(a); }
            default: throw new IOException("tag " + id);
        }
    }

    static void write(DataOutputStream out, Tag t) throws IOException {
        switch (t.id()) {
            case 1: out.writeByte(((B) t).v); break;
            case 2: out.writeShort(((S) t).v); break;
            case 3: out.writeInt(((I) t).v); break;
            case 4: out.writeLong(((L) t).v); break;
            case 5: out.writeFloat(((F) t).v); break;
            case 6: out.writeDouble(((D) t).v); break;
            case 7: { byte[] a = ((BA) t).v; out.writeInt(a.length); out.write(a); break; }
            case 8: writeUtf(out, ((Str) t).v); break;
            case 9: { Lst l = (Lst) t; out.writeByte(l.elemId); out.writeInt(l.v.size()); for (Tag e : l.v) write(out, e); break; }
            // Each entry is written as id, name, then payload in map order, followed by the zero
            // end byte that the reader's loop stops on.
            case 10: for (Map.Entry<String, Tag> e : ((Cmp) t).v.entrySet()) { out.writeByte(e.getValue().id()); writeUtf(out, e.getKey()); write(out, e.getValue()); } out.writeByte(0); break;
            case 11: { int[] a = ((IA) t).v; out.writeInt(a.length); for (int x : a) out.writeInt(x); break; }
            case 12: { long[] a = ((LA) t).v; out.writeInt(a.length); for (long x : a) out.writeLong(x); break; }
            default: break;
        }
    }

    /** Visit every scalar leaf across N structurally-identical tag trees (walks side by side). */
    public static void walk(String path, Tag[] tags, Visitor v) {
        Tag t0 = tags[0];
        // Keys and list lengths come only from the first tree; every other tree is cast to the
        // same type and read by those keys or indexes, so the trees must share their structure.
        // Starting at path "root", key items and then index 2 give root/items[2].
        if (t0 instanceof Cmp c0) {
            for (String k : c0.v.keySet()) {
                Tag[] sub = new Tag[tags.length];
                for (int i = 0; i < tags.length; i++) sub[i] = ((Cmp) tags[i]).v.get(k);
                walk(path + "/" + k, sub, v);
            }
        } else if (t0 instanceof Lst l0) {
            for (int j = 0; j < l0.v.size(); j++) {
                Tag[] sub = new Tag[tags.length];
                for (int i = 0; i < tags.length; i++) sub[i] = ((Lst) tags[i]).v.get(j);
                walk(path + "[" + j + "]", sub, v);
            }
        } else {
            // Byte, int and long arrays are not treated as containers here, so they reach the
            // visitor whole, like scalars.
            v.visit(path, tags);
        }
    }

    public static byte[] readAll(InputStream in) {
        // The try-with-resources closes the caller's stream once all of its bytes are read.
        try (InputStream s = in) { return s.readAllBytes(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private Fx() {}
}
