package unnamed;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/** Reads a phone-call (PSTN) card message, whose content is JSON: {"notice":{"description":...}}. */
public class PstnCardParser {
    public static class PstnCard {
        public Notice notice;
    }

    public static class Notice {
        public String description;
    }

    public static PstnCard parse(byte[] content) {
        return new Gson().fromJson(new String(content, StandardCharsets.UTF_8), PstnCard.class);
    }
}
