/*
 * Checks the setting that hides the Divergent Fist, and how the fist is textured and tinted. A
 * click on the settings screen's toggle flips DivergentFistVisibilityState for the player on the
 * server. A DivergentFistHiddenSyncPacket tells other players, and clients read the state through
 * DivergentFistHiddenClient. castAndDraw links a server-side cast to the texture the renderer
 * chooses for the client copy, and the renderer's tint field is read afterwards.
 */
package com.qualatro.auras;

import static com.qualatro.auras.TestGame.received;
import static com.qualatro.auras.TestGame.vars;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualatro.auras.client.DivergentFistHiddenClient;
import com.qualatro.auras.client.gui.DivergentFistToggleButton;
import com.qualatro.auras.network.DivergentFistHiddenSyncPacket;

import cursedfate.client.gui.SettingsScreen;
import cursedfate.client.renderer.DivergentFistRenderer;
import cursedfate.entity.DivergentFistEntity;
import cursedfate.procedures.CEAbilitiesProcedure;
import cursedfate.world.inventory.SettingsMenu;

import host.Game;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;

import org.junit.jupiter.api.Test;

class DivergentFistTest {
    /** Casts the Divergent Fist and draws the client's copy of it. */
    private static ResourceLocation castAndDraw(ServerPlayer player, String colour, DivergentFistRenderer renderer) {
        vars(player).CursedEnergyColour = colour;
        vars(player).syncPlayerVariables(player);
        vars(player).AbilityToCast = 13;
        CEAbilitiesProcedure.execute(Game.server.m_129783_(), 0, 0, 0, player);
        // Takes the last matching fist in client iteration order, so when earlier casts in the
        // same test left fists behind, the newest one is drawn.
        DivergentFistEntity fist = Game.client.f_91073_.getAllEntities().stream().filter(DivergentFistEntity.class::isInstance)
                .map(DivergentFistEntity.class::cast).reduce((a, b) -> b).orElseThrow();
        return renderer.getTextureLocation(fist);
    }

    @Test
    void settingsToggleHidesTheFistForEveryone() {
        TestGame.newWorld();
        ServerPlayer player = TestGame.local("Fister");
        ServerPlayer watcher = TestGame.remote("Watcher", 0);
        SettingsScreen screen = new SettingsScreen(new SettingsMenu(), new Inventory(Game.client.f_91074_), Component.m_237113_("Settings"));
        Game.client.m_91152_(screen);
        DivergentFistToggleButton button = screen.widgets().stream().filter(DivergentFistToggleButton.class::isInstance)
                .map(DivergentFistToggleButton.class::cast).findFirst().orElseThrow();
        // Aims one pixel inside the button's corner, from m_252754_ and m_252907_, so the press
        // lands on the button.
        int x = button.m_252754_() + 1, y = button.m_252907_() + 1;
        screen.m_6375_(x, y, 0);
        // A single click hides the fist on the server and sends exactly one sync packet to the
        // watcher.
        assertTrue(DivergentFistVisibilityState.isHidden(player));
        assertEquals(1, received(watcher, DivergentFistHiddenSyncPacket.class).size());
        GuiGraphics frame = new GuiGraphics();
        // After a redraw, the blit found at the button's x must use the hidden-state image at v
        // 16. The tooltip must offer to enable the fist again.
        screen.m_88315_(frame, x, y, 0);
        GuiGraphics.Draw drawn = frame.of("blit").stream().filter(d -> d.x() == button.m_252754_()).findFirst().orElseThrow();
        assertEquals(new ResourceLocation("cursedfate_auras", "textures/screens/atlas/imagebutton_divergentfisthidden.png"), drawn.texture());
        assertEquals(16f, drawn.v());
        assertEquals("Enable Divergent Fist", frame.of("tooltip").get(0).text().getString());
        // While hidden, a cyan cast draws divergempty1 instead of the cyan frame.
        assertEquals(new ResourceLocation("cursedfate_auras", "textures/entities/divergempty1.png"), castAndDraw(player, "cyan", new DivergentFistRenderer()));
        // A second click turns hiding off, and the local client's record shows it with no tick in
        // between.
        screen.m_6375_(x, y, 0);
        assertFalse(DivergentFistHiddenClient.isHidden(player.m_20148_()));
    }

    @Test
    void aJoiningPlayerLearnsWhoHidesUntilTheyLeave() {
        TestGame.newWorld();
        ServerPlayer hider = TestGame.remote("Hider", 0);
        DivergentFistVisibilityState.setHidden(hider, true);
        ServerPlayer joining = TestGame.local("Joiner");
        // The hider's state is already known to the joiner's client when they join. That client's
        // record no longer reports it once the joiner leaves.
        assertTrue(DivergentFistHiddenClient.isHidden(hider.m_20148_()));
        Game.leave(joining);
        assertFalse(DivergentFistHiddenClient.isHidden(hider.m_20148_()));
    }

    @Test
    void fistIsDrawnInTheAuraColoursOwnFramesAndTintedWithTheNearestBuiltInColour() throws Exception {
        TestGame.newWorld();
        ServerPlayer player = TestGame.local("Colourful");
        DivergentFistRenderer renderer = new DivergentFistRenderer();
        // Cyan and rem each have frames under cursedfate_auras and their own tint values.
        assertEquals(new ResourceLocation("cursedfate_auras", "textures/entities/divergcyan1.png"), castAndDraw(player, "cyan", renderer));
        assertEquals(0x376AFF, renderer.tint);
        assertEquals(new ResourceLocation("cursedfate_auras", "textures/entities/divergrem1.png"), castAndDraw(player, "rem", renderer));
        assertEquals(0xFF48C4, renderer.tint);
        ResourceLocation inverse = castAndDraw(player, "inverse", renderer);
        assertEquals(new ResourceLocation("cursedfate_auras", "textures/entities/diverginverse1.png"), inverse);
        // The inverse frame stream is opened and closed to show the resource exists. Green has no
        // frame of its own, so the base mod's diverg1 is used with tint 0x00FF00.
        Game.client.m_91098_().m_215595_(inverse).close();
        assertEquals(new ResourceLocation("cursedfate", "textures/entities/diverg1.png"), castAndDraw(player, "green", renderer));
        assertEquals(0x00FF00, renderer.tint);
    }
}
