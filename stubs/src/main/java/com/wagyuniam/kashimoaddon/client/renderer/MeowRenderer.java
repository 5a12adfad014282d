// Stand-in for the Kashimo add-on's Meow renderer: Meow's texture.
package com.wagyuniam.kashimoaddon.client.renderer;

import com.wagyuniam.kashimoaddon.entity.MeowEntity;

import net.minecraft.resources.ResourceLocation;

public class MeowRenderer {
    public ResourceLocation getTextureLocation(MeowEntity entity) {
        return new ResourceLocation("kashimo", "textures/entities/mow.png");
    }
}
