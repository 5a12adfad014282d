// Stand-in for Minecraft 1.20.1's TextureAtlas (SRG names): the block atlas, stitched from every
// textures/block and textures/item image in the packs, one sprite per column.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

public class TextureAtlas extends AbstractTexture {
    /** LOCATION_BLOCKS */
    public static final ResourceLocation f_118259_ = new ResourceLocation("textures/atlas/blocks.png");
    private static final ResourceLocation MISSING = new ResourceLocation("missingno");

    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();
    private final TextureAtlasSprite missing = new TextureAtlasSprite(new SpriteContents(MISSING, new NativeImage(16, 16), 0), 0, 0, 0, 0);

    /** Reads each sprite's image through the resource manager. */
    public void stitch(ResourceManager resources) {
        sprites.clear();
        List<ResourceLocation> names = new ArrayList<>();
        for (PackResources pack : resources.packs()) {
            for (String ns : pack.m_5698_(PackType.CLIENT_RESOURCES)) {
                for (String dir : new String[]{"textures/block", "textures/item"}) {
                    pack.m_8031_(PackType.CLIENT_RESOURCES, ns, dir, (location, in) -> {
                        String path = location.m_135815_();
                        if (!path.endsWith(".png")) return;
                        ResourceLocation name = new ResourceLocation(ns, path.substring("textures/".length(), path.length() - 4));
                        if (!names.contains(name)) names.add(name);
                    });
                }
            }
        }
        for (int i = 0; i < names.size(); i++) {
            ResourceLocation name = names.get(i);
            try (InputStream in = resources.m_215595_(new ResourceLocation(name.m_135827_(), "textures/" + name.m_135815_() + ".png"))) {
                SpriteContents contents = new SpriteContents(name, NativeImage.m_85058_(in), 0);
                sprites.put(name, new TextureAtlasSprite(contents, i / (float) names.size(), (i + 1) / (float) names.size(), 0, 1));
            } catch (Exception unreadable) {
                // An unreadable image leaves its sprite out, as the game does.
            }
        }
    }

    /** getSprite: the missing sprite for a name not stitched. */
    public TextureAtlasSprite m_118316_(ResourceLocation name) { return sprites.getOrDefault(name, missing); }
}
