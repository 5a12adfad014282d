// Stand-in for cursedfate's SettingsScreen: its settings, a container screen with a button that
// cycles the ability overlay.
package cursedfate.client.gui;

import cursedfate.network.CursedfateModVariables;
import cursedfate.world.inventory.SettingsMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class SettingsScreen extends AbstractContainerScreen<SettingsMenu> {
    public SettingsScreen(SettingsMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    public void m_7856_() {
        super.m_7856_();
        m_142416_(new ImageButton(f_97735_ + 6, f_97736_ + 15, 16, 16, 0, 0, 16,
                new ResourceLocation("cursedfate", "textures/screens/atlas/imagebutton_overlay.png"), 16, 32,
                e -> Minecraft.m_91087_().f_91074_.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .ifPresent(v -> v.OverlayType = v.OverlayType % 3 + 1)));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }
}
