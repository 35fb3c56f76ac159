/*
 * Shows text in a fixed-width font, in one of two modes chosen by the KEY_DATA extra. If the extra
 * is an Args, its code is shown and its language's display name becomes the title. Anything else
 * is read as a Param, whose file is loaded through readText and titled by its name. In both modes
 * mParam is non-null after initLayout, and it is an empty Param when the intent holds none.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/** Shows a code or plain-text file as text (fixed-width), with its message's ids for the menu. */
public class ShowHighLightCodeActivity extends SuperActivity {
    /** The most text shown; longer files show their start. */
    static final int MAX_CHARS = 512 * 1024;

    public static class Param implements Serializable {
        public String filePath;
        public String fileName;
        public long fileSize;
        public int fileTypeResource;
        public long conversationId;
        public long messageId;
        public long messageRemoteId;
        public int messageSubId;
        public int fromType;
        public String generateMessageId;
    }

    private Param mParam;

    public static Intent createIntent(Context context, Param param) {
        return obtainIntent(context, ShowHighLightCodeActivity.class, param);
    }

    /** Reads the screen's parameter from the intent; initLayout needs it. */
    private void readParams() {
        Object param = getIntent() == null ? null : getIntent().getSerializableExtra(KEY_DATA);
        mParam = param instanceof Param ? (Param) param : new Param();
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        Object args = getIntent() == null ? null : getIntent().getSerializableExtra(KEY_DATA);
        if (args instanceof Args) {
            return initCodeLayout((Args) args);
        }
        readParams();
        ScrollView scroll = new ScrollView(this);
        TextView text = new TextView(this);
        text.setTypeface(Typeface.MONOSPACE);
        text.setText(readText(mParam.filePath));
        scroll.addView(text);
        // The title falls back from fileName to the last segment of filePath, then to an empty
        // string; for example, /sdcard/a/b.java gives b.java.
        setTitle(mParam.fileName != null ? mParam.fileName : mParam.filePath == null ? "" : new File(mParam.filePath).getName());
        return scroll;
    }

    static String readText(String path) {
        try {
            String text;
            try (InputStream in = new FileInputStream(path)) {
                // A UTF-8 character takes at most 4 bytes, so MAX_CHARS * 4 bytes (2 MiB) always
                // hold MAX_CHARS characters. Smaller files get a buffer of exactly their length,
                // and an empty file gives a zero-length buffer and an empty string.
                byte[] buf = new byte[(int) Math.min(new File(path).length(), MAX_CHARS * 4L)];
                int n = 0;
                int r;
                // read may return fewer bytes than requested, so the loop keeps reading until the
                // buffer is full or read returns -1 at end of file.
                while (n < buf.length && (r = in.read(buf, n, buf.length - n)) > 0) {
                    n += r;
                }
                text = new String(buf, 0, n, StandardCharsets.UTF_8);
            }
            // Mostly one-byte text can still decode to more than MAX_CHARS characters, so the text
            // is cut again by character count.
            return text.length() > MAX_CHARS ? text.substring(0, MAX_CHARS) : text;
        } catch (Exception e) {
            return "";
        }
    }

    /** A piece of code (a code message's text) and its language; an unknown language shows as plain text. */
    public static class Args implements Serializable {
        public String code;
        public com.tencent.wework.common.views.codeview.CodeLanguage language;
    }

    public static Intent obtainIntent(Context context, Args args) {
        return obtainIntent(context, ShowHighLightCodeActivity.class, args);
    }

    /** The code as text (fixed-width), the language's name as the title. */
    private View initCodeLayout(Args args) {
        mParam = new Param();
        ScrollView scroll = new ScrollView(this);
        TextView text = new TextView(this);
        text.setTypeface(Typeface.MONOSPACE);
        text.setText(args.code == null ? "" : args.code);
        scroll.addView(text);
        // A null language falls back to PLAIN_TEXT for the title.
        setTitle((args.language == null ? com.tencent.wework.common.views.codeview.CodeLanguage.PLAIN_TEXT : args.language).getDisplayName());
        return scroll;
    }
}
