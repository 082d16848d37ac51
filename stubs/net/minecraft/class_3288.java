// Stand-in for Minecraft's resource pack profile (class_3288): its id and its display text.
package net.minecraft;

public record class_3288(String method_14463, class_2561 method_14457) {
}
