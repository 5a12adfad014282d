/*
 * Checks client-side repainting in the harness world. Entity textures are chosen from the colour
 * stored per entity id. Domain skies are swapped for a recoloured copy while a domain exists and
 * restored once it is gone. The ring of promises sprite is repainted in place inside the block
 * atlas, and the Kusakabe vignette is tinted with a colour's bar colour. Art written with
 * TestGame.art before newWorld is what the client loads, and each colour change is followed by
 * eleven ticks before pixels are compared.
 */
package com.qualatro.auras;

import static com.qualatro.auras.TestGame.clientVars;
import static com.qualatro.auras.TestGame.vars;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.qualatro.auras.client.EntityColourClient;
import com.qualatro.auras.client.KusakabeMenuCompat;
import com.qualatro.auras.client.synth.IconSynth;
import com.wagyuniam.kashimoaddon.KashimoMod;
import com.wagyuniam.kashimoaddon.client.renderer.MeowRenderer;
import com.wagyuniam.kashimoaddon.entity.KashimoPoleEntityEntity;
import com.wagyuniam.kashimoaddon.entity.MeowEntity;
import com.wagyuniam.kashimoaddon.entity.model.KashimoPoleEntityModel;
import com.weakerthanman.kusakabect.client.KusakabeAutomaticProgrammingOverlay;

import cursedfate.CursedfateMod;
import cursedfate.client.renderer.DisasterFlamesPillarPurpleRenderer;
import cursedfate.client.renderer.DisasterFlamesPillarRenderer;
import cursedfate.entity.DomainExpansionEntityEntity;
import cursedfate.entity.LavaHandEntity;
import cursedfate.entity.MaximumMeteorEntity;
import cursedfate.entity.layer.LavaHandLayer;
import cursedfate.entity.layer.MaximumMeteorLayer;
import cursedfate.entity.model.LavaHandModel;
import cursedfate.entity.model.MaximumMeteorModel;

import host.Game;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import software.bernie.geckolib.cache.object.BakedGeoModel;

import org.junit.jupiter.api.Test;

class ClientTexturesTest {
    private static ResourceLocation rl(String id) { return new ResourceLocation(id); }

    @Test
    void entityTexturesFollowTheSyncedEntityColour() {
        TestGame.newWorld();
        TestGame.local("Textures");
        ClientLevel level = Game.client.f_91073_;
        LavaHandEntity hand = CursedfateMod.LAVA_HAND.m_20615_(level);
        MaximumMeteorEntity meteor = CursedfateMod.MAXIMUM_METEOR.m_20615_(level);
        // Colours are keyed by entity id on the client, so these textures do not depend on any
        // player's colour.
        EntityColourClient.put(hand.m_19879_(), "vanguard");
        EntityColourClient.put(meteor.m_19879_(), "pink");
        List<RenderType> glows = new ArrayList<>();
        // The buffer-source lambda only records each RenderType the layer asks for, which lets the
        // glow texture be read back without drawing anything.
        new LavaHandLayer().render(new PoseStack(), hand, new BakedGeoModel(), null, t -> { glows.add(t); return null; }, null, 0, 0, 0);
        new MaximumMeteorLayer().render(new PoseStack(), meteor, new BakedGeoModel(), null, t -> { glows.add(t); return null; }, null, 0, 0, 0);
        // Vanguard gets its own lava-hand art, while pink on the meteor keeps cursedfate's
        // original texture.
        assertEquals(List.of(rl("cursedfate_auras:textures/entities/lavahand_vanguard.png"), rl("cursedfate:textures/entities/maximummeteor.png")),
                glows.stream().map(RenderType::texture).toList());
        assertEquals(rl("cursedfate_auras:textures/entities/lavahand_vanguard.png"), new LavaHandModel().getTextureResource(hand));
        assertEquals(rl("cursedfate:textures/entities/maximummeteor.png"), new MaximumMeteorModel().getTextureResource(meteor));
        var pillar = CursedfateMod.DISASTER_FLAMES_PILLAR.m_20615_(level);
        var purple = CursedfateMod.DISASTER_FLAMES_PILLAR_PURPLE.m_20615_(level);
        EntityColourClient.put(pillar.m_19879_(), "vanguard");
        EntityColourClient.put(purple.m_19879_(), "vanguard");
        // Both pillar renderers resolve vanguard to the same single texture.
        assertEquals(rl("cursedfate_auras:textures/entities/disasterflamespillars_vanguard.png"), new DisasterFlamesPillarRenderer().getTextureLocation(pillar));
        assertEquals(rl("cursedfate_auras:textures/entities/disasterflamespillars_vanguard.png"), new DisasterFlamesPillarPurpleRenderer().getTextureLocation(purple));
        KashimoPoleEntityEntity pole = KashimoMod.KASHIMO_POLE.m_20615_(level);
        MeowEntity meow = KashimoMod.MEOW.m_20615_(level);
        EntityColourClient.put(pole.m_19879_(), "pink");
        EntityColourClient.put(meow.m_19879_(), "sanguine");
        assertEquals(rl("cursedfate_auras:textures/entities/kashimo_armortexture3_pink.png"), new KashimoPoleEntityModel().getTextureResource(pole));
        assertEquals(rl("cursedfate_auras:textures/entities/kashimo_mow_sanguine.png"), new MeowRenderer().getTextureLocation(meow));
        // When the same meow is switched to pink, it falls back to kashimo's own mow texture.
        EntityColourClient.put(meow.m_19879_(), "pink");
        assertEquals(rl("kashimo:textures/entities/mow.png"), new MeowRenderer().getTextureLocation(meow));
    }

