// Stand-in for cursedfate's LavaHandModel (a GeckoLib model): the entity's texture.
package cursedfate.entity.model;

import cursedfate.entity.LavaHandEntity;

import net.minecraft.resources.ResourceLocation;

public class LavaHandModel {
    public ResourceLocation getTextureResource(LavaHandEntity entity) {
        return new ResourceLocation("cursedfate", "textures/entities/lavahand.png");
    }
}
