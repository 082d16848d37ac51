// Stand-in for the Discord client and its RPC binding: it keeps what it is handed, prints one line a
// call, and hands the join and spectate requests of the Discord user to the handlers.
package net.arikia.dev.drpc;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DiscordRPC {

    private static final Queue<Boolean> requests = new ConcurrentLinkedQueue<>();
    private static String appId;
    private static DiscordEventHandlers handlers;
    private static DiscordRichPresence presence;

    public static synchronized void discordInitialize(String applicationId, DiscordEventHandlers eventHandlers, boolean autoRegister) {
        appId = applicationId;
        handlers = eventHandlers;
        System.out.println("discord: initialize " + applicationId);
    }

    public static synchronized void discordUpdatePresence(DiscordRichPresence update) {
        presence = update;
        System.out.println("discord: presence for " + appId + ": " + String.join(" | ", update.details, update.state, update.largeImageKey,
                update.largeImageText, update.joinSecret, update.spectateSecret) + " | since " + update.startTimestamp);
    }

    public static synchronized void discordClearPresence() {
        presence = null;
        System.out.println("discord: clear presence");
    }

    public static synchronized void discordShutdown() {
        appId = null;
        handlers = null;
        presence = null;
        requests.clear();
        System.out.println("discord: shutdown");
    }

    /** The host's part: the Discord user accepts a join (or spectate) request. */
    public static void request(boolean spectate) {
        requests.add(spectate);
    }

    public static synchronized void discordRunCallbacks() {
        for (Boolean spectate; (spectate = requests.poll()) != null; ) {
            if (handlers != null && presence != null) {
                (spectate ? handlers.spectateGame : handlers.joinGame).accept(spectate ? presence.spectateSecret : presence.joinSecret);
            }
        }
    }
}
