// Stand-in for Minecraft 1.20.1's Minecraft (SRG names): the client singleton with its player,
// level, resources, textures and HUD frame (which posts RenderGuiEvent).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** font */
    public final Font f_91062_ = new Font();
    /** options */
    public final Options f_91066_ = new Options();
    /** screen */
    public Screen f_91080_;
    private final Window window = new Window(640, 480);
    private final TextureManager textureManager = new TextureManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ParticleEngine particleEngine = new ParticleEngine();
    private ResourceManager resourceManager = new ResourceManager(java.util.List.of());

    public Minecraft() {
        instance = this;
    }

    /** getInstance */
    public static Minecraft m_91087_() { return instance; }

    /** getTextureManager */
    public TextureManager m_91097_() { return textureManager; }
    /** getResourceManager */
    public ResourceManager m_91098_() { return resourceManager; }
    /** getItemRenderer */
    public ItemRenderer m_91291_() { return itemRenderer; }
    public ParticleEngine particleEngine() { return particleEngine; }

    /** Takes new resource packs: the block atlas and the particle definitions are read again. */
    public void reloadResources(ResourceManager resources) {
        // The reload is synchronous and rereads only the block atlas and the particle definitions.
        // Minecraft's resource reload runs every reload listener asynchronously and returns a
        // future.
        resourceManager = resources;
        TextureAtlas blocks = new TextureAtlas();
        blocks.stitch(resources);
        textureManager.m_118495_(TextureAtlas.f_118259_, blocks);
        particleEngine.reload(resources);
    }

    /** setScreen */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws one HUD frame and returns what was drawn. */
    public GuiGraphics renderHud() {
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(window, graphics));
        // Post follows Pre with nothing drawn between them, and it is posted even if a handler
        // cancels Pre. Forge's HUD returns early on a cancelled Pre, drawing nothing and posting
        // no Post.
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics));
        return graphics;
    }
}
