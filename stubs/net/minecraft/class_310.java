// Stand-in for the Minecraft client (class_310): the one instance made by the host for a game
// directory and a player, with the current server entry that the host sets on a join.
package net.minecraft;

import java.io.File;

public class class_310 {

    private static class_310 instance;

    public final File field_1697;
    public class_642 currentServer;
    private final class_320 session;

    public class_310(File gameDir, String playerName) {
        field_1697 = gameDir;
        session = new class_320(playerName);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_642 method_1558() {
        return currentServer;
    }

    public class_320 method_1548() {
        return session;
    }

    public class_3283 method_1520() {
        return new class_3283(new File(field_1697, "resourcepacks"));
    }
}
