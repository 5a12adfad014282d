/*
 * Checks what loading the mod leaves in place. The first test covers the network channel and the
 * order of its message types, config defaults and the TOML written for them, the sound and grab
 * particle registrations, and the game rule's default. The second reads the mixin config from the
 * classpath and parses each listed mixin class with ASM. For every target class in the mixin's
 * annotation, it checks that each handler named with the cursedfateauras$ prefix appears among
 * that class's declared methods.
 */
package com.qualatro.auras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualatro.auras.network.AuraRerollToastPacket;
import com.qualatro.auras.network.AurasNetwork;
import com.qualatro.auras.network.DivergentFistHiddenSyncPacket;
import com.qualatro.auras.network.EntityColourPacket;
import com.qualatro.auras.network.EntityKindPacket;
import com.qualatro.auras.network.RequestDivergentFistHiddenPacket;
import com.qualatro.auras.network.RightClickHeldPacket;

import host.MixinAgent;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

class ModLoadTest {
    @Test
    void loadingRegistersChannelConfigSoundsParticlesAndGameRule() throws Exception {
        var server = TestGame.newWorld();
        // The comparison is order-sensitive, so adding or reordering a message type on the channel
        // changes what is expected here.
        assertEquals(List.of(AuraRerollToastPacket.class, RightClickHeldPacket.class, EntityColourPacket.class, EntityKindPacket.class,
                DivergentFistHiddenSyncPacket.class, RequestDivergentFistHiddenPacket.class), AurasNetwork.CHANNEL.messageTypes());
        assertEquals(new ResourceLocation("cursedfate_auras", "main"), AurasNetwork.CHANNEL.getName());
        // The default chances are 85, 14 and 1, totalling 100, and the same 85 must appear in the
        // written config file.
        assertEquals(List.of(85, 14, 1), List.of(AurasConfig.COMMON_CHANCE.get(), AurasConfig.EXOTIC_CHANCE.get(), AurasConfig.LEGENDARY_CHANCE.get()));
        assertEquals(List.of(false, false, false), List.of(AurasConfig.UNIQUE_COMMON_COLOR.get(), AurasConfig.UNIQUE_EXOTIC_COLOR.get(), AurasConfig.UNIQUE_LEGENDARY_COLOR.get()));
        assertTrue(Files.readString(TestGame.DIR.resolve("config/cursedfate_auras-common.toml")).contains("\"Common\" = 85"));
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(new ResourceLocation("cursedfate_auras", "rem_yorokobi")));
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(new ResourceLocation("cursedfate_auras", "hyper_goner_laugh")));
        // Exactly 21 grabeblue_ particle types are registered under cursedfate_auras.
        assertEquals(21, ForgeRegistries.PARTICLE_TYPES.getKeys().stream()
                .filter(id -> id.m_135827_().equals("cursedfate_auras") && id.m_135815_().startsWith("grabeblue_")).count());
        assertTrue(server.m_129783_().m_46469_().m_46207_(AurasGameRules.DO_CUSTOM_SIMPLE_DOMAIN));
    }

    /** Each mixin's handlers are merged into every class it targets, with no failure reported. */
    @Test
    void everyMixinInTheConfigApplies() throws Exception {
        JsonObject config;
        try (InputStream in = getClass().getResourceAsStream("/cursedfate_auras.mixins.json")) {
            config = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // The injectors section must carry a defaultRequire of 1.
        assertEquals(1, config.getAsJsonObject("injectors").get("defaultRequire").getAsInt());
        int checked = 0;
        for (String list : new String[]{"mixins", "client"}) {
            for (JsonElement name : config.getAsJsonArray(list)) {
                ClassNode mixin = new ClassNode();
                try (InputStream in = getClass().getResourceAsStream("/com/qualatro/auras/mixin/" + name.getAsString().replace('.', '/') + ".class")) {
                    // SKIP_CODE is enough, because only annotations and method names are read.
                    new ClassReader(in.readAllBytes()).accept(mixin, ClassReader.SKIP_CODE);
                }
                // The first invisible annotation supplies the targets. ASM stores its values as
                // alternating names and values, so the element after "value" is the list of target
                // Types.
                AnnotationNode annotation = mixin.invisibleAnnotations.get(0);
                for (Object target : (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1)) {
                    List<String> merged = Arrays.stream(Class.forName(((Type) target).getClassName()).getDeclaredMethods()).map(m -> m.getName()).toList();
                    for (MethodNode handler : mixin.methods) {
                        if (!handler.name.startsWith("cursedfateauras$")) continue;
                        // A merged handler may appear under a name ending in "$" plus its own
                        // name, so a suffix match counts as well as an exact one.
                        assertTrue(merged.stream().anyMatch(m -> m.equals(handler.name) || m.endsWith("$" + handler.name)), handler.name + " in " + target);
                        checked++;
                    }
                }
            }
        }
        assertEquals(List.of(), MixinAgent.FAILURES);
        // Requiring more than 50 checks stops the test from passing when the lists or handlers
        // come back empty.
        assertTrue(checked > 50);
    }
}
