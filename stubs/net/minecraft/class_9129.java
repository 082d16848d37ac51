// Stand-in for Minecraft's packet buffer (class_9129): a growable byte buffer with var-ints (7 bits
// a byte, low bits first, high bit set while more follow) and UTF-8 strings prefixed by their length.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class class_9129 {

    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final byte[] input;
    private int position;

    public class_9129() {
        this(new byte[0]);
    }

    public class_9129(byte[] input) {
        this.input = input;
    }

    public byte[] bytes() {
        return written.toByteArray();
    }

    public class_9129 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            written.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    public class_9129 method_10814(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        method_10804(utf8.length);
        written.writeBytes(utf8);
        return this;
    }

    public int method_10816() {
        int value = 0;
        int shift = 0;
        byte next;
        do {
            next = input[position++];
            value |= (next & 0x7F) << shift;
            shift += 7;
        } while ((next & 0x80) != 0);
        return value;
    }

    public String method_19772() {
        int length = method_10816();
        String value = new String(input, position, length, StandardCharsets.UTF_8);
        position += length;
        return value;
    }
}
