// Stand-in for Minecraft 1.20.1's Button (SRG names): a widget that runs its action when pressed.
package net.minecraft.client.gui.components;

public abstract class Button extends AbstractWidget {
    public interface OnPress {
        /** onPress */
        void m_93750_(Button button);
    }

    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, OnPress onPress) {
        super(x, y, width, height);
        this.onPress = onPress;
    }

    /** onPress */
    public void m_5691_() { onPress.m_93750_(this); }

    @Override protected void m_5716_(double mouseX, double mouseY) { m_5691_(); }
}
