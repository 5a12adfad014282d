// Stand-in for Minecraft 1.20.1's AbstractTexture (SRG names): a texture the texture manager holds.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    /** bind */
    public void m_117966_() { }

    @Override
    public void close() {
    }
}
