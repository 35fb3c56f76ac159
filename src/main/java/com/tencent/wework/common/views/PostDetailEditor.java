/*
 * A comment bar for a post detail screen, built as a FrameLayout that inflates its own layout and
 * lets the host drive it through an EditorListener. It has two faces: a collapsed preview line
 * (sendCommentView) and an expanded toolbar with the main input, emoji button, anonymous toggle
 * and send button. bindUserState chooses which face shows and fills in hints and the reply prefix
 * from the account setting, the anonymous flag and replyTarget. Clicks, backspace-on-empty and
 * text changes are forwarded to the listener. The send button only becomes enabled once a listener
 * is set, because the text watcher does nothing without one.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.tencent.wework.common.utils.InputLimitFilterFactory;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.annotation.Export;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;

import unnamed.AccountManager2;
import unnamed.DrawableIds;
import unnamed.LayoutIds2;
import unnamed.ResIds;
import unnamed.StringIds;
import unnamed.ToastUtil;
import unnamed.ViewUtil;
import unnamed.WwLog;

@Export(types = {"mail", "local"})
public class PostDetailEditor extends FrameLayout {
    // When true, onLayout posts one extra requestLayout after each layout pass.
    public static final boolean DEBUG_LAYOUT = false;

    // Host callbacks; isInputValid is asked on every text change and its answer alone sets the
    // send button's enabled state.
    public interface EditorListener {
        void onCommentExpand(boolean expandToEditor);
        void onSend(CharSequence text);
        boolean isInputValid(String text);
        void showEmojiPanel(EditText target, boolean anchor);
        void onBackspaceOnEmpty();
    }

    // onAnonymousToggle is only reached when the listener set through setEditorListener also
    // implements this subinterface; toggle clicks reach no other listener.
    public interface AnonymousListener extends EditorListener {
        void onAnonymousToggle();
    }

    // String resource ids, read each time a hint or toast is produced.
    public static class UIConfig {
        public int defaultHint = StringIds.bbs_comment_default_hint;
        public int normalHint = StringIds.bbs_comment_normal_hint;
        public int anonymousHint = StringIds.bbs_comment_anonymous_hint;
        public int replyPrefixRes = StringIds.bbs_reply_prefix;
        public int overLimitToast = StringIds.bbs_input_over_limit;
    }

    public LinearLayout toolbarLayout;
    public TextView replyPrefixView;
    public EmojiconEditText mainInput;
    public LinearLayout inputBarLayout;
    public PhotoImageView avatarView;
    public TextView nameView;
    public Space spacer;
    public TextView sendCommentView;
    public ImageView anonymousToggle;
    public ImageTintView emojiButton;
    public ImageTintView sendButton;
    public EditorListener editorListener;
    public UIConfig uiConfig = new UIConfig();
    // Non-null means the editor is in reply mode; the object is only stored and compared with
    // null, never inspected. Backspace on empty input and clearInput both reset it to null.
    public Object replyTarget = null;

    public PostDetailEditor(Context context) {
        this(context, null);
    }

    // Both a missing Editable and an empty one give null, so callers such as onSend and the key
    // handler can treat null as "nothing typed". Non-empty text is returned as the EditText's own
    // Editable.
    public CharSequence getInput() {
        Editable editable = mainInput.getText();
        if (editable == null) {
            return null;
        }
        if (editable.length() > 0) {
            return editable;
        }
        return null;
    }

    // Needs the inflated layout; the constructor calls it right after inflate.
    public final void findViews() {
        toolbarLayout = findViewById(ResIds.editor_toolbar);
        replyPrefixView = findViewById(ResIds.editor_reply_prefix);
        mainInput = findViewById(ResIds.editor_main_input);
        inputBarLayout = findViewById(ResIds.editor_input_bar);
        avatarView = findViewById(ResIds.editor_avatar);
        nameView = findViewById(ResIds.editor_name);
        spacer = findViewById(ResIds.editor_spacer);
        sendCommentView = findViewById(ResIds.editor_send_comment);
        anonymousToggle = findViewById(ResIds.editor_anonymous_toggle);
        emojiButton = findViewById(ResIds.editor_emoji_btn);
        sendButton = findViewById(ResIds.editor_send_btn);
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Without a listener the button keeps its current state, which is disabled from
        // construction. With one, typing "hi" enables send only if isInputValid("hi") is true; a
        // null Editable always disables it.
        @Override
        public void afterTextChanged(Editable s) {
            if (editorListener == null) {
                return;
            }
            if (s == null) {
                sendButton.setEnabled(false);
            } else {
                sendButton.setEnabled(editorListener.isInputValid(s.toString()));
            }
        }
    };

    public PostDetailEditor(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the layout's views directly under this FrameLayout.
        LayoutInflater.from(context).inflate(LayoutIds2.post_detail_editor, this);

        findViews();

        // The toggle is hidden when the current account does not have anonymous posting open.
        if (!(AccountManager2.getCurrent().openBbsAnonymous)) {
            anonymousToggle.setVisibility(GONE);
        }
        setBackgroundResource(DrawableIds.post_detail_editor_bg);
        mainInput.addTextChangedListener(textWatcher);
        mainInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Backspace on an empty input while replying leaves reply mode. onKey fires for
                // both key down and key up, but the first event clears replyTarget, so the second
                // does nothing.
                if (replyTarget != null
                        && keyCode == KeyEvent.KEYCODE_DEL
                        && getInput() == null) {
                    replyTarget = null;
                    replyPrefixView.setVisibility(GONE);
                    // The hint goes back to the anonymous or normal text depending on the toggle's
                    // selected state.
                    mainInput.setHint(anonymousToggle.isSelected() ? uiConfig.anonymousHint : uiConfig.normalHint);
                    if (editorListener != null) {
                        editorListener.onBackspaceOnEmpty();
                    }
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });
        // Send starts disabled until the text watcher asks the listener.
        sendButton.setEnabled(false);
        sendCommentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding needs a listener. The preview becomes INVISIBLE, so it keeps its
                // space, the toolbar appears, and the caret moves to the end of any draft.
                if (editorListener != null) {
                    editorListener.onCommentExpand(true);
                    sendCommentView.setVisibility(INVISIBLE);
                    toolbarLayout.setVisibility(VISIBLE);
                    mainInput.setSelection(mainInput.getText().length());
                }
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editorListener != null) {
                    // getInput may be null here when nothing is typed.
                    editorListener.onSend(getInput());
                }
            }
        });
        emojiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editorListener != null) {
                    editorListener.showEmojiPanel(mainInput, true);
                }
            }
        });
        anonymousToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editorListener != null && (editorListener instanceof AnonymousListener)) {
                    ((AnonymousListener) editorListener).onAnonymousToggle();
                }
            }
        });
    }

    public EditText getMainInputEditText() {
        return mainInput;
    }

    public TextView getSendCommentView() {
        return sendCommentView;
    }

    // isAnonymous is forced to false when the account does not allow anonymous posts. isMe shows
    // the expanded toolbar, and the name only when anonymous; otherwise only the collapsed preview
    // and emoji button show. The preview keeps any draft text, or else shows a hint.
    public void bindUserState(boolean isMe, boolean isAnonymous, CharSequence replyName, ColleagueBbsProtocol.BBSUserInfo info, boolean isComment, Object replyTarget) {
        if (AccountManager2.getCurrent() != null) {
            boolean openBbsAnony = AccountManager2.getCurrent().openBbsAnonymous;
            if (!openBbsAnony) {
                isAnonymous = false;
            }
        }
        try {
            if (info != null) {
                avatarView.setContact(info.imageUrl);
                nameView.setText(info.name);
            }
            this.replyTarget = replyTarget;
            if (isAnonymous) {
                anonymousToggle.setSelected(true);
            } else {
                anonymousToggle.setSelected(false);
            }
            // The avatar is hidden in every case, even after its contact is set above.
            avatarView.setVisibility(View.GONE);
            if (isMe) {
                toolbarLayout.setVisibility(VISIBLE);
                anonymousToggle.setVisibility(VISIBLE);
                emojiButton.setVisibility(VISIBLE);
                sendButton.setVisibility(VISIBLE);
                sendCommentView.setVisibility(GONE);
                spacer.setVisibility(VISIBLE);
                if (isAnonymous) {
                    nameView.setVisibility(VISIBLE);
                } else {
                    nameView.setVisibility(GONE);
                }
            } else {
                toolbarLayout.setVisibility(GONE);
                anonymousToggle.setVisibility(GONE);
                emojiButton.setVisibility(VISIBLE);
                sendButton.setVisibility(GONE);
                sendCommentView.setVisibility(VISIBLE);
                spacer.setVisibility(GONE);
                nameView.setVisibility(GONE);
            }

            // Reply mode needs both a target and a non-empty name. The prefix is the
            // replyPrefixRes string, a space, then replyName, for example prefix text P and name
            // "Lee" give "P Lee".
            if (replyTarget != null && !StringUtil.isEmpty(replyName)) {
                replyPrefixView.setVisibility(View.VISIBLE);
                SpannableStringBuilder ssb = new SpannableStringBuilder(WwUtil.getStringRes(uiConfig.replyPrefixRes) + " ");
                ssb.append(replyName);
                replyPrefixView.setText(ssb);
                // The main input's hint is cleared because replyPrefixView already shows whom the
                // reply goes to.
                mainInput.setHint("");
                sendCommentView.setText(ssb);

                // A draft wins over the prefix; an empty input shows the prefix as the preview's
                // hint.
                if (getInput() != null) {
                    sendCommentView.setText(mainInput.getText());
                } else {
                    sendCommentView.setText("");
                    sendCommentView.setHint(ssb);
                }
            } else {
                replyPrefixView.setVisibility(View.GONE);
                // Outside reply mode the hint follows the anonymous flag as already adjusted
                // above.
                mainInput.setHint(isAnonymous ? uiConfig.anonymousHint : uiConfig.normalHint);

                if (getInput() != null) {
                    sendCommentView.setText(mainInput.getText());
                } else {
                    sendCommentView.setText("");
                    sendCommentView.setHint(uiConfig.defaultHint);
                }
            }
        } finally {
            // In finally, so for comments the toggle ends up hidden even if the isMe branch made
            // it VISIBLE or the try threw.
            if (isComment) {
                anonymousToggle.setVisibility(View.GONE);
            }
        }
    }

    // commentContent is passed on as replyName, so it is the text shown after the reply prefix,
    // and the argument order is rearranged for bindUserState.
    public void bind(boolean isMe, boolean isAnonymous, Object replyTarget, String commentContent, ColleagueBbsProtocol.BBSUserInfo info, boolean isComment) {
        bindUserState(isMe, isAnonymous, commentContent, info, isComment, replyTarget);
    }

    // Returns to the non-reply state. Setting the input to "" also runs the text watcher, which
    // re-evaluates the send button.
    public void clearInput() {
        sendCommentView.setText("");
        sendCommentView.setHint(uiConfig.defaultHint);
        mainInput.setText("");
        replyTarget = null;
        replyPrefixView.setVisibility(View.GONE);
        mainInput.setHint(anonymousToggle.isSelected() ? uiConfig.anonymousHint : uiConfig.normalHint);
    }

    // Keeps only one posted relayout queued at a time in debug layout mode.
    public boolean layoutPending = false;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (DEBUG_LAYOUT) {
            if (!layoutPending) {
                layoutPending = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is reset only after the posted relayout runs, so layouts in
                        // between post nothing new.
                        requestLayout();
                        layoutPending = false;
                    }
                });
            }
        }
    }

    // Attaches a length filter of limit characters to the main input; nothing happens if mainInput
    // is null. When the filter reports an overflow, onOverLimit runs if given, otherwise a toast
    // shows overLimitToast formatted with limit.
    public void setInputLimit(final int limit, final Runnable onOverLimit) {
        if (mainInput != null) {
            ViewUtil.addInputFilter(mainInput,
                    InputLimitFilterFactory
                            .create(new InputLimitFilterFactory.FilterListener() {
                                @Override
                                public void onFilter(int result) {
                                    // 2: the input went over the limit
                                    if (result == 2) {
                                        // A caller's runnable replaces the default toast entirely.
                                        if (onOverLimit != null) {
                                            onOverLimit.run();
                                        } else {
                                            ToastUtil.show(WwUtil.formatStringRes(uiConfig.overLimitToast, limit), 0);
                                        }
                                    }
                                }
                            }).setMaxLength(limit).build());
        }
    }

    // Needed before any click, key or text callback reaches the host.
    public void setEditorListener(EditorListener editorListener) {
        this.editorListener = editorListener;
    }

    public void setEmojiBtnVisible(boolean visible) {
        emojiButton.setVisibility(visible ? VISIBLE : GONE);
    }

    // Ids of zero or below are ignored and the current icon stays.
    public void setSendBtnIcon(int iconId) {
        if (iconId > 0) {
            sendButton.setImageResource(iconId);
        }
    }

    // Replaces the whole config. Hints already shown keep their old text until the next bind,
    // clearInput or backspace reset.
    public void setUIConfig(UIConfig config) {
        this.uiConfig = config;
    }

    // Setting the text also runs the text watcher. The caret then moves to the end; a failure
    // there is logged and swallowed, so the text stays set.
    public void setMainText(String content) {
        mainInput.setText(content);
        try {
            mainInput.setSelection(mainInput.getText().toString().length());
        } catch (Exception ex) {
            WwLog.logWarnDev(PostDetailEditor.class.getSimpleName(), "setMainText Exception. ", ex);
        }
    }
}
