// Stand-in for Minecraft 1.20.1's ItemModelShaper (SRG names): the model of each item.
package net.minecraft.client.renderer;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.Item;

public class ItemModelShaper {
    private final Map<Item, BakedModel> models = new IdentityHashMap<>();

    /** getItemModel: one model per item, made when first asked for. */
    public BakedModel m_109394_(Item item) { return models.computeIfAbsent(item, i -> new BakedModel() { }); }
}
