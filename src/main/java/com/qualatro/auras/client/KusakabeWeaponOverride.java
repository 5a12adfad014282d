package com.qualatro.auras.client;

import com.qualatro.auras.AuraColors;
import com.qualatro.auras.LimitlessFxCompat;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Renders Kusakabe's three weapon items with the per-colour texture
 * {@code textures/item/kusakabe_weapon_<colour>.png}, mapping the UVs of the shared
 * {@code kusakabe_ct:item/kusakabe} sprite onto it via {@link SpriteUvContractor}.
 */
public final class KusakabeWeaponOverride {

    /**
     * The shared atlas sprite whose UVs get mapped onto the per-colour texture.
     */
    private static final ResourceLocation SPRITE =
            new ResourceLocation("kusakabe_ct", "item/kusakabe");

    /**
     * Matching is by registry id, not by item instance.
     */
    private static final Set<ResourceLocation> ITEMS = Set.of(
            new ResourceLocation("kusakabe_ct", "kusakabe_katana_visual"),
            new ResourceLocation("kusakabe_ct", "kusakabe_katana_drawn_visual"),
            new ResourceLocation("kusakabe_ct", "kusakabe_sheathe_empty_visual"));

    private KusakabeWeaponOverride() {}

    /** True iff the stack is one of the three Kusakabe weapon items. */
    private static boolean isWeapon(ItemStack stack) {
        // An item with no registry key is never treated as a weapon.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id != null && ITEMS.contains(id);
    }

    /** True iff the model is the item model of one of the three Kusakabe weapon items. */
    private static boolean isKusakabeModel(BakedModel model) {
        if (model == null) return false;
        // Each call resolves the model of all three items and compares by reference. This way,
        // another stack drawn with one of these models is still caught.
        for (ResourceLocation id : ITEMS) {
            Item item = ForgeRegistries.ITEMS.getValue(id);
            if (item != null && Minecraft.m_91087_().m_91291_()
                    .m_115103_().m_109394_(item) == model) return true;
        }
        return false;
    }

    public static ResourceLocation textureFor(String colour) {
        // The colour is normalized so the file name matches the ids in KusakabeMenuCompat's
        // variant set.
        return new ResourceLocation("cursedfate_auras",
                "textures/item/kusakabe_weapon_" + AuraColors.normalize(colour) + ".png");
    }

    /**
     * The recoloured buffer for the holder's Kusakabe weapon, or null to leave the render alone.
     */
    public static VertexConsumer overrideBuffer(ItemStack stack,
                                                ItemDisplayContext displayContext,
                                                MultiBufferSource bufferSource,
                                                BakedModel model) {
        // Empty stacks and GUI renders keep their normal texture.
        if (stack.m_41619_() || displayContext == ItemDisplayContext.GUI) return null;
        if (!isWeapon(stack) && !isKusakabeModel(model)) return null;

        // The colour comes from the innermost holder pushed on HeldItemContext. With no holder
        // there is nothing to colour by.
        UUID holderId = HeldItemContext.holderId();
        if (holderId == null || Minecraft.m_91087_().f_91073_ == null) return null;
        Player holder =
                Minecraft.m_91087_().f_91073_.m_46003_(holderId);
        // The holder must be a player present in the current level. Other holders get no override.
        if (holder == null) return null;

        String colour = LimitlessFxCompat.resolveColor(holder);
        if (colour == null || !KusakabeMenuCompat.hasVariant(colour)) {
            // No Kusakabe variant for this colour; leave the render alone.
            return null;
        }

        AbstractTexture texture = Minecraft.m_91087_().m_91097_()
                .m_118506_(TextureAtlas.f_118259_);
        // If the lookup gives anything but a TextureAtlas, the render is left alone.
        if (!(texture instanceof TextureAtlas atlas)) return null;
        TextureAtlasSprite sprite = atlas.m_118316_(SPRITE);
        // The sprite must really be SPRITE. A sprite under another name would supply UVs that
        // don't belong to the per-colour texture.
        if (sprite == null || !sprite.m_245424_().m_246162_().equals(SPRITE)) {
            return null;
        }

        // SpriteUvContractor maps the atlas UVs of the sprite onto the per-colour texture.
        VertexConsumer base = bufferSource.m_6299_(RenderType.m_110458_(textureFor(colour)));
        return new SpriteUvContractor(base, sprite);
    }
}
