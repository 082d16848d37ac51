// Stand-in for the Fabric loader: the mods are those named by a fabric.mod.json on the classpath or
// inside a jar in GAMEDIR/mods.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.class_310;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    /** One mod found, standing in for its container and its metadata. */
    public record Mod(String getId, String getName) {

        public Mod getMetadata() {
            return this;
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Rescans the classpath and GAMEDIR/mods on each call; the real loader lists the mods found at
     * launch, including built-ins such as minecraft and java, which never appear here.
     */
    public List<Mod> getAllMods() {
        try {
            List<JsonObject> manifests = classpathManifests();
            File[] jars = new File(class_310.method_1551().field_1697, "mods").listFiles((dir, name) -> name.endsWith(".jar"));
            for (File jar : jars == null ? List.<File>of() : Arrays.stream(jars).sorted().toList()) {
                try (ZipFile zip = new ZipFile(jar)) {
                    ZipEntry entry = zip.getEntry("fabric.mod.json");
                    if (entry != null) {
                        manifests.add(parse(zip.getInputStream(entry)));
                    }
                }
            }
            return manifests.stream().map(manifest -> new Mod(manifest.get("id").getAsString(),
                    (manifest.has("name") ? manifest.get("name") : manifest.get("id")).getAsString())).toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The manifests on the classpath; the host starts their entrypoints. */
    public static List<JsonObject> classpathManifests() throws IOException {
        List<JsonObject> manifests = new ArrayList<>();
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            manifests.add(parse(url.openStream()));
        }
        return manifests;
    }

    private static JsonObject parse(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
