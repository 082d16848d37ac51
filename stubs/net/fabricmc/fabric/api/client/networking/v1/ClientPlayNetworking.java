// Stand-in for Fabric API's client play networking: send encodes a payload with the codec that is
// registered for its type and hands the bytes to the stand-in game server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import server.GameServer;

public final class ClientPlayNetworking {

    public static void send(class_8710 payload) {
        class_8710.class_9154<?> type = payload.method_56479();
        class_9139<class_9129, class_8710> codec = PayloadTypeRegistry.playC2S().codec(type);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + type.id() + " is not registered");
        }
        class_9129 buffer = new class_9129();
        codec.encoder().accept(buffer, payload);
        GameServer.receive(type, buffer.bytes());
    }
}
