package com.qualatro.auras.client;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.CursedPartnersFxCompat;
import com.qualatro.auras.LimitlessFxCompat;
import com.qualatro.auras.client.synth.IconSynth;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.MipmapGenerator;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Repaints the ring sheet sprite in the block atlas in the local player's colour, or back to
 * the original sheet when no variant applies.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "cursedfate_auras")
public final class RingOfPromisesAtlasPatcher {

    /**
     * The sprite's name inside the atlas that gets repainted.
     */
    private static final ResourceLocation SPRITE =
            new ResourceLocation("cursedfate", "item/cursedringsheet");

    /**
     * Every patch starts from this file, for both recolours and restores, never from what is
     * already in the atlas.
     */
    private static final ResourceLocation FILE =
            new ResourceLocation("cursedfate", "textures/item/cursedringsheet.png");

    private static long lastCheckTick = 0L;
    /**
     * The colour last painted, or null when the original sheet is showing. It changes only after a
     * successful patch.
     */
    private static String appliedColour = null;
    /**
     * The {@link SpriteContents} the last colour was painted into, or {@code null} after a
     * restore. A reload replaces the contents, which makes the next tick repaint.
     */
    private static SpriteContents patchedContents;

    private RingOfPromisesAtlasPatcher() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // While there is no level or player, the painted sprite is kept as it is.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        long now = mc.f_91073_.m_46467_();
        // A game time below the last check means a different world; check right away.
        if (now >= lastCheckTick && now - lastCheckTick < 10L) return;
        // Example: a check at 100 skips times 100 to 109, and the next check runs at 110.
        lastCheckTick = now;

        String colour = LimitlessFxCompat.resolveColor(mc.f_91074_);
        // Normalized once here so the variant check and the painted colour use the same id.
        if (colour != null) colour = AuraColors.normalize(colour);
        // Colours without a variant fall back to the original sheet.
        if (colour != null && !CursedPartnersFxCompat.hasVariant(colour)) {
            colour = null;
        }

        AbstractTexture texture = mc.m_91097_().m_118506_(TextureAtlas.f_118259_);
        if (!(texture instanceof TextureAtlas atlas)) return;
        TextureAtlasSprite sprite = atlas.m_118316_(SPRITE);
        // If the atlas gives no sprite, or one under another name, nothing is painted.
        if (sprite == null || !sprite.m_245424_().m_246162_().equals(SPRITE)) return;

        SpriteContents contents = sprite.m_245424_();
        // Same colour already painted into the current contents: nothing to do.
        boolean sameColour = colour == null ? appliedColour == null : colour.equals(appliedColour);
        // The same colour over new contents, as after a reload, still repaints.
        if (sameColour && contents == patchedContents) return;
        // Nothing of ours to restore.
        if (colour == null && patchedContents == null) return;

        // State is updated only on success, so a failed patch is retried at the next check.
        if (patch(mc, atlas, sprite, contents, colour)) {
            appliedColour = colour;
            // After a restore this is null, so later checks with no colour return early above.
            patchedContents = colour == null ? null : contents;
        }
    }

    /**
     * @param colour the active variant, or {@code null} to restore the original ring sheet.
     */
    private static boolean patch(Minecraft mc, TextureAtlas atlas,
                                 TextureAtlasSprite sprite, SpriteContents contents,
                                 String colour) {
        // The file is read again on each patch, so a recolour never starts from an earlier colour.
        byte[] vanilla;
        try (InputStream in = mc.m_91098_().m_215595_(FILE)) {
            vanilla = in.readAllBytes();
        } catch (Exception e) {
            return false;
        }
        // IconSynth.ringSheet must return PNG bytes that NativeImage can decode.
        byte[] outPng = colour == null ? vanilla : IconSynth.ringSheet(vanilla, colour);
        NativeImage img;
        try {
            img = NativeImage.m_85058_(new ByteArrayInputStream(outPng));
        } catch (Exception e) {
            return false;
        }

        // Paint straight into the sprite's mip images and re-upload only this sprite.
        NativeImage[] existing = contents.f_243731_;
        // The new image must match existing[0] on both m_84982_ and m_85084_. Otherwise the sprite
        // is left unchanged.
        if (existing.length == 0 || img.m_84982_() != existing[0].m_84982_()
                || img.m_85084_() != existing[0].m_85084_()) {
            // The decoded image is closed before returning so it doesn't hold native memory.
            img.close();
            return false;
        }
        atlas.m_117966_();
        // Asks for existing.length - 1 extra levels, e.g. 4 when the sprite has 5 images.
        NativeImage[] mips =
                MipmapGenerator.m_246246_(new NativeImage[]{img}, existing.length - 1);
        // Bounded by both lengths so a shorter result never indexes past its end.
        for (int i = 0; i < existing.length && i < mips.length; i++) {
            existing[i].m_85054_(mips[i]);
        }
        // All generated images are closed after the loop.
        for (NativeImage mip : mips) mip.close();
        sprite.m_118416_();
        return true;
    }

}
