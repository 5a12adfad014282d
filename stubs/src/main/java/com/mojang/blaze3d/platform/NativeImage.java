// Stand-in for Blaze3D's NativeImage (SRG names): an RGBA image, here in a BufferedImage.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final BufferedImage image;

    public NativeImage(int width, int height) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    private NativeImage(BufferedImage image) {
        this.image = image;
    }

    /** read: a PNG stream. */
    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) throw new IOException("Not an image");
        BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
        argb.getGraphics().drawImage(read, 0, 0, null);
        return new NativeImage(argb);
    }

    /** getWidth */
    public int m_84982_() { return image.getWidth(); }
    /** getHeight */
    public int m_85084_() { return image.getHeight(); }

    /** getPixelRGBA: ABGR, as Minecraft keeps it. */
    public int m_84985_(int x, int y) {
        int argb = image.getRGB(x, y);
        return (argb & 0xFF00FF00) | ((argb >> 16) & 0xFF) | ((argb & 0xFF) << 16);
    }

    /** setPixelRGBA: ABGR. */
    public void m_84988_(int x, int y, int abgr) {
        image.setRGB(x, y, (abgr & 0xFF00FF00) | ((abgr >> 16) & 0xFF) | ((abgr & 0xFF) << 16));
    }

    /** copyFrom */
    public void m_85054_(NativeImage other) {
        for (int y = 0; y < Math.min(m_85084_(), other.m_85084_()); y++) {
            for (int x = 0; x < Math.min(m_84982_(), other.m_84982_()); x++) image.setRGB(x, y, other.image.getRGB(x, y));
        }
    }

    /**
     * close() frees nothing in this stub, unlike the game's NativeImage, which releases its native
     * pixel memory on close.
     */
    @Override
    public void close() {
    }
}
