// Stand-in for Minecraft 1.20.1's KeyMapping (SRG names): a key the player presses and releases.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private boolean down;

    public KeyMapping(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    /** isDown */
    public boolean m_90857_() { return down; }
    /** setDown */
    public void m_7249_(boolean down) { this.down = down; }
}
