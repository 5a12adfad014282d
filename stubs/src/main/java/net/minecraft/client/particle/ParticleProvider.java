// Stand-in for Minecraft 1.20.1's ParticleProvider: makes the particles of one type.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public interface ParticleProvider<T extends ParticleOptions> {
}
