// The host's part: what Forge's ModLauncher does for Mixin. A Java agent that bootstraps Mixin
// with MixinHostService, adds every mixin config named by a MixinConfigs manifest attribute on
// the class path, and runs each class through the Mixin transformer as it loads.
package host;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    /** Every config added from the manifests, in class-path order. */
    public static final List<String> CONFIGS = new ArrayList<>();
    /** Every error the transformer raised; a class-file transformer cannot throw, so they land here. */
    public static final List<Throwable> FAILURES = Collections.synchronizedList(new ArrayList<>());

    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/", "com/google/", "org/apache/", "org/junit/", "org/opentest4j/", "org/apiguardian/", "host/"};

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        Enumeration<URL> manifests = ClassLoader.getSystemClassLoader().getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            try (InputStream in = manifests.nextElement().openStream()) {
                String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (configs == null) continue;
                for (String config : configs.split(",")) {
                    CONFIGS.add(config.trim());
                    Mixins.addConfiguration(config.trim());
                }
            }
        }
        // A launcher moves Mixin to the DEFAULT phase once it starts; without it no mixin applies.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinHostService.transformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public synchronized byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                                 ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || redefined != null) return null;
                for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    FAILURES.add(t);
                    System.err.println("[mixin] failed to transform " + name + ": " + t);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
