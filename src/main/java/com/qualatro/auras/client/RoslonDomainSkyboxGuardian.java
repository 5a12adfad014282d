/*
 * Every tenth tick of the level's m_46467_ count, onClientTick looks for a Roslon domain near the
 * local player. When KashimoFxCompat.hasVariant accepts that domain's colour, it binds a
 * colour-specific image under the kashimo roslondomain key. nearestDomainColour picks the colour
 * from the kind and colour caches kept by EntityColourClient. apply loads and binds the
 * replacement, and restore rebinds the original. The static appliedColour remembers the live
 * replacement, so an unchanged colour causes no reload and restore runs only after a successful
 * apply.
 */
package com.qualatro.auras.client;

import com.qualatro.auras.KashimoFxCompat;
import com.mojang.blaze3d.platform.NativeImage;

import cursedfate.entity.DomainExpansionEntityEntity;

import java.io.InputStream;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Swaps {@code kashimo:textures/roslondomain.png} for a per-colour replacement while a
 * coloured Roslon domain is nearby, and restores the original once it is gone.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "cursedfate_auras")
public final class RoslonDomainSkyboxGuardian {

    private static final ResourceLocation TARGET =
            new ResourceLocation("kashimo", "textures/roslondomain.png");

    /**
     * Value of m_46467_ at the last check. Starting at 0 delays the first check until the count
     * reaches 10.
     */
    private static long lastCheckTick = 0L;
    private static String appliedColour = null;

    private RoslonDomainSkyboxGuardian() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Without a level or player, a live replacement is undone immediately, bypassing the
        // ten-tick throttle.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            if (appliedColour != null) restore(mc);
            return;
        }
        // Example: after a check at 200, 204 skips, 210 checks, and 15 checks immediately.
        long now = mc.f_91073_.m_46467_();
        // A game time below the last check means a different world; check right away.
        if (now >= lastCheckTick && now - lastCheckTick < 10L) return;
        lastCheckTick = now;

        String colour = nearestDomainColour(mc.f_91073_, mc.f_91074_);
        // Only colours with a Kashimo variant get a replacement skybox.
        boolean shouldApply = KashimoFxCompat.hasVariant(colour);

        // colour.equals is reached only after hasVariant accepted colour. Switching from one
        // accepted colour to another reloads, while the same colour does nothing.
        if (shouldApply && !colour.equals(appliedColour)) {
            apply(mc, colour);
        } else if (!shouldApply && appliedColour != null) {
            restore(mc);
        }
    }

    /**
     * Among entities in the AABB that pass m_6084_, this keeps those cached with the kind
     * kashimo:roslon_domain. It returns the first one's cached colour in list order, or null.
     */
    private static String nearestDomainColour(Level level, Player player) {
        List<DomainExpansionEntityEntity> nearby = level.m_6443_(
                DomainExpansionEntityEntity.class,
                new AABB(player.m_20183_()).m_82400_(60.0),
                Entity::m_6084_);
        for (DomainExpansionEntityEntity e : nearby) {
            if (!"kashimo:roslon_domain".equals(EntityColourClient.getKind(e))) continue;
            String c = EntityColourClient.get(e);
            if (c != null) return c;
        }
        return null;
    }

    private static void apply(Minecraft mc, String colour) {
        // The location comes from KashimoFxCompat.domainTexture. If it cannot be opened or
        // decoded, the catch leaves both the current binding and appliedColour as they were.
        ResourceLocation replacement = KashimoFxCompat.domainTexture(colour);
        try (InputStream in = mc.m_91098_().m_215595_(replacement)) {
            NativeImage image = NativeImage.m_85058_(in);
            mc.m_91097_().m_118495_(TARGET, new DynamicTexture(image));
            // Recorded only after the image is bound, so a failed load is retried at the next
            // check.
            appliedColour = colour;
        } catch (Exception ignored) {
            // Keep the original texture if the replacement is missing.
        }
    }

    private static void restore(Minecraft mc) {
        // Binding a SimpleTexture of TARGET reloads the original file under the key apply
        // replaced.
        mc.m_91097_().m_118495_(TARGET, new SimpleTexture(TARGET));
        appliedColour = null;
    }
}
