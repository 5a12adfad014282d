// Stand-in for Minecraft 1.20.1's ItemStack (SRG names): an item and a count.
package net.minecraft.world.item;

public class ItemStack {
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** getItem */
    public Item m_41720_() { return item; }
    /** getCount */
    public int m_41613_() { return count; }
    /** isEmpty */
    public boolean m_41619_() { return item == null || count <= 0; }
    /** shrink */
    public void m_41774_(int amount) { count -= amount; }
}
