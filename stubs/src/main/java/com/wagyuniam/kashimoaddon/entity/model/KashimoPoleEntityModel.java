// Stand-in for the Kashimo add-on's pole model (a GeckoLib model): the pole's texture.
package com.wagyuniam.kashimoaddon.entity.model;

import com.wagyuniam.kashimoaddon.entity.KashimoPoleEntityEntity;

import net.minecraft.resources.ResourceLocation;

public class KashimoPoleEntityModel {
    public ResourceLocation getTextureResource(KashimoPoleEntityEntity entity) {
        return new ResourceLocation("kashimo", "textures/entities/armortexture3.png");
    }
}