    private static NativeImage image(byte[] png) throws Exception { return NativeImage.m_85058_(new ByteArrayInputStream(png)); }

    private static NativeImage resource(String id) throws Exception {
        // try-with-resources closes the resource stream once the image has been decoded.
        try (InputStream in = Game.client.m_91098_().m_215595_(rl(id))) {
            return NativeImage.m_85058_(in);
        }
    }

    private static void assertSamePixels(NativeImage expected, NativeImage actual) {
        // Sizes are compared first, so a mismatch fails there before the loop can read past the
        // edge of the smaller image.
        assertEquals(List.of(expected.m_84982_(), expected.m_85084_()), List.of(actual.m_84982_(), actual.m_85084_()));
        for (int y = 0; y < expected.m_85084_(); y++) {
            for (int x = 0; x < expected.m_84982_(); x++) assertEquals(expected.m_84985_(x, y), actual.m_84985_(x, y));
        }
    }

    /**
     * Spawns a domain in the server's overworld, tagged in its persistent data with the floor
     * block id and the owner's id string.
     */
    private static DomainExpansionEntityEntity domain(ServerPlayer owner, String floor) {
        DomainExpansionEntityEntity domain = CursedfateMod.DOMAIN_EXPANSION_ENTITY.m_20615_(Game.server.m_129783_());
        domain.getPersistentData().m_128359_("DomainFloor", floor);
        domain.getPersistentData().m_128359_("Owner", owner.m_20149_());
        Game.server.m_129783_().m_7967_(domain);
        return domain;
    }

