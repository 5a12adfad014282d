// Stand-in for Minecraft 1.20.1's GuiGraphics (SRG names): records each colour change, blit,
// string and tooltip drawn in a frame.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** One draw call. kind is "color", "blit", "string" or "tooltip"; unused parts are 0 or null. */
    public record Draw(String kind, ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                       int textureWidth, int textureHeight, float[] color, Component text, int argb) { }

    public final List<Draw> draws = new ArrayList<>();
    private float[] color = {1, 1, 1, 1};

    /** setColor */
    public void m_280246_(float r, float g, float b, float a) {
        color = new float[]{r, g, b, a};
        draws.add(new Draw("color", null, 0, 0, 0, 0, 0, 0, 0, 0, color, null, 0));
    }

    /** blit(texture, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        draws.add(new Draw("blit", texture, x, y, u, v, width, height, textureWidth, textureHeight, color, null, 0));
    }

    /** drawString */
    public int m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        draws.add(new Draw("string", null, x, y, 0, 0, font.m_92852_(text), font.f_92710_, 0, 0, color, text, argb));
        return x + font.m_92852_(text);
    }

    /** renderTooltip */
    public void m_280557_(Font font, Component text, int x, int y) {
        draws.add(new Draw("tooltip", null, x, y, 0, 0, font.m_92852_(text), font.f_92710_, 0, 0, color, text, 0));
    }

    public List<Draw> of(String kind) { return draws.stream().filter(d -> d.kind().equals(kind)).toList(); }
}
