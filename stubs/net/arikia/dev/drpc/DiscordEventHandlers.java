// Stand-in for the Discord binding's event handlers: the join and spectate handlers, each given
// the secret of the request.
package net.arikia.dev.drpc;

import java.util.function.Consumer;

public class DiscordEventHandlers {

    Consumer<String> joinGame;
    Consumer<String> spectateGame;

    public static class Builder {

        private final DiscordEventHandlers handlers = new DiscordEventHandlers();

        public Builder setJoinGameEventHandler(Consumer<String> handler) {
            handlers.joinGame = handler;
            return this;
        }

        public Builder setSpectateGameEventHandler(Consumer<String> handler) {
            handlers.spectateGame = handler;
            return this;
        }

        public DiscordEventHandlers build() {
            return handlers;
        }
    }
}