    @Test
    void domainSkiesTakeTheNearbyDomainsColourUntilItIsGone() throws Exception {
        TestGame.art("cursedfate", "assets/cursedfate/textures/celestialopera.png", 32, 16);
        TestGame.art("kashimo", "assets/kashimo/textures/roslondomain.png", 32, 16);
        TestGame.newWorld();
        ServerPlayer player = TestGame.local("Skywatcher");
        vars(player).CursedEnergyColour = "theos";
        DomainExpansionEntityEntity opera = domain(player, "cursedfate:celestial_opera_domain_block");
        TestGame.ticks(11);
        var sky = Game.client.m_91097_().m_118506_(rl("cursedfate:textures/celestialopera.png"));
        // While the opera domain of a theos owner exists, its sky texture is a DynamicTexture
        // holding exactly the pixels of the theos art.
        assertSamePixels(resource("cursedfate_auras:textures/celestialopera_theos.png"), assertInstanceOf(DynamicTexture.class, sky).m_117991_());
        // Removing the opera domain and spawning a Roslon one for a gemini owner must return the
        // opera sky to a plain SimpleTexture and repaint Roslon's sky instead.
        opera.m_146870_();
        vars(player).CursedEnergyColour = "gemini";
        domain(player, "kashimo:roslon_domain");
        TestGame.ticks(11);
        assertInstanceOf(SimpleTexture.class, Game.client.m_91097_().m_118506_(rl("cursedfate:textures/celestialopera.png")));
        var roslon = Game.client.m_91097_().m_118506_(rl("kashimo:textures/roslondomain.png"));
        assertSamePixels(resource("cursedfate_auras:textures/kashimo_roslondomain_gemini.png"), assertInstanceOf(DynamicTexture.class, roslon).m_117991_());
    }

    @Test
    void ringOfPromisesSheetIsRepaintedInThePlayersColour() throws Exception {
        // art returns the bytes it wrote, and these later serve as the expected pixels for an
        // unknown colour.
        byte[] sheet = TestGame.art("cursedfate", "assets/cursedfate/textures/item/cursedringsheet.png", 16, 16);
        TestGame.newWorld();
        ServerPlayer player = TestGame.local("Ringbearer");
        // Whatever an earlier world painted is put back first, so the sheet written above is what gets painted.
        // The server's colour is set too, so a first-join blue is not migrated to cyan over it.
        vars(player).CursedEnergyColour = clientVars().CursedEnergyColour = "unknown";
        TestGame.ticks(11);
        clientVars().CursedEnergyColour = "cyan";
        TestGame.ticks(11);
        // The sheet is read back from the block atlas sprite's first image, not from the file on
        // disk.
        TextureAtlas atlas = (TextureAtlas) Game.client.m_91097_().m_118506_(TextureAtlas.f_118259_);
        NativeImage painted = atlas.m_118316_(rl("cursedfate:item/cursedringsheet")).m_245424_().f_243731_[0];
        // The expected pixels come from IconSynth.ringSheet applied to the same sheet bytes, so
        // this test follows whatever that painter produces.
        assertSamePixels(image(IconSynth.ringSheet(sheet, "cyan")), painted);
        // painted is still the image read above, so the repaint happens in place, and an unknown
        // colour must write the original pixels back into it.
        clientVars().CursedEnergyColour = "unknown";
        TestGame.ticks(11);
        assertSamePixels(image(sheet), painted);
    }

    @Test
    void kusakabeVignetteTakesTheBarColourOfAVariant() {
        TestGame.newWorld();
        TestGame.local("Vignette");
        clientVars().CursedEnergyColour = "pink";
        // The alpha of 0x80 is kept, and the RGB is the colour's bar colour as reported by
        // KusakabeMenuCompat.
        assertEquals(0x80000000 | KusakabeMenuCompat.barRgb("pink"), KusakabeAutomaticProgrammingOverlay.vignetteColor(0x80));
        Set<Integer> vignettes = new HashSet<>();
        for (String colour : List.of("orange", "frenzy", "bayle")) {
            clientVars().CursedEnergyColour = colour;
            vignettes.add(KusakabeAutomaticProgrammingOverlay.vignetteColor(0x80));
        }
        // Orange, frenzy and bayle must each give a different vignette.
        assertEquals(3, vignettes.size());
        clientVars().CursedEnergyColour = "unknown";
        // An unknown colour yields one fixed colour carrying the requested alpha.
        assertEquals(0x803366FF, KusakabeAutomaticProgrammingOverlay.vignetteColor(0x80));
    }
}
