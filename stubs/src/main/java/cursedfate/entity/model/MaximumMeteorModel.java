// Stand-in for cursedfate's MaximumMeteorModel (a GeckoLib model): the entity's texture.
package cursedfate.entity.model;

import cursedfate.entity.MaximumMeteorEntity;

import net.minecraft.resources.ResourceLocation;

public class MaximumMeteorModel {
    public ResourceLocation getTextureResource(MaximumMeteorEntity entity) {
        return new ResourceLocation("cursedfate", "textures/entities/maximummeteor.png");
    }
}
