package unnamed;

import android.graphics.BitmapFactory;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.WwUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The expression panel's settings and helpers. */
public final class ExpressionConfig {
    /** The largest side, in pixels, an expression is shown at in its preview. */
    public static int maxImageSize = WwUtil.getDimensionPixelSize(com.tencent.wework.R.dimen.expression_preview_max_size);

    /** Registers the static expressions of the code table (arrays expression_codes / expression_drawables). */
    private ExpressionConfig() {
        android.content.res.Resources res = WwUtil.appContext.getResources();
        String[] codes = res.getStringArray(com.tencent.wework.R.array.expression_codes);
        android.content.res.TypedArray drawables = res.obtainTypedArray(com.tencent.wework.R.array.expression_drawables);
        for (int i = 0; i < codes.length; i++) {
            registerCode(codes[i], drawables.getResourceId(i, 0));
        }
        drawables.recycle();
    }

    /**
     * An expression for a picture file on the device: its md5 is that of the file's bytes, its type
     * GIF or still from its header, its size the file's; readSize also reads the picture's width and
     * height. Null when the file can't be read.
     */
    public static EmojiInfo getEmojiInfoByPath(String path, boolean readSize) {
        byte[] data = path == null ? null : FileUtil.readFileBytesByPath(path);
        if (data == null || data.length == 0) {
            return null;
        }
        EmojiInfo info = new EmojiInfo();
        info.setGroup(EmojiInfo.GROUP_CUSTOM);
        info.setMd5(Md5Util.md5Hex(data));
        info.setEmoUrl(path);
        info.setName(new File(path).getName());
        info.setSize(data.length);
        info.setType(FileTypeHelper.isGif(data) ? EmojiInfo.TYPE_GIF : EmojiInfo.TYPE_PNG);
        info.setDirPath(EmojiDirUtil.getEmojiDir());
        if (readSize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            info.setImageWidth(options.outWidth);
            info.setImageHeight(options.outHeight);
        }
        return info;
    }
    private static final ExpressionConfig sInstance = new ExpressionConfig();

    private final Map<String, EmojiInfo> emojiByUrl = new HashMap<>();

    public static ExpressionConfig getInstance() {
        return sInstance;
    }

    /** The expression stored at url: the one already known, else a new one for that url. */
    public static EmojiInfo getEmojiInfo(String url) {
        synchronized (sInstance) {
            EmojiInfo info = sInstance.emojiByUrl.get(url);
            if (info == null) {
                info = new EmojiInfo();
                info.setEmoUrl(url);
                sInstance.emojiByUrl.put(url, info);
            }
            return info;
        }
    }

    /** Lets go of the expressions kept for the list that closed. */
    public synchronized void release() {
        emojiByUrl.clear();
    }

    /** Expression codes ("[name]") and the drawable each is shown as; modules register theirs. */
    private final Map<String, Integer> codeDrawables = new HashMap<>();

    public synchronized void registerCode(String code, int drawableRes) {
        codeDrawables.put(code, drawableRes);
    }

