// Stand-in for cursedfate's MainAbilityOverlayType3Overlay: the ability bar of overlay type 3, tinted in cursedfate's
// cursed energy blue, with the selected ability's cell of abilities.png and the technique's icon.
package cursedfate.client.screens;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber({Dist.CLIENT})
public class MainAbilityOverlayType3Overlay {
    @SubscribeEvent
    public static void eventHandler(RenderGuiEvent.Pre event) {
        Player entity = Minecraft.m_91087_().f_91074_;
        if (entity == null) return;
        CursedfateModVariables.PlayerVariables pv = entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new CursedfateModVariables.PlayerVariables());
        if (pv.OverlayType != 3) return;
        GuiGraphics graphics = event.getGuiGraphics();
        int x = event.getWindow().m_85445_() / 2 - 91 + 48, y = event.getWindow().m_85446_() - 60;
        graphics.m_280246_(0.215f, 0.416f, 1.0f, 1.0f);
        graphics.m_280163_(new ResourceLocation("cursedfate", "textures/screens/cebar.png"), x, y + 16, 0, 0, 80, 5, 80, 5);
        graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
        graphics.m_280163_(new ResourceLocation("cursedfate", "textures/screens/abilities.png"), x, y, (float) (pv.AbilityToCast * 14), 0, 14, 14, 2100, 14);
        graphics.m_280163_(TechniqueIcons.of(pv.Technique), x + 16, y, 0, 0, 14, 14, 14, 14);
    }
}
