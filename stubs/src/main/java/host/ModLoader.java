// The host's part: Forge's mod loader. Finds each class-path root with a META-INF/mods.toml,
// reads its classes' @Mod and @Mod.EventBusSubscriber annotations without loading them (mixin
// classes must never load), constructs each mod, registers its subscribers on the bus and side
// they name, loads the configs and posts the registry event.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    /** What the annotations of one class say. */
    private static final class Scan {
        String name;
        String modValue;
        boolean subscriber;
        String subscriberModId = "";
        boolean modBus;
        final List<String> dists = new ArrayList<>();
        boolean mixin;
    }

    /** A class-path root with a mods.toml: the mods it declares and its classes' annotations. */
    private record Root(Path path, List<String> modIds, List<Scan> classes) { }

    private static final List<Root> ROOTS = new ArrayList<>();

    private ModLoader() {
    }

    public static List<String> modIds() {
        return ROOTS.stream().flatMap(r -> r.modIds().stream()).toList();
    }

    /** Loads every mod on the class path; the stand-in mods' asset folders live under gameDir/mods. */
    public static void load(Path gameDir) throws Exception {
        Enumeration<URL> tomls = ClassLoader.getSystemClassLoader().getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) {
            Path toml = path(tomls.nextElement().toURI());
            Path root = toml.getParent().getParent();
            List<String> ids = new ArrayList<>();
            for (String table : Files.readString(toml).split("\\[\\[")) {
                Matcher m = MOD_ID.matcher(table);
                // Only the first modId in each [[mods]] table is read, by regex. Forge parses the
                // whole TOML, including its other keys and the declared dependencies.
                if (table.startsWith("mods]]") && m.find()) ids.add(m.group(1));
            }
            ROOTS.add(new Root(root, ids, scan(root)));
        }
        // The stand-ins' root (this jar) declares the mods the others depend on, so it loads first.
        String own = rootOf(path(ModLoader.class.getProtectionDomain().getCodeSource().getLocation().toURI())).toUri().toString();
        ROOTS.sort(Comparator.comparing((Root r) -> !r.path().toUri().toString().equals(own)));
        for (Root root : ROOTS) {
            boolean standIn = root.path().toUri().toString().equals(own);
            for (String id : root.modIds()) {
                Path files = standIn ? assetFolder(root.path(), gameDir.resolve("mods").resolve(id), id) : root.path();
                ModList.get().add(id, () -> parts -> files.resolve(String.join("/", parts)));
            }
        }
        for (Root root : ROOTS) {
            for (Scan c : root.classes()) {
                if (c.modValue == null) continue;
                ModLoadingContext.activeModId = c.modValue;
                FMLJavaModLoadingContext.get().getModEventBus();
                Class.forName(c.name).getConstructor().newInstance();
            }
            for (Scan c : root.classes()) {
                if (!c.subscriber || !(c.dists.isEmpty() || c.dists.contains(FMLEnvironment.dist.name()))) continue;
                String modId = c.subscriberModId.isEmpty() ? root.modIds().get(0) : c.subscriberModId;
                ModLoadingContext.activeModId = modId;
                IEventBus bus = c.modBus ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS;
                bus.register(Class.forName(c.name));
            }
        }
        ModLoadingContext.activeModId = null;
        // Every registered config is loaded here at once from gameDir/config. Forge loads server
        // configs per world, when a server starts.
        for (ModConfig config : ModLoadingContext.CONFIGS) config.spec().load(gameDir.resolve("config").resolve(config.getFileName()));
        // A single RegisterEvent reaches each mod bus. Forge posts a separate RegisterEvent for
        // each registry.
        postOnModBuses(new RegisterEvent());
    }

    public static void postOnModBuses(Event event) {
        for (String id : modIds()) {
            IEventBus bus = FMLJavaModLoadingContext.MOD_BUSES.get(id);
            if (bus != null) bus.post(event);
        }
    }

    private static Path rootOf(Path location) {
        return Files.isDirectory(location) ? location : path(URI.create("jar:" + location.toUri() + "!/"));
    }

    private static Path path(URI uri) {
        if (!"jar".equals(uri.getScheme())) return Path.of(uri);
        try {
            return FileSystems.getFileSystem(uri).provider().getPath(uri);
        } catch (FileSystemNotFoundException e) {
            try {
                return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
            } catch (IOException io) {
                throw new IllegalStateException(io);
            }
        }
    }

    /** A stand-in mod's folder of assets, first filled from the placeholders this jar bundles under mods/<id>. */
    private static Path assetFolder(Path bundleRoot, Path folder, String id) throws IOException {
        Path bundled = bundleRoot.resolve("mods").resolve(id);
        if (Files.exists(folder) || !Files.isDirectory(bundled)) return Files.createDirectories(folder);
        try (Stream<Path> files = Files.walk(bundled)) {
            for (Path f : files.filter(Files::isRegularFile).toList()) {
                Path target = folder.resolve(bundled.relativize(f).toString());
                Files.createDirectories(target.getParent());
                Files.copy(f, target);
            }
        }
        return folder;
    }

    private static List<Scan> scan(Path root) throws IOException {
        List<Scan> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                try (InputStream in = Files.newInputStream(f)) {
                    Scan s = scanClass(in.readAllBytes());
                    if (!s.mixin && (s.modValue != null || s.subscriber)) found.add(s);
                }
            }
        }
        return found;
    }

    private static Scan scanClass(byte[] bytes) {
        Scan s = new Scan();
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                s.name = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                switch (descriptor) {
                    case "Lorg/spongepowered/asm/mixin/Mixin;" -> s.mixin = true;
                    case "Lnet/minecraftforge/fml/common/Mod;" -> {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override public void visit(String n, Object v) { if (n.equals("value")) s.modValue = (String) v; }
                        };
                    }
                    case "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;" -> {
                        s.subscriber = true;
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override public void visit(String n, Object v) { if (n.equals("modid")) s.subscriberModId = (String) v; }

                            @Override
                            public void visitEnum(String n, String desc, String v) {
                                if (n.equals("bus")) s.modBus = v.equals("MOD");
                                else if (n.equals("value")) s.dists.add(v);
                            }

                            @Override
                            public AnnotationVisitor visitArray(String n) {
                                return new AnnotationVisitor(Opcodes.ASM9) {
                                    @Override public void visitEnum(String unused, String desc, String v) { s.dists.add(v); }
                                };
                            }
                        };
                    }
                    default -> { }
                }
                return null;
            }
        }, ClassReader.SKIP_CODE);
        return s;
    }
}
