// Stand-in for the YouTube Android Player API (YouTubeAndroidPlayerApi, served by no registry): puts
// the texts of the error dialog in the user's language into the map, over the English ones the
// caller starts from (an obfuscated helper in the real library, named here by what it does). The
// stand-in carries no translations: a language it holds no table for leaves the English texts.
package com.google.android.youtube.player.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LocalizedStrings {
    private static final Map<String, Map<String, String>> TABLES = new HashMap<>();

    private LocalizedStrings() {
    }

    /** Registers the texts for a language ("de") or a language and country ("pt_BR"). */
    public static synchronized void register(String locale, Map<String, String> texts) {
        TABLES.put(locale, new HashMap<>(texts));
    }

    public static synchronized void localize(Map<String, String> texts, String locale) {
        Map<String, String> table = TABLES.get(locale);
        if (table == null) {
            table = Collections.emptyMap();
        }
        for (Map.Entry<String, String> entry : table.entrySet()) {
            if (texts.containsKey(entry.getKey())) {
                texts.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
