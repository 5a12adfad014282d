// Stand-in for cursedfate's MaximumMeteorLayer (a GeckoLib render layer): draws the entity's glow.
package cursedfate.entity.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import cursedfate.entity.MaximumMeteorEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;

public class MaximumMeteorLayer {
    public void render(PoseStack poseStack, MaximumMeteorEntity animatable, BakedGeoModel bakedModel, RenderType renderType,
                       MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        RenderType glow = RenderType.m_110488_(new ResourceLocation("cursedfate", "textures/entities/maximummeteor.png"));
        bufferSource.m_6299_(glow);
    }
}
