// Stand-in for cursedfate's DisasterFlamesPillarPurpleRenderer: the pillar's texture.
package cursedfate.client.renderer;

import cursedfate.entity.DisasterFlamesPillarPurpleEntity;

import net.minecraft.resources.ResourceLocation;

public class DisasterFlamesPillarPurpleRenderer {
    public ResourceLocation getTextureLocation(DisasterFlamesPillarPurpleEntity entity) {
        return new ResourceLocation("cursedfate", "textures/entities/disasterflamespillars.png");
    }
}
