// Stand-in for Minecraft's text component (class_2561): only its plain string.
package net.minecraft;

public interface class_2561 {

    String getString();
}
