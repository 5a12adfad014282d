// Stand-in for cursedfate's Green Container: Pure Love Train's container, drawn with a texture it is given.
package cursedfate.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class GreenContainerEntity extends Entity {
    private String texture = "greencontainer";

    public GreenContainerEntity(EntityType<GreenContainerEntity> type, Level level) {
        super(type, level);
    }

    public void setTexture(String texture) { this.texture = texture; }

    public String getTexture() { return texture; }

    public ResourceLocation getTextureLocation() { return new ResourceLocation("cursedfate", "textures/entities/" + texture + ".png"); }
}
