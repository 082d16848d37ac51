// Stand-in for the target game server: it decodes a play packet with the codec registered for its
// type and prints what it got.
package server;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class GameServer {

    public static void receive(class_8710.class_9154<?> type, byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.playC2S().codec(type).decoder().apply(new class_9129(bytes));
        System.out.println("server received " + type.id() + " " + payload);
    }
}
