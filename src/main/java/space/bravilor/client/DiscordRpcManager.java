/*
 * Drives Discord rich presence through the DiscordRPC library. start initializes the library with
 * an app id, sets the presence and launches a daemon thread that pumps callbacks. shutdown stops
 * that thread, clears the presence and shuts the library down. The volatile running flag is shared
 * by the game thread and the pump thread and guards both entry points, so a repeated start only
 * refreshes the presence and a shutdown with no running session does nothing.
 */
package space.bravilor.client;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.time.Instant;

import net.arikia.dev.drpc.DiscordEventHandlers;
import net.arikia.dev.drpc.DiscordRPC;
import net.arikia.dev.drpc.DiscordRichPresence;

import org.slf4j.Logger;

final class DiscordRpcManager {

    private static final String INVITE_URL = "https://discord.gg/EXAMPLE";
    /**
     * resolveAppId returns this placeholder when nothing is configured, and start refuses to
     * initialize with it.
     */
    private static final String DEFAULT_APP_ID = "YOUR_DISCORD_APP_ID";
    private final Logger logger;
    private final BravilorConfig config;
    private Thread callbackThread;
    private volatile boolean running;

    DiscordRpcManager(Logger logger, BravilorConfig config) {
        this.logger = logger;
        this.config = config;
    }

    void start(String playerName) {
        if (running) {
            updatePresence(playerName);
            return;
        }

        String appId = resolveAppId();
        // Without a usable id, running stays false, so a later shutdown is a no-op and the next
        // join tries again.
        if (appId == null || appId.isBlank() || appId.equals(DEFAULT_APP_ID)) {
            logger.warn("Discord RPC app id is missing; set -Dbravilor.discord.appId, BRAVILOR_DISCORD_APP_ID, or config/bravilor.json");
            return;
        }

        DiscordEventHandlers handlers = new DiscordEventHandlers.Builder()
                .setJoinGameEventHandler(this::openLink)
                .setSpectateGameEventHandler(this::openLink)
                .build();

        DiscordRPC.discordInitialize(appId, handlers, true);
        updatePresence(playerName);
        // The flag is set before the thread starts, because the loop exits at once while running
        // is false.
        running = true;

        // Pumps Discord callbacks until shutdown or interruption
        callbackThread = new Thread(() -> {
            while (running) {
                DiscordRPC.discordRunCallbacks();
                try {
                    // Callbacks are polled every 2 seconds; shutdown interrupts the sleep.
                    Thread.sleep(2000L);
                } catch (InterruptedException ignored) {
                    // Clearing the flag ends the loop, and the interrupt status is restored before
                    // the thread exits.
                    running = false;
                    Thread.currentThread().interrupt();
                }
            }
        }, "bravilor-rpc");

        // The thread is a daemon so it never keeps the JVM alive on exit.
        callbackThread.setDaemon(true);
        callbackThread.start();
        logger.info("Discord RPC started for gameserver.example with appId {}", appId);
    }

    void shutdown() {
        if (!running) {
            return;
        }
        // The flag is cleared first so the loop also stops when the interrupt arrives during
        // discordRunCallbacks rather than during the sleep.
        running = false;
        // The pump thread ends before the native shutdown and before any new start.
        callbackThread.interrupt();
        try {
            callbackThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        DiscordRPC.discordClearPresence();
        DiscordRPC.discordShutdown();
        logger.info("Discord RPC stopped");
    }

    private void updatePresence(String playerName) {
        DiscordRichPresence presence = new DiscordRichPresence();
        presence.details = "Nick: " + playerName;
        presence.state = "Playing on gameserver.example";
        // The start time is reset on every update, so each matching rejoin restarts the elapsed
        // time shown.
        presence.startTimestamp = Instant.now().getEpochSecond();
        presence.largeImageKey = "bravilor";
        presence.largeImageText = "gameserver.example";
        // The invite URL serves as both secrets, and the join and spectate handlers pass the
        // secret they receive to openLink, which opens it as a URI.
        presence.joinSecret = INVITE_URL;
        presence.spectateSecret = INVITE_URL;
        DiscordRPC.discordUpdatePresence(presence);
    }

    private void openLink(String secret) {
        if (secret == null || secret.isBlank()) {
            return;
        }
        try {
            // On platforms without desktop support the link is not opened, only logged.
            if (!Desktop.isDesktopSupported()) {
                logger.warn("Desktop actions unsupported; cannot open invite link");
                return;
            }
            Desktop.getDesktop().browse(new URI(secret));
        } catch (IOException | URISyntaxException e) {
            logger.warn("Failed to open invite link from Discord RPC: {}", e.getMessage());
        }
    }

    // Lookup order: system property, environment variable, config file, built-in default
    private String resolveAppId() {
        String sys = System.getProperty("bravilor.discord.appId");
        // Blank values fall through to the next source, the same as unset ones.
        if (sys != null && !sys.isBlank()) {
            return sys;
        }
        String env = System.getenv("BRAVILOR_DISCORD_APP_ID");
        if (env != null && !env.isBlank()) {
            return env;
        }
        String cfg = config.discordAppId();
        if (cfg != null && !cfg.isBlank()) {
            return cfg;
        }
        return DEFAULT_APP_ID;
    }
}
