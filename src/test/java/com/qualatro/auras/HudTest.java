/*
 * Renders the HUD on the client after setting the colour, ability, technique and overlay type in
 * the client variables, then inspects the recorded draw calls by kind. frame does one fresh render
 * per call and returns only the draws of the kind asked for. The tests check the tint applied to
 * ability bars, and the texture, u offset and atlas size of each icon blit.
 */
package com.qualatro.auras;

import static com.qualatro.auras.TestGame.clientVars;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Game;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class HudTest {
    private static List<GuiGraphics.Draw> frame(String colour, double ability, String technique, String kind) {
        clientVars().CursedEnergyColour = colour;
        clientVars().AbilityToCast = ability;
        clientVars().Technique = technique;
        return Game.client.renderHud().of(kind);
    }

    @Test
    void everyAbilityBarIsTintedWithTheAuraColour() {
        TestGame.newWorld();
        TestGame.local("Hud");
        for (int type = 1; type <= 3; type++) {
            clientVars().OverlayType = type;
            // For overlay types 1 to 3, rem tints the first colour call to 201/255, 122/255,
            // 163/255 at full alpha, while an unknown colour leaves it at all ones.
            assertArrayEquals(new float[]{201 / 255f, 122 / 255f, 163 / 255f, 1f}, frame("rem", 0, "", "color").get(0).color());
            assertArrayEquals(new float[]{1f, 1f, 1f, 1f}, frame("unknown", 0, "", "color").get(0).color());
        }
    }

    private static void assertBlit(String texture, float u, int textureWidth, int textureHeight, GuiGraphics.Draw blit) {
        assertEquals(new ResourceLocation(texture), blit.texture());
        assertEquals(List.of(u, textureWidth, textureHeight), List.of(blit.u(), blit.textureWidth(), blit.textureHeight()));
    }

    @Test
    void abilityIconsAreDrawnFromTheAuraColoursArt() {
        TestGame.newWorld();
        TestGame.local("Icons");
        for (int type = 3; type >= 1; type--) {
            clientVars().OverlayType = type;
            List<GuiGraphics.Draw> blits = frame("pink", 13, "", "blit");
            // Ability 13 sits at u 182 (13 × 14) in a 2100-wide strip of 14-pixel cells, and the
            // same offset holds in each overlay type.
            assertBlit("cursedfate_auras:textures/screens/abilities_pink.png", 182, 2100, 14, blits.get(1));
            assertBlit("cursedfate_auras:textures/screens/ceicon_pink.png", 0, 14, 14, blits.get(2));
        }
        // Ability 68 draws from a standalone 14 × 14 icon instead of the strip.
        assertBlit("cursedfate_auras:textures/screens/divineslashesicon_pink.png", 0, 14, 14, frame("pink", 68, "", "blit").get(1));
        // With the Mythical Amber Beast technique, ability 115 reads the Kashimo strip at 115 × 14
        // = 1610. With no technique, or with an unknown colour, it reads the base mod's uncoloured
        // strip.
        List<GuiGraphics.Draw> blits = frame("pink", 115, "Mythical Amber Beast", "blit");
        assertBlit("cursedfate_auras:textures/screens/kashimo_abilities_pink.png", 115 * 14, 2100, 14, blits.get(1));
        assertBlit("cursedfate_auras:textures/screens/kashimo_techicon_pink.png", 0, 14, 14, blits.get(2));
        assertBlit("cursedfate:textures/screens/abilities.png", 115 * 14, 2100, 14, frame("pink", 115, "", "blit").get(1));
        assertBlit("cursedfate:textures/screens/abilities.png", 182, 2100, 14, frame("unknown", 13, "", "blit").get(1));
    }
}
