package unnamed;

import android.graphics.Rect;

import com.tencent.pb.emoji.storage.EmojiInfo;

/** Hears what is picked in the expression panel: a smiley, an expression, delete, add, settings, a preview. */
public interface MessageFragmentListener {
    void onDeleteClicked();

    void onSmileySelected(CharSequence text);

    void onAddEmojiClicked();

    void onEmojiSelected(EmojiInfo emojiInfo, int position);

    /** show: a long press shows the expression over rect; false hides the preview. */
    void onPreview(boolean show, Rect rect, EmojiInfo emojiInfo);

    void onSettingClicked(int type);
}
