// Stand-in for the Discord binding's rich presence: the fields that DiscordRpcManager sets.
package net.arikia.dev.drpc;

public class DiscordRichPresence {

    public String details;
    public String state;
    public long startTimestamp;
    public String largeImageKey;
    public String largeImageText;
    public String joinSecret;
    public String spectateSecret;
}
