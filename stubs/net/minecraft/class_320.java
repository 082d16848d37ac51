// Stand-in for Minecraft's session (class_320): method_1676() is the player's name.
package net.minecraft;

public record class_320(String method_1676) {
}
