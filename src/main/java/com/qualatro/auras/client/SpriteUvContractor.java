package com.qualatro.auras.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/**
 * Vertex consumer wrapper that converts atlas UVs lying inside the given sprite back into
 * sprite-local [0,1] coordinates (relative to the sprite's [minU,maxU]x[minV,maxV] box) before
 * forwarding them. A sprite with a zero-width span passes that coordinate through unchanged.
 */
public final class SpriteUvContractor implements VertexConsumer {
    private final VertexConsumer delegate;
    private final float u0, uSpan, v0, vSpan;

    public SpriteUvContractor(VertexConsumer delegate, TextureAtlasSprite sprite) {
        this.delegate = delegate;
        this.u0 = sprite.m_118409_();
        // The spans are captured once here, so later changes to the sprite are not seen by this
        // wrapper.
        this.uSpan = sprite.m_118410_() - sprite.m_118409_();
        this.v0 = sprite.m_118411_();
        this.vSpan = sprite.m_118412_() - sprite.m_118411_();
    }

    /**
     * Returns this rather than the delegate's result, so chained calls stay on the wrapper and
     * later UV calls are still remapped.
     */
    @Override public VertexConsumer m_5483_(double x, double y, double z) { delegate.m_5483_(x, y, z); return this; }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { delegate.m_6122_(r, g, b, a); return this; }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        // Maps an atlas coordinate onto the sprite box. For example, u0 = 0.25, uSpan = 0.125 and
        // u = 0.3125 give 0.5. A zero span would divide by zero, so the raw value is kept.
        float lu = uSpan != 0f ? (u - u0) / uSpan : u;
        float lv = vSpan != 0f ? (v - v0) / vSpan : v;
        delegate.m_7421_(lu, lv);
        return this;
    }

    /**
     * The integer UV overloads are forwarded unchanged; only the float UVs are remapped.
     */
    @Override public VertexConsumer m_7122_(int u, int v) { delegate.m_7122_(u, v); return this; }
    @Override public VertexConsumer m_7120_(int u, int v) { delegate.m_7120_(u, v); return this; }
    @Override public VertexConsumer m_5601_(float nx, float ny, float nz) { delegate.m_5601_(nx, ny, nz); return this; }
    @Override public void m_5752_() { delegate.m_5752_(); }
    @Override public void m_7404_(int r, int g, int b, int a) { delegate.m_7404_(r, g, b, a); }
    @Override public void m_141991_() { delegate.m_141991_(); }
}
