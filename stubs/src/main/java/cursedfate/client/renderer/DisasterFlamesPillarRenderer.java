// Stand-in for cursedfate's DisasterFlamesPillarRenderer: the pillar's texture.
package cursedfate.client.renderer;

import cursedfate.entity.DisasterFlamesPillarEntity;

import net.minecraft.resources.ResourceLocation;

public class DisasterFlamesPillarRenderer {
    public ResourceLocation getTextureLocation(DisasterFlamesPillarEntity entity) {
        return new ResourceLocation("cursedfate", "textures/entities/disasterflamespillars.png");
    }
}
