/*
 * Builds report lines for loaded Fabric mods and for resource pack profiles whose id, name or
 * title contains any keyword from SUSPICIOUS. The join handler calls scan, and the returned list
 * becomes the payload sent to the server.
 */
package space.bravilor.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3288;

final class CheatScanner {

    /**
     * Keywords are matched as case-insensitive substrings, so a mod named "MyHackTools" is
     * lowercased to "myhacktools" and hits on "hack".
     */
    private static final Set<String> SUSPICIOUS = Set.of(
            "xray", "hack", "cheat", "utility", "bypass", "wurst", "meteor", "aristois", "inertia", "impact", "horion", "wwe", "liquidbounce", "baritone", "killaura"
    );

    /**
     * Ids are compared exactly and case-sensitively, and only mods are checked against this set,
     * not packs.
     */
    private static final Set<String> SAFE_IDS = Set.of(
            "minecraft", "fabricloader", "fabric", "java", "sodium", "lithium", "phosphor", "indium"
    );

    List<String> scan() {
        List<String> hits = new ArrayList<>();
        FabricLoader.getInstance().getAllMods().forEach(mod -> {
            String id = mod.getMetadata().getId();
            String name = mod.getMetadata().getName();
            // Known-good ids are never reported, even if their names match a keyword
            if (SAFE_IDS.contains(id)) {
                return;
            }
            if (isSuspicious(id) || isSuspicious(name)) {
                // Mod lines look like "mod:<id> (<name>)", while pack lines carry only
                // "pack:<id>".
                hits.add("mod:" + id + " (" + name + ")");
            }
        });

        class_310 client = class_310.method_1551();
        // Each profile in the collection returned by method_14444 is checked by its id and display
        // title.
        client.method_1520().method_14444().forEach(profile -> inspectPack(profile, hits));

        return hits;
    }

    private void inspectPack(class_3288 profile, List<String> hits) {
        String id = profile.method_14463();
        String title = profile.method_14457().getString();
        if (isSuspicious(id) || isSuspicious(title)) {
            hits.add("pack:" + id);
        }
    }

    private boolean isSuspicious(String value) {
        // A null id, name or title never counts as a hit.
        if (value == null) {
            return false;
        }
        String lower = value.toLowerCase(Locale.ROOT);
        return SUSPICIOUS.stream().anyMatch(lower::contains);
    }
}
