// Stand-in for Minecraft's Component (SRG names): translated text, rendered from the class path's
// assets/*/lang/en_us.json files as the game renders it.
package net.minecraft.network.chat;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

public class Component {
    private static Map<String, String> language;
    private final String key;
    private final Object[] args;

    private Component(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public static Component m_237115_(String key) { return new Component(key); }

    public static Component m_237110_(String key, Object... args) { return new Component(key, args); }

    public static Component m_237119_() { return new Component(""); }

    /** Shows the key itself where no language file has it. */
    public String getString() {
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return String.format(language().getOrDefault(key, key), shown);
    }

    /**
     * Only en_us.json files lying as plain files in class path directories are read, once per JVM;
     * Minecraft loads the chosen language from all its resource packs.
     */
    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        try {
            for (URL assets : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                for (File namespace : new File(assets.toURI()).listFiles()) {
                    File file = new File(namespace, "lang/en_us.json");
                    if (!file.exists()) continue;
                    try (Reader reader = new FileReader(file)) {
                        language.putAll(new Gson().fromJson(reader, Map.class));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return language;
    }
}
