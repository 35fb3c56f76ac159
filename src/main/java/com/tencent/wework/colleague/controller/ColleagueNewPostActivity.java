/*
 * Lets the user compose a board post from a title field and a text field, and send it from the top
 * bar. A send tap runs sendPost, which checks the trimmed fields, shows a progress indicator and
 * passes the post to ColleagueBbsManager. The callback dismisses the indicator and then either
 * reports failure, keeping the screen open, or reports success and closes it.
 */
package com.tencent.wework.colleague.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import unnamed.PostResource;
import unnamed.ToastUtil;

/**
 * Writes a new board post: a title and a text. Sending a post with neither is refused here; the
 * post goes to the engine through {@link ColleagueBbsManager#createPost}, and the screen closes
 * once it is stored.
 */
public class ColleagueNewPostActivity extends SuperActivity {
    public TopBarView mTopBarView;
    public EditText mTitleView;
    public EditText mContentView;

    @Override
    public View initLayout(LayoutInflater inflater) {
        setContentView(inflater.inflate(PostResource.LayoutRes.newPost, null));
        mTopBarView = (TopBarView) findViewById(PostResource.IdRes.newPostTopBar);
        mTitleView = (EditText) findViewById(PostResource.IdRes.newPostTitle);
        mContentView = (EditText) findViewById(PostResource.IdRes.newPostContent);
        return null;
    }

    @Override
    public void initView() {
        // Button ids: 1 is the back icon, 2 the title text and 32 the send text. The listener
        // below acts on 1 and 32 only.
        mTopBarView.setButton(1, PostResource.DrawableRes.backIcon, null);
        mTopBarView.setButton(2, 0, getString(PostResource.StringRes.title));
        mTopBarView.setButton(32, 0, getString(PostResource.StringRes.send));
        mTopBarView.setOnButtonClickedListener(new TopBarView.OnButtonClickedListener() {
            @Override
            public void onTopBarViewButtonClicked(View view, int buttonId) {
                if (buttonId == 1) {
                    onBackClick();
                } else if (buttonId == 32) {
                    sendPost();
                }
            }
        });
    }

    /** False, with a toast, when there is nothing to post; otherwise the post is sent. */
    public boolean sendPost() {
        String title = mTitleView.getText().toString().trim();
        String content = mContentView.getText().toString().trim();
        // Only both fields empty is refused. A blank title with the text "hi", for example, passes
        // and posts with an empty title.
        if (title.isEmpty() && content.isEmpty()) {
            ToastUtil.showToast(PostResource.StringRes.postEmpty);
            return false;
        }
        showProgress(getString(PostResource.StringRes.sending));
        ColleagueBbsManager.getInstance().createPost(title, content, null, null, false, null,
                new ColleagueBbsService.OperatePostCallback() {
                    @Override
                    public void onResult(int status, int errorCode, ColleagueBbsProtocol.PostCompleteInfo info) {
                        dismissProgress();
                        // A nonzero error code or a missing post info counts as failure. The
                        // screen stays open with the user's text, so the send can be tried again.
                        if (errorCode != 0 || info == null) {
                            ToastUtil.showToast(PostResource.StringRes.postFailed);
                            return;
                        }
                        ToastUtil.showToast(PostResource.StringRes.postSuccess);
                        finish();
                    }
                });
        // True means the request was handed to the manager, not that the post was stored; the
        // outcome arrives only in the callback.
        return true;
    }
}
