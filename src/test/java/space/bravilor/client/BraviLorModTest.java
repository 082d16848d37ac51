/*
 * Tests drive the mod end to end: each test fills a temporary game directory with mod jars, pack
 * folders or a config file. run() then starts the host there and feeds it commands such as join,
 * disconnect and discord join. Both console streams go into one buffer, and the assertions search
 * it for lines printed by the Discord binding, the mod's log and the game server. The app id
 * property is set before each test and cleared after it, and a final disconnect stops any presence
 * a test left running.
 */
package space.bravilor.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.class_9129;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the mod in the stand-in host on a game directory that each test fills, and reads what the
 * log, Discord and the game server print.
 */
class BraviLorModTest {

    /**
     * Join command for the target host; the tests expect it to start Discord presence and send a
     * cheat report.
     */
    private static final String TARGET = "join play.gameserver.example";

    /**
     * JUnit makes a new empty directory for each test, so files from one test never reach another.
     */
    @TempDir
    Path gameDir;

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private final PrintStream stderr = System.err;

    @BeforeEach
    void captureOutput() {
        // Autoflush makes each println reach output at once, which the polling in
        // discordJoinRequestReachesHandler relies on.
        PrintStream capture = new PrintStream(output, true);
        System.setOut(capture);
        System.setErr(capture);
        System.setProperty("bravilor.discord.appId", "1");
    }

    @AfterEach
    void stopAndRestore() {
        // Runs before the streams are restored, so the lines printed while presence stops still go
        // to the capture.
        Main.command("disconnect");
        System.clearProperty("bravilor.discord.appId");
        System.setOut(stdout);
        System.setErr(stderr);
    }

    private String run(String... commands) throws Exception {
        // Clearing first means the returned text covers only this start and these commands, though
        // output keeps collecting afterwards.
        output.reset();
        Main.start(gameDir.toFile(), "Steve");
        for (String command : commands) {
            Main.command(command);
        }
        return output.toString();
    }

    private void mod(String id, String name) throws IOException {
        Files.createDirectories(gameDir.resolve("mods"));
        try (ZipOutputStream jar = new ZipOutputStream(Files.newOutputStream(gameDir.resolve("mods/" + id + ".jar")))) {
            jar.putNextEntry(new ZipEntry("fabric.mod.json"));
            // The id and name go into the JSON unescaped, so they must not contain quotes or
            // backslashes.
            jar.write(("{\"id\": \"" + id + "\", \"name\": \"" + name + "\"}").getBytes());
        }
    }

    private void pack(String name) throws IOException {
        Files.createDirectories(gameDir.resolve("resourcepacks/" + name));
    }

    private void config(String json) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/bravilor.json"), json);
    }

    private static int count(String text, String part) {
        // The limit -1 keeps trailing empty strings, so a match at the very end still counts: "a x
        // b x" split on "x" gives three parts, hence 2; part is a regular expression.
        return text.split(part, -1).length - 1;
    }

    @Test
    void loadWritesDefaultConfig() throws Exception {
        run();
        assertEquals("{\n  \"discordAppId\": \"\"\n}", Files.readString(gameDir.resolve("config/bravilor.json")));
    }

    @Test
    void targetJoinStartsPresenceAndReportsModsBeforePacks() throws Exception {
        pack("XRay Pack");
        mod("meteor-client", "Meteor Client");
        String out = run(TARGET);
        assertTrue(out.contains("discord: initialize 1"), out);
        assertTrue(out.contains("Nick: Steve"), out);
        // The mod comes before the pack in the hits even though the pack folder was made first.
        assertTrue(out.contains("server received bravilor:cheat_report CheatReportPayload[hits=[mod:meteor-client (Meteor Client), pack:file/XRay Pack]]"), out);
    }

    @Test
    void otherJoinAndDisconnectStopPresenceWithoutScan() throws Exception {
        mod("xray", "X");
        // Two target joins, stopped once by joining another host and once by disconnect, so each
        // Discord call appears twice and each target join sends one report.
        String out = run(TARGET, "join other.example", TARGET, "disconnect");
        assertEquals(2, count(out, "discord: initialize"), out);
        assertEquals(2, count(out, "discord: clear presence"), out);
        assertEquals(2, count(out, "discord: shutdown"), out);
        assertEquals(2, count(out, "server received"), out);
        assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("bravilor-rpc")));
    }

    @Test
    void discordJoinRequestReachesHandler() throws Exception {
        System.setProperty("java.awt.headless", "true");
        run(TARGET, "discord join");
        // The request reaches the handler only when discordRunCallbacks is called, so the output
        // is polled up to 60 times at 100 ms, about 6 seconds.
        for (int tries = 0; tries < 60 && !output.toString().contains("cannot open invite link"); tries++) {
            Thread.sleep(100);
        }
        assertTrue(output.toString().contains("Desktop actions unsupported; cannot open invite link"), output.toString());
    }

    @Test
    void targetHostMatchesAnyCaseAndPortAndRepeatedJoinOnlyRefreshes() throws Exception {
        mod("xray", "X");
        // Two reports but only one initialize mean the first two joins hit the target, the second
        // only refreshing the running presence, and neither of the last two does.
        String out = run("join PLAY.GameServer.Example:25565", "join 203.0.113.10", "join play.gameserver.example.other", "join 203.0.113.1");
        assertEquals(2, count(out, "server received"), out);
        assertEquals(1, count(out, "discord: initialize"), out);
        assertEquals(2, count(out, "Nick: Steve"), out);
    }

    @Test
    void appIdPropertyOverConfigOverDefault() throws Exception {
        System.clearProperty("bravilor.discord.appId");
        config("{\"discordAppId\": \"4242\"}");
        assertTrue(run(TARGET, "disconnect").contains("discord: initialize 4242"));
        // The config still says 4242, so seeing 7777 shows that the property wins.
        System.setProperty("bravilor.discord.appId", "7777");
        assertTrue(run(TARGET).contains("discord: initialize 7777"));
    }

    @Test
    void badOrNullConfigKeepsDefaults() throws Exception {
        System.clearProperty("bravilor.discord.appId");
        config("{not json");
        String out = run(TARGET, "disconnect");
        assertTrue(out.contains("Failed to read"), out);
        // With the property cleared and the config unreadable, no app id is left, so no Discord
        // line may appear.
        assertTrue(out.contains("app id is missing") && !out.contains("discord:"), out);
        config("null");
        assertTrue(run(TARGET).contains("app id is missing"));
    }

    @Test
    void scanSkipsKnownGoodIdsAndMatchesIdOrNameInAnyCase() throws Exception {
        pack("Vanilla Tweaks");
        mod("sodium", "Sodium Hack Edition");
        // sodium is skipped by its id even though its name contains Hack, and Vanilla Tweaks
        // matches nothing, so no report is sent.
        assertFalse(run(TARGET, "disconnect").contains("server received"));
        mod("XRayMod", "Plain");
        mod("plain", "Best CHEAT");
        pack("HackPack");
        assertTrue(run(TARGET).contains("[mod:XRayMod (Plain), mod:plain (Best CHEAT), pack:file/HackPack]"), output.toString());
    }

    @Test
    void negativeCountReadsAsEmptyList() {
        // -1 is written as the var-int FF FF FF FF 0F, which method_10816 reads back as -1, so the
        // decoder meets a negative count.
        class_9129 buffer = new class_9129().method_10804(-1);
        assertEquals(List.of(), CheatReportPayload.CODEC.decoder().apply(new class_9129(buffer.bytes())).hits());
    }
}
