package unnamed;

import com.tencent.wework.msg.api.IMsgItem;

import java.util.List;

/** A material of the mass-message library as the composer takes it: its record and what it holds. */
public class MaterialData {
    /** The material's record in the library. */
    public static class Material {
        public final long id;

        public Material(long id) {
            this.id = id;
        }
    }

    /** What the material holds: its text, its main message, and its other messages (the attachments). */
    public static class ListItem {
        public final CharSequence content;
        public final IMsgItem messageItem;
        public final List<IMsgItem> attachments;

        public ListItem(CharSequence content, IMsgItem messageItem, List<IMsgItem> attachments) {
            this.content = content;
            this.messageItem = messageItem;
            this.attachments = attachments;
        }
    }

    public final Material material;
    public final ListItem listItem;

    public MaterialData(Material material, ListItem listItem) {
        this.material = material;
        this.listItem = listItem;
    }
}
