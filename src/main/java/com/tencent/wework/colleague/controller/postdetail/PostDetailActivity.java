/*
 * Shows one board post and a comment editor for it. createIntent writes the post id as bytes
 * inside the serialized IntentParam, and getPostId parses them back. initView then loads by id,
 * loads by a web page's code, or closes the screen when it has neither. PostDetailLoader reports
 * through PostListener, which shows cached or fetched posts and binds the editor once a code
 * resolves to an id; the editor's send posts a comment on the bound id through
 * ColleagueBbsManager.
 */
package com.tencent.wework.colleague.controller.postdetail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.colleague.controller.ColleagueBbsManager;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.PostDetailEditor;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import unnamed.ColleagueBbsPost;

/** One post of the colleague board: its title, author, time and text, as PostDetailLoader loads it. */
public class PostDetailActivity extends SuperActivity {
    public static final String EXTRA_PARAM = "extra_key_post_detail_param";

    public final PostDetailLoader loader = new PostDetailLoader();
    public TextView mTitle;
    public TextView mAuthor;
    public TextView mContent;

    public static Intent createIntent(Context context, IntentParam param) {
        // postId is transient, so it is lost when the param is serialized into the intent. The
        // bytes written here are what getPostId reads back.
        if (param != null && param.postId != null) {
            param.postIdBytes = MessageNano.toByteArray(param.postId);
        }
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        return intent;
    }

    /** The post the intent names; null without one. */
    public ColleagueBbsProtocol.BBSPostId getPostId() {
        IntentParam param = (IntentParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        if (param == null || param.postIdBytes == null) {
            return null;
        }
        try {
            // Bytes that fail to parse give null, the same as a missing id, so initView treats a
            // damaged id like an absent one.
            return ColleagueBbsProtocol.BBSPostId.parseFrom(param.postIdBytes);
        } catch (InvalidProtocolBufferNanoException e) {
            return null;
        }
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(this);
        mTitle.setTextSize(18f);
        mAuthor = new TextView(this);
        mContent = new TextView(this);
        root.addView(mTitle);
        root.addView(mAuthor);
        root.addView(mContent);
        // the comment editor at the foot of the post
        mEditor = new PostDetailEditor(this);
        root.addView(mEditor, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // The views made here, mEditor included, are used by initView, show and bindEditor, so
        // this must run before them.
        return root;
    }

    @Override
    public void initView() {
        ColleagueBbsProtocol.BBSPostId id = getPostId();
        IntentParam param = (IntentParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        // A code is used only when no id could be read; an intent that carries both loads by id.
        if (id == null && param != null && param.h5code != null) {
            // opened from a web page by the post's code: the code resolves to the id, then the post loads
            loader.loadPostByCode(param.h5code, new PostListener());
            return;
        }
        if (id == null) {
            // With neither an id nor a code there is nothing to show, so the screen closes.
            finish();
            return;
        }
        // The editor is bound to the id before the load starts. On the code path, binding waits
        // for onPostIdResolved.
        bindEditor(id);
        loader.loadPostDetail(id, new PostListener());
    }

    private class PostListener implements PostDetailLoader.CodeLoadListener {
        @Override
        public void onLoadStart() {
        }

        @Override
        public void onPostIdResolved(String postCode, ColleagueBbsProtocol.BBSPostId postId) {
            // On the code path, this is where the editor first gets a post id.
            bindEditor(postId);
        }

        @Override
        public void onError(int errorCode) {
        }

        @Override
        public void onLoaded() {
            // getPostDetail can be null after loading, and then the views stay blank.
            if (loader.getPostDetail() != null) {
                show(loader.getPostDetail());
            }
        }

        @Override
        public void onLocalMiss() {
        }

        @Override
        public boolean isCacheValid(ColleagueBbsProtocol.BBSPostId postId, ColleagueBbsPost post) {
            // Any non-null cached post is accepted as valid.
            return post != null;
        }

        @Override
        public void onPostFetched(ColleagueBbsProtocol.BBSPostId postId, ColleagueBbsPost detail) {
            show(detail);
        }
    }

    public void show(ColleagueBbsPost post) {
        mTitle.setText(post.getTitle());
        mAuthor.setText(post.getUserName() + "  " + post.getCreateTimeText());
        mContent.setText(post.getContentText());
    }

    public PostDetailEditor mEditor;

    /** The editor comments on the post: send is enabled for text that is not blank; a sent comment clears the input. */
    public void bindEditor(final ColleagueBbsProtocol.BBSPostId postId) {
        mEditor.bind(true, false, null, null, null, false);
        mEditor.setEditorListener(new PostDetailEditor.EditorListener() {
            @Override
            public void onCommentExpand(boolean expandToEditor) {
            }

            @Override
            public void onSend(CharSequence text) {
                if (text == null) {
                    return;
                }
                // The text is trimmed before sending, so " hi " is posted as "hi".
                ColleagueBbsManager.getInstance().createComment(postId, text.toString().trim(), false, null,
                        new ColleagueBbsService.OperateCommentCallback() {
                            @Override
                            public void onResult(int status, int errorCode, ColleagueBbsProtocol.PostCommentInfo info) {
                                // Only status 0 clears the input. Any other status leaves the
                                // typed text in place for another try.
                                if (status == 0) {
                                    mEditor.clearInput();
                                }
                            }
                        });
            }

            @Override
            public boolean isInputValid(String text) {
                return text != null && !text.trim().isEmpty();
            }

            @Override
            public void showEmojiPanel(android.widget.EditText target, boolean anchor) {
            }

            @Override
            public void onBackspaceOnEmpty() {
            }
        });
    }
}
