// Stand-in host for Minecraft with the Fabric loader: it makes the client for a game directory and
// a player, starts the client entrypoint of each fabric.mod.json on the classpath, then plays the
// game's part from typed lines: join ADDRESS, disconnect, discord join, discord spectate, quit.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import net.arikia.dev.drpc.DiscordRPC;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_642;

public final class Main {

    public static void main(String[] args) throws Exception {
        // The game's log shows info lines, whatever level Maven's -q set for its own log.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        start(new File(args[0]), args[1]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("quit"); ) {
            command(line);
        }
    }

    public static void start(File gameDir, String playerName) throws Exception {
        new class_310(gameDir, playerName);
        ClientPlayConnectionEvents.JOIN.listeners.clear();
        ClientPlayConnectionEvents.DISCONNECT.listeners.clear();
        for (JsonObject manifest : FabricLoader.classpathManifests()) {
            JsonObject entrypoints = manifest.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has("client")) {
                continue;
            }
            for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }
    }

    public static void command(String line) {
        class_310 client = class_310.method_1551();
        if (line.startsWith("join ")) {
            client.currentServer = new class_642(line.substring(5).trim());
            ClientPlayConnectionEvents.JOIN.listeners.forEach(listener -> listener.onPlayReady(null, null, client));
        } else if (line.equals("disconnect")) {
            ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(listener -> listener.onPlayDisconnect(null, client));
            client.currentServer = null;
        } else if (line.equals("discord join") || line.equals("discord spectate")) {
            DiscordRPC.request(line.endsWith("spectate"));
        } else if (!line.isEmpty()) {
            System.out.println("unknown command: " + line);
        }
    }
}
