// Stand-in for the Kashimo add-on: its entities (the pole and Meow), the Roslon domain floor and
// the domain-user effect.
package com.wagyuniam.kashimoaddon;

import com.wagyuniam.kashimoaddon.entity.KashimoPoleEntityEntity;
import com.wagyuniam.kashimoaddon.entity.MeowEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("kashimo")
public class KashimoMod {
    public static final EntityType<KashimoPoleEntityEntity> KASHIMO_POLE = EntityType.register("kashimo:kashimo_pole_entity", KashimoPoleEntityEntity::new);
    public static final EntityType<MeowEntity> MEOW = EntityType.register("kashimo:meow", MeowEntity::new);
    public static final Block ROSLON_DOMAIN = new Block();
    public static final MobEffect KASHIMO_DOMAIN_USER = new MobEffect();

    public KashimoMod() {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("kashimo", "roslon_domain"), ROSLON_DOMAIN);
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("kashimo", "kashimo_domain_user"), KASHIMO_DOMAIN_USER);
    }
}
