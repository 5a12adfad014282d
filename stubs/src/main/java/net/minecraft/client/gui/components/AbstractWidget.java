// Stand-in for Minecraft 1.20.1's AbstractWidget (SRG names): a clickable, drawable box on a screen.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public abstract class AbstractWidget {
    /** width */
    public int f_93618_;
    /** height */
    public int f_93619_;
    private final int x;
    private final int y;
    private boolean hovered;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
    }

    /** getX */
    public int m_252754_() { return x; }
    /** getY */
    public int m_252907_() { return y; }
    /** isHoveredOrFocused */
    public boolean m_274382_() { return hovered; }

    private boolean over(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    /** render */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        hovered = over(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** onClick */
    protected abstract void m_5716_(double mouseX, double mouseY);

    /** mouseClicked */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // There is no active or visible check and no click sound here. Minecraft's widget ignores
        // clicks while it is inactive or hidden and plays a sound before onClick.
        if (button != 0 || !over(mouseX, mouseY)) return false;
        m_5716_(mouseX, mouseY);
        return true;
    }
}
