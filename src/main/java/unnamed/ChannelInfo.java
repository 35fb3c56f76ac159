package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * The channel data that ChannelInfoReader finds in a file's trailer: the channel id as decimal
 * text.
 */
public class ChannelInfo {
    public int channelId;

    public ChannelInfo(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Gives null for no data or data that holds no decimal number.
     */
    public static ChannelInfo fromBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        String text = new String(data, StandardCharsets.UTF_8).trim();
        try {
            return new ChannelInfo(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
