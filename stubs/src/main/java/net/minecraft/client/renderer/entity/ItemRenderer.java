// Stand-in for Minecraft 1.20.1's ItemRenderer (SRG names).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.ItemModelShaper;

public class ItemRenderer {
    private final ItemModelShaper shaper = new ItemModelShaper();

    /** getItemModelShaper */
    public ItemModelShaper m_115103_() { return shaper; }
}
