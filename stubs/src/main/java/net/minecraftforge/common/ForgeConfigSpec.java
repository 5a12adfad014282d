// Stand-in for Forge's ForgeConfigSpec: typed config values with defaults and comments, read
// from and written to a TOML file by the loader.
package net.minecraftforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Reads the file line by line as key = value rather than parsing TOML, and always rewrites it
 * whole. Unlike Forge, get returns the default before any load instead of throwing, set checks
 * values and stores the default for a bad one, and an out-of-range integer falls back to its
 * default where Forge clamps it to the nearest bound.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the values the file holds; a value missing or out of range keeps its default. Writes the file back whole. */
    public void load(Path file) throws IOException {
        if (Files.exists(file)) {
            for (String line : Files.readAllLines(file)) {
                int eq = line.indexOf('=');
                if (line.isBlank() || line.trim().startsWith("#") || eq < 0) continue;
                String key = line.substring(0, eq).trim().replace("\"", "");
                String raw = line.substring(eq + 1).trim();
                for (ConfigValue<?> v : values) if (v.path.equals(key)) v.read(raw);
            }
        }
        StringBuilder out = new StringBuilder();
        for (ConfigValue<?> v : values) {
            for (String c : v.comments) out.append('#').append(c).append('\n');
            out.append('"').append(v.path).append("\" = ").append(v.get()).append("\n\n");
        }
        Files.createDirectories(file.getParent());
        Files.writeString(file, out.toString());
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final List<String> pendingComments = new ArrayList<>();

        public Builder comment(String comment) {
            pendingComments.add(comment);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            value.comments.addAll(pendingComments);
            pendingComments.clear();
            values.add(value);
            return value;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }
    }

    public abstract static class ConfigValue<T> implements Supplier<T> {
        final String path;
        final List<String> comments = new ArrayList<>();
        final T defaultValue;
        private T value;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        @Override public T get() { return value; }

        public void set(T value) { this.value = valid(value) ? value : defaultValue; }

        boolean valid(T value) { return value != null; }

        abstract void read(String raw);
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) { super(path, defaultValue); }

        @Override void read(String raw) { set(raw.equals("true") ? Boolean.TRUE : raw.equals("false") ? Boolean.FALSE : null); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override boolean valid(Integer value) { return value != null && value >= min && value <= max; }

        @Override
        void read(String raw) {
            try {
                set(Integer.parseInt(raw));
            } catch (NumberFormatException e) {
                set(null);
            }
        }
    }
}
