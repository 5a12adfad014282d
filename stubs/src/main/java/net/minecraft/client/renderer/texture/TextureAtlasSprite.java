// Stand-in for Minecraft 1.20.1's TextureAtlasSprite (SRG names): a sprite's place in its atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final SpriteContents contents;
    private final float u0, u1, v0, v1;

    public TextureAtlasSprite(SpriteContents contents, float u0, float u1, float v0, float v1) {
        this.contents = contents;
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    /** contents */
    public SpriteContents m_245424_() { return contents; }
    /** getU0 */
    public float m_118409_() { return u0; }
    /** getU1 */
    public float m_118410_() { return u1; }
    /** getV0 */
    public float m_118411_() { return v0; }
    /** getV1 */
    public float m_118412_() { return v1; }
    /** uploadFirstFrame: the sprite's images are read where they are, so there is nothing to copy. */
    public void m_118416_() { }
}
