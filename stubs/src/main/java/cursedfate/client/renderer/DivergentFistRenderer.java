// Stand-in for cursedfate's Divergent Fist renderer: tinted with the built-in colour nearest the
// caster's (cursedfate has green, pink, purple, red, yellow, black and blue), drawn from the
// animated frames diverg1..6.
package cursedfate.client.renderer;

import cursedfate.entity.DivergentFistEntity;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class DivergentFistRenderer {
    /** The tint of the last frame, as 0xRRGGBB. */
    public int tint;

    public ResourceLocation getTextureLocation(DivergentFistEntity entity) {
        Entity caster = entity.m_19749_();
        CursedfateModVariables.PlayerVariables pv = caster == null ? new CursedfateModVariables.PlayerVariables()
                : caster.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CursedfateModVariables.PlayerVariables());
        tint = switch (pv.CursedEnergyColour) {
            case "green" -> 0x00FF00;
            case "pink" -> 0xFF48C4;
            case "purple" -> 0xAA1BFF;
            case "red" -> 0xFF3737;
            case "yellow" -> 0xFFF51B;
            case "black" -> 0x000000;
            default -> 0x376AFF;
        };
        return new ResourceLocation("cursedfate", "textures/entities/diverg" + (entity.f_19797_ / 2 % 6 + 1) + ".png");
    }
}
