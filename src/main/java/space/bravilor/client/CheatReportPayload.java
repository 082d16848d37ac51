package space.bravilor.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Client-to-server packet carrying the scanner's hit lines; BraviLorMod registers it for the
 * play phase and sends it on join.
 */
public record CheatReportPayload(List<String> hits) implements class_8710 {

    static final class_2960 ID = class_2960.method_60655("bravilor", "cheat_report");
    static final class_8710.class_9154<CheatReportPayload> TYPE = new class_8710.class_9154<>(ID);
    static final class_9139<class_9129, CheatReportPayload> CODEC = class_9139.method_56437(
            CheatReportPayload::write, CheatReportPayload::read
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    // Wire format: var-int count followed by that many strings
    private static void write(class_9129 buf, CheatReportPayload payload) {
        buf.method_10804(payload.hits.size());
        payload.hits.forEach(buf::method_10814);
    }

    /**
     * Reads fields in the same order write emits them; both sides must change together.
     */
    private static CheatReportPayload read(class_9129 buf) {
        int size = buf.method_10816();
        // A negative count yields an empty list, since the loop never runs and ArrayList would
        // throw on a negative capacity.
        List<String> lines = new ArrayList<>(Math.max(0, size));
        for (int i = 0; i < size; i++) {
            lines.add(buf.method_19772());
        }
        return new CheatReportPayload(lines);
    }
}
