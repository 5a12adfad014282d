// Stand-in for Minecraft 1.20.1's NumericTag: the number tags, read as any number type.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    double asDouble();

    long asLong();
}
