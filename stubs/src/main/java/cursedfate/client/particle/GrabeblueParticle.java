// Stand-in for cursedfate's GrabeblueParticle: the grab particle, drawn from the sprites of its definition.
package cursedfate.client.particle;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

public class GrabeblueParticle {
    public record Provider(SpriteSet sprites) implements ParticleProvider<SimpleParticleType> { }

    public static ParticleProvider<SimpleParticleType> provider(SpriteSet sprites) {
        return new Provider(sprites);
    }
}