    /** The text with each registered "[name]" code drawn as its expression, size pixels high. */
    public synchronized CharSequence parseExpression(String text, int size) {
        if (text == null) {
            return "";
        }
        android.text.SpannableString span = new android.text.SpannableString(text);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[[^\\[\\]]{1,8}\\]").matcher(text);
        while (m.find()) {
            Integer res = codeDrawables.get(m.group());
            if (res == null) {
                continue;
            }
            android.graphics.drawable.Drawable d = WwUtil.appContext.getResources().getDrawable(res, null);
            d.setBounds(0, 0, size, size);
            span.setSpan(new android.text.style.ImageSpan(d), m.start(), m.end(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** The same for an expression-only text part. */
    public CharSequence buildSpannable(String text, int size) {
        return parseExpression(text, size);
    }

    /** A static expression of the panel: the shortcut text ("[name]") that stands for it in a message. */
    public static class ExpressionItem {
        public String mShortcut;

        public static final int KIND_SMILEY = 0;
        public static final int KIND_DELETE = 1;
        public static final int KIND_EMOJI = 2;
        public static final int KIND_OTHER = 3;

        /** What the panel shows for it: the shortcut text of a smiley, a title's text. */
        public CharSequence text;
        /** The drawable a smiley is drawn with (0: none). */
        public int drawableRes;
        public int kind = KIND_SMILEY;

        public ExpressionItem() {
        }

        public ExpressionItem(String shortcut, int drawableRes) {
            this.mShortcut = shortcut;
            this.text = shortcut;
            this.drawableRes = drawableRes;
        }

        public boolean isDeleteItem() {
            return kind == KIND_DELETE;
        }

        public boolean isSmileyItem() {
            return kind == KIND_SMILEY;
        }

        public boolean isEmojiItem() {
            return kind == KIND_EMOJI;
        }

        public boolean isSettingItem() {
            return false;
        }
    }

    /** The span drawing one registered "[name]" code, size pixels high; null for an unknown code. */
    public synchronized EmojiSpan getEmojiSpan(String code, int size) {
        Integer res = codeDrawables.get(code);
        if (res == null) {
            return null;
        }
        android.graphics.drawable.Drawable d = WwUtil.appContext.getResources().getDrawable(res, null);
        d.setBounds(0, 0, size, size);
        return new EmojiSpan(d);
    }

    /** An expression the app draws from its own pictures (the game ones: dice, rock-paper-scissors), not a saved file. */
    public boolean isLocalDynamic(com.tencent.pb.emoji.storage.EmojiInfo info) {
        return info != null && info.isGame();
    }

    /** The largest picture file, in bytes, that may be added as an expression. */
    public static final int MAX_EMOJI_FILE_SIZE = 10 * 1024 * 1024;

    /** Adding an expression uploads it: only with a network (else a toast says so). */
    public static boolean canSendEmoji(android.app.Activity activity) {
        if (com.tencent.wework.common.utils.NetworkUtil.isNetworkConnected()) {
            return true;
        }
        ToastUtil.showToastResource(StringRes10.expression_no_network);
        return false;
    }

    /** Whether a picture file of that size may be added as an expression (else a toast says it is too large). */
    public static boolean isSizeAllowed(android.app.Activity activity, int size) {
        if (size <= MAX_EMOJI_FILE_SIZE) {
            return true;
        }
        ToastUtil.showToastResource(StringRes10.expression_too_large);
        return false;
    }

    /** Columns of the expression panel. */
    public static int columnCount = 7;

    /** The height expressions are drawn at inside a line of text (20dp). */
    private static int textExpressionSize() {
        return Math.round(20 * WwUtil.appContext.getResources().getDisplayMetrics().density);
    }

    /** Text with its expression codes drawn, at the size of a line of text. */
    public static CharSequence parseText(String text) {
        return getInstance().parseExpression(text, textExpressionSize());
    }

    public static CharSequence formatText(String text) {
        return parseText(text);
    }

    public static void clearCache() {
        getInstance().release();
    }

    /** The static expression codes ("[name]") the panel offers, in order. */
    public synchronized java.util.List<String> getStaticExpressionNames() {
        java.util.List<String> names = new java.util.ArrayList<>(codeDrawables.keySet());
        java.util.Collections.sort(names);
        return names;
    }

    /** The span of the registered "[name]" code, size pixels high (as getEmojiSpan); null for an unknown code. */
    public synchronized ExpressionSpan getExpressionSpan(CharSequence code, int size) {
        Integer res = code == null ? null : codeDrawables.get(code.toString());
        if (res == null) {
            return null;
        }
        android.graphics.drawable.Drawable d = WwUtil.appContext.getResources().getDrawable(res, null);
        d.setBounds(0, 0, size, size);
        return new ExpressionSpan(d);
    }

    /** The known expression with this md5; null when none is. */
    public static EmojiInfo getEmojiInfoByMd5(String md5) {
        synchronized (sInstance) {
            for (EmojiInfo info : sInstance.emojiByUrl.values()) {
                if (info != null && md5 != null && md5.equals(info.getMd5())) {
                    return info;
                }
            }
        }
        return null;
    }

    /** Expressions can be added from this screen (the same rule as sending one). */
    public static boolean canAddExpression(android.app.Activity activity) {
        return canSendEmoji(activity);
    }

    /** Adds the picture of an image message to the custom expressions; the callback hears the result. */
    public void addExpressionFromMessage(long conversationId, long messageId, EmojiUpdateCallback callback) {
        com.tencent.wework.msg.model.MessageItem item =
                com.tencent.wework.msg.model.MessageManager.getInstance().getMessageItem(conversationId, messageId);
        EmojiInfo info = item == null ? null : getEmojiInfoByPath(item.getFileUrl(), true);
        if (info == null) {
            if (callback != null) {
                callback.onEmojiUpdateResult(false, -1, null);
            }
            return;
        }
        EmojiManager.getCollectionManager().addEmojiInfoToCollect(info, callback);
    }
    /** Whether the panel shows the collected expression groups after the static one. */
    public static boolean favoriteEnabled = true;

    /** A title row cell of the panel ("Recent", "All"); height 0 keeps the row's own height. */
    public static class TextItem extends ExpressionItem {
        public final int height;

        public TextItem(String text, int height) {
            this.text = text;
            this.height = height;
            this.kind = KIND_OTHER;
        }
    }

    /** Empty room of the given height in pixels. */
    public static class BlankItem extends ExpressionItem {
        public final int height;

        public BlankItem(int height) {
            this.height = height;
            this.kind = KIND_OTHER;
        }
    }

    /** An empty cell that fills up a row. */
    public static class SpacerItem extends ExpressionItem {
        public SpacerItem() {
            this.kind = KIND_OTHER;
        }
    }

    /** A collected expression; the one without an expression is the group's header (its settings entry). */
    public static class EmojiItem extends ExpressionItem {
        private final EmojiInfo emojiInfo;

        public EmojiItem(EmojiInfo emojiInfo) {
            this.emojiInfo = emojiInfo;
            this.kind = KIND_EMOJI;
            this.text = emojiInfo == null ? null : emojiInfo.getName();
        }

        public static EmojiItem createHeader() {
            return new EmojiItem(null);
        }

        public boolean isHeader() {
            return emojiInfo == null;
        }

        @Override
        public boolean isSettingItem() {
            return isHeader();
        }

        public EmojiInfo getEmojiInfo() {
            return emojiInfo;
        }

        public int getGroupType() {
            return emojiInfo == null ? 0 : emojiInfo.getGroup();
        }

        public int getEmojiType() {
            return emojiInfo == null ? 0 : emojiInfo.getType();
        }
    }

    /** The collected expression groups (the user's own and the added ones). */
    public java.util.List<FavoriteEmojiGroup> getFavoriteGroups() {
        java.util.List<FavoriteEmojiGroup> result = new java.util.ArrayList<>();
        java.util.List<EmojiGroup> groups = EmojiManager.getCollectionManager().getGroupList();
        if (groups != null) {
            for (EmojiGroup group : groups) {
                result.add(new FavoriteEmojiGroup(group));
            }
        }
        return result;
    }

    /** The panel's groups: the static one, then the collected ones when shown. */
    public int getGroupCount() {
        return 1 + (favoriteEnabled ? getFavoriteGroups().size() : 0);
    }

    /** The registered codes as the panel's static expressions, in getStaticExpressionNames' order. */
    public synchronized java.util.List<ExpressionItem> getStaticExpressions() {
        java.util.List<ExpressionItem> items = new java.util.ArrayList<>();
        for (String name : getStaticExpressionNames()) {
            items.add(new ExpressionItem(name, codeDrawables.get(name)));
        }
        return items;
    }

    /** Recently picked static expressions, kept per account (see ExpressionBaseManager). */
    private final com.tencent.wework.msg.model.ExpressionBaseManager recentManager = new com.tencent.wework.msg.model.ExpressionBaseManager() {
        @Override
        public java.util.List<ExpressionItem> getExpressionItems() {
            return getStaticExpressions();
        }
    };

    public java.util.List<ExpressionItem> getRecentExpressions() {
        return recentManager.getRecentExpressions();
    }

    public void addRecentExpression(ExpressionItem item) {
        recentManager.getRecentExpressions();
        recentManager.addRecentExpression(item);
        recentManager.saveRecentStaticExpression(false);
    }

    /**
     * Expression names another app wrote ("[Smile]") in this table's language. The table keeps the names as the
     * expressions are written, so a name passes on as it is ("" for null).
     */
    public static String toCh(String text) {
        return text == null ? "" : text;
    }
}
