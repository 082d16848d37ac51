/*
 * Client entry point that, on every server join, checks the server address against a fixed host
 * set. On a match it starts Discord presence and sends the server a CheatReportPayload listing
 * suspicious local mods and resource packs. A join to any other server, or a disconnect, stops the
 * presence. The config, the presence manager and the scanner are built once per mod instance, and
 * the manager reads that same config.
 */
package space.bravilor.client;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_642;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BraviLorMod implements ClientModInitializer {

    private static final Logger LOGGER = LoggerFactory.getLogger("bravilor");
    private static final Set<String> TARGET_HOSTS = Set.of(
            "203.0.113.10",
            "play.gameserver.example"
    );

    /**
     * Field initializers run when the instance is built, so the config file is read or created
     * before onInitializeClient runs.
     */
    private final BravilorConfig config = BravilorConfig.load(LOGGER);
    private final DiscordRpcManager discord = new DiscordRpcManager(LOGGER, config);
    private final CheatScanner scanner = new CheatScanner();

    @Override
    public void onInitializeClient() {
        // The payload type must be registered for client-to-server play traffic before the send in
        // handleJoin can use it.
        PayloadTypeRegistry.playC2S().register(CheatReportPayload.TYPE, CheatReportPayload.CODEC);

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> handleJoin());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> discord.shutdown());
    }

    private void handleJoin() {
        class_310 minecraft = class_310.method_1551();
        class_642 info = minecraft.method_1558();
        // A join to a non-matching server calls shutdown, which returns at once if presence is not
        // running.
        if (!isTargetServer(info)) {
            LOGGER.debug("BraviLor RPC: server '{}' not in target list, shutting down RPC.", info != null ? info.field_3761 : "null");
            discord.shutdown();
            return;
        }

        String playerName = minecraft.method_1548().method_1676();
        discord.start(playerName);

        // The scan repeats on every matching join, and nothing is sent when it finds no hits.
        List<String> hits = scanner.scan();
        if (!hits.isEmpty()) {
            ClientPlayNetworking.send(new CheatReportPayload(hits));
            LOGGER.info("BraviLor: reported suspicious local content to plugin: {}", hits);
        } else {
            LOGGER.debug("BraviLor: no suspicious mods or resource packs detected for gameserver.example");
        }
    }

    private boolean isTargetServer(class_642 info) {
        if (info == null || info.field_3761 == null) {
            return false;
        }
        String address = info.field_3761.toLowerCase(Locale.ROOT);
        // Strip the port, if any, before matching
        String hostOnly = address.contains(":") ? address.substring(0, address.indexOf(':')) : address;
        // This is an exact set lookup: "Play.Host:25565" becomes "play.host" and matches only if
        // that string is in the set.
        return TARGET_HOSTS.contains(hostOnly);
    }
}
