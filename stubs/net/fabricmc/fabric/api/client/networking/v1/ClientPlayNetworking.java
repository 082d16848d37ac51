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
        class_9139<class_9129, class_8710> codec = PayloadTypeRegistry.playC2S().codec(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered");
        }
        class_9129 buffer = new class_9129();
        codec.encoder().accept(buffer, payload);
        GameServer.receive(payload.method_56479(), buffer.bytes());
    }
}
