// Stand-in for the technique icons cursedfate's overlays draw: one icon per technique.
package cursedfate.client.screens;

import net.minecraft.resources.ResourceLocation;

final class TechniqueIcons {
    private TechniqueIcons() {
    }

    static ResourceLocation of(String technique) {
        String icon = switch (technique) {
            case "Limitless" -> "sixeyes_icon";
            case "DisasterFlames" -> "disasterflames";
            case "CursedPartners" -> "cursedpartnersicon";
            case "PureLoveTrain" -> "idledeathgambleicon";
            case "HeavenlyRestriction" -> "hricon2";
            case "Mythical Amber Beast", "NewShadowStyle" -> "customtechicon";
            default -> "ceicon";
        };
        return new ResourceLocation("cursedfate", "textures/screens/" + icon + ".png");
    }
}
