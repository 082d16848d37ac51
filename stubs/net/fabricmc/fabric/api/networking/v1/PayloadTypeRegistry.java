// Stand-in for Fabric API's payload type registry: the codec of each client-to-server payload type.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {

    private static final PayloadTypeRegistry PLAY_C2S = new PayloadTypeRegistry();
    private final Map<class_8710.class_9154<?>, class_9139<class_9129, class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return PLAY_C2S;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<class_9129, T> codec) {
        // A second register for the same type silently replaces the codec here; Fabric API throws
        // instead.
        codecs.put(type, (class_9139<class_9129, class_8710>) (class_9139<?, ?>) codec);
    }

    public class_9139<class_9129, class_8710> codec(class_8710.class_9154<?> type) {
        return codecs.get(type);
    }
}
