// Stand-in for cursedfate's SettingsMenu: the menu behind its settings screen.
package cursedfate.world.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class SettingsMenu extends AbstractContainerMenu {
}
