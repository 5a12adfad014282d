/*
 * Checks the hidden runtime resource pack, which builds coloured art and photon fx from the base
 * mod's files. Source files are planted with TestGame.art or written into the mods directory, then
 * read back through the client resource manager, so every assertion sees what the game would load.
 * Fx builds and reads gzip fx trees, and startColour walks such a tree down to one object's colour
 * number.
 */
package com.qualatro.auras;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualatro.auras.client.synth.Fx;
import com.qualatro.auras.client.synth.IconSynth;
import com.qualatro.auras.client.synth.RuntimePack;
import com.qualatro.auras.client.synth.SynthParams;

import host.Game;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

import org.junit.jupiter.api.Test;

class RuntimePackTest {
    /**
     * Reads the whole resource through the client resource manager and closes the stream
     * afterwards.
     */
    private static byte[] read(String id) throws Exception {
        try (InputStream in = Game.client.m_91098_().m_215595_(new ResourceLocation(id))) {
            return in.readAllBytes();
        }
    }

    /**
     * Builds a one-entry compound, so nested trees can be written inline.
     */
    private static Fx.Cmp cmp(String key, Fx.Tag value) {
        Fx.Cmp c = new Fx.Cmp();
        c.v.put(key, value);
        return c;
    }

    /**
     * Follows fx, mainFX and fxObjects, then the chosen object's config, startColor and number,
     * casting at each step. A tree of any other shape fails with an exception.
     */
    private static int startColour(Fx.Cmp fx, int object) {
        Fx.Lst objects = (Fx.Lst) ((Fx.Cmp) ((Fx.Cmp) fx.v.get("fx")).v.get("mainFX")).v.get("fxObjects");
        return ((Fx.I) ((Fx.Cmp) ((Fx.Cmp) ((Fx.Cmp) objects.v.get(object)).v.get("config")).v.get("startColor")).v.get("number")).v;
    }

    @Test
    void hiddenPackSynthesisesArtFromTheOtherModsAssets() throws Exception {
        byte[] ceicon = TestGame.art("cursedfate", "assets/cursedfate/textures/screens/ceicon.png", 16, 16);
        Fx.Lst objects = new Fx.Lst();
        objects.elemId = 10;
        // Both objects share the start colour 0x80112233, so the check can see synthesis replace
        // each one with the matching cyan entry from SynthParams.AURA.
        for (int i = 0; i < 2; i++) objects.v.add(cmp("config", cmp("startColor", cmp("number", new Fx.I(0x80112233)))));
        // The blue aura file serves as the template from which the cyan fx is derived.
        Path template = TestGame.DIR.resolve("mods/cursedfate/assets/photon/fx/cursedenergyaurablue.fx");
        Files.write(template, Fx.writeGz(cmp("fx", cmp("mainFX", cmp("fxObjects", objects)))));

        assertTrue(Game.PACKS.stream().anyMatch(p -> p.m_10446_().equals(RuntimePack.ID) && p.isHidden()));
        // The served icon must match, byte for byte, IconSynth.ceicon run for frenzy on the same
        // planted source.
        assertArrayEquals(IconSynth.ceicon(ceicon, "frenzy"), read("cursedfate_auras:textures/screens/ceicon_frenzy.png"));
        Fx.Cmp aura = Fx.readGz(read("photon:fx/cursedenergyauracyan.fx"));
        assertEquals(List.of(SynthParams.AURA.get("cyan")[0], SynthParams.AURA.get("cyan")[1]), List.of(startColour(aura, 0), startColour(aura, 1)));
        // A KEEP entry is refused by the router, so the mod's own file is what the game reads.
        ResourceLocation kept = new ResourceLocation("cursedfate_auras:textures/entities/divergcyan1.png");
        assertNull(RuntimePack.INSTANCE.m_214146_(PackType.CLIENT_RESOURCES, kept));
        // A colour without a KEEP entry, such as pink, is served by the pack.
        assertNotNull(RuntimePack.INSTANCE.m_214146_(PackType.CLIENT_RESOURCES, new ResourceLocation("cursedfate_auras:textures/entities/divergpink1.png")));
        try (InputStream own = getClass().getResourceAsStream("/assets/cursedfate_auras/textures/entities/divergcyan1.png")) {
            assertArrayEquals(own.readAllBytes(), read(kept.toString()));
        }
    }

    @Test
    void everyGrabParticleHasAProviderAndServedSprites() throws Exception {
        // Four frames are planted for the source particle, so 21 colours should give 21 × 4 = 84
        // served sprites.
        for (int n = 0; n < 4; n++) TestGame.art("cursedfate", "assets/cursedfate/textures/particle/grabeblue_" + n + ".png", 8, 8);
        int sprites = 0;
        for (String colour : new String[]{"blue", "cyan", "green", "pink", "purple", "red", "yellow", "black", "orange", "inverse", "divine",
                "theos", "gemini", "vitriol", "frenzy", "bayle", "vanguard", "ancient", "rem", "sanguine", "larper"}) {
            ResourceLocation type = new ResourceLocation("cursedfate_auras", "grabeblue_" + colour);
            assertNotNull(Game.client.particleEngine().providers().get(type), colour);
            for (ResourceLocation sprite : Game.client.particleEngine().sprites(type)) {
                // Each sprite id is rebuilt into a textures/particle path and must read back as a
                // non-empty file.
                assertTrue(read(sprite.m_135827_() + ":textures/particle/" + sprite.m_135815_() + ".png").length > 0, sprite.toString());
                sprites++;
            }
        }
        assertEquals(21 * 4, sprites);
    }
}
