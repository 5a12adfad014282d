// Stand-in for Minecraft 1.20.1's Options (SRG names): the client's key bindings.
package net.minecraft.client;

public class Options {
    /** keyUse: right click. */
    public final KeyMapping f_92095_ = new KeyMapping("key.use");
}
