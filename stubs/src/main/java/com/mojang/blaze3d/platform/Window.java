// Stand-in for Blaze3D's Window (SRG names): the game window's scaled size.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getGuiScaledWidth */
    public int m_85445_() { return width; }
    /** getGuiScaledHeight */
    public int m_85446_() { return height; }
}
