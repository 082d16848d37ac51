/*
 * Loads settings from a JSON file in a config folder and writes a default file when none exists.
 * Each failure is logged, and the defaults are used instead.
 */
package space.bravilor.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;

import org.slf4j.Logger;

/**
 * Gson-backed settings in config/bravilor.json; only the Discord app id for now.
 */
final class BravilorConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "bravilor.json";

    /**
     * This is the JSON key Gson reads, and resolveAppId treats a null or blank value as unset.
     */
    @SerializedName("discordAppId")
    private String discordAppId = "";

    static BravilorConfig load(Logger logger) {
        Path configDir = class_310.method_1551().field_1697.toPath().resolve("config");
        Path file = configDir.resolve(FILE_NAME);
        BravilorConfig config = new BravilorConfig();

        if (Files.exists(file)) {
            try {
                // Gson returns null for an empty file, so in that case the default object is kept.
                BravilorConfig loaded = GSON.fromJson(Files.readString(file), BravilorConfig.class);
                if (loaded != null) {
                    config = loaded;
                }
                logger.info("BraviLor config loaded from {}", file);
            } catch (Exception e) {
                logger.warn("Failed to read {}, using defaults: {}", file, e.getMessage());
            }
        } else {
            // The default object is written so the file exists for editing on the next launch.
            try {
                Files.createDirectories(configDir);
                Files.writeString(file, GSON.toJson(config));
                logger.info("BraviLor created default config at {}", file);
            } catch (IOException e) {
                logger.warn("Failed to write default config {}: {}", file, e.getMessage());
            }
        }

        return config;
    }

    String discordAppId() {
        return discordAppId;
    }
}
