/*
 * Runs a board search for the text typed into a field and lists the matching posts. Each edit
 * trims the input and calls search, which either clears the list for blank text or sends a request
 * for at most SEARCH_LIMIT results through ColleagueBbsManager. The answer is bound to the adapter
 * together with the keyword for marking, and the empty label shows when nothing matched.
 */
package com.tencent.wework.colleague.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;

import java.util.Arrays;

import unnamed.AccountManager3;
import unnamed.ColleagueBbsUtil;
import unnamed.PostListAdapter;
import unnamed.PostResource;

/**
 * Searches the board's posts: each change of the words asks the engine again, and the list shows
 * the posts whose title or text hold them, the words marked.
 */
public class SearchPostActivity extends SuperActivity {
    /**
     * Upper bound on the posts asked for in each search.
     */
    private static final int SEARCH_LIMIT = 50;

    public TopBarView mTopBarView;
    public EditText mSearchInput;
    public ListView mResultList;
    public TextView mEmptyView;
    public PostListAdapter mListAdapter;

    @Override
    public View initLayout(LayoutInflater inflater) {
        setContentView(inflater.inflate(PostResource.LayoutRes.searchPost, null));
        mTopBarView = (TopBarView) findViewById(PostResource.IdRes.searchTopBar);
        mSearchInput = (EditText) findViewById(PostResource.IdRes.searchInput);
        mResultList = (ListView) findViewById(PostResource.IdRes.searchList);
        mEmptyView = (TextView) findViewById(PostResource.IdRes.searchEmpty);
        return null;
    }

    @Override
    public void initView() {
        mTopBarView.setButton(1, PostResource.DrawableRes.backIcon, null);
        mTopBarView.setButton(2, 0, getString(PostResource.StringRes.searchTitle));
        mTopBarView.setOnButtonClickedListener(new TopBarView.OnButtonClickedListener() {
            @Override
            public void onTopBarViewButtonClicked(View view, int buttonId) {
                if (buttonId == 1) {
                    onBackClick();
                }
            }
        });
        mListAdapter = new PostListAdapter(this);
        mResultList.setAdapter(mListAdapter);
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so typing "abc" sends requests for "a", "ab" and "abc". Each
                // answer is checked against the field when it arrives.
                search(s.toString().trim());
            }
        });
    }

    /** Blank words clear the list; others list what the engine finds. */
    public void search(final String keyword) {
        if (keyword.isEmpty()) {
            // The keyword is cleared together with the data. The empty label is hidden, since no
            // search stands behind a blank field.
            mListAdapter.setKeyword(null);
            mListAdapter.bindData(null);
            mEmptyView.setVisibility(View.GONE);
            return;
        }
        ColleagueBbsProtocol.SearchPostReq req = new ColleagueBbsProtocol.SearchPostReq();
        // The request is scoped to the account's board id.
        req.corpId = AccountManager3.getInstance().getBbsId();
        req.keyword = keyword;
        req.limit = SEARCH_LIMIT;
        ColleagueBbsManager.getInstance().searchPosts(req, new ColleagueBbsManager.PostCompleteListCallback() {
            @Override
            public void onListResult(int errCode, ColleagueBbsProtocol.GetPostCompleteListRsp rsp) {
                // An answer to words that were changed meanwhile is dropped.
                if (errCode != 0 || rsp == null || !keyword.equals(mSearchInput.getText().toString().trim())) {
                    // For example, an answer for "ab" that comes back after the field reads "abc"
                    // is dropped, and only the "abc" answer is shown. Failed requests leave the
                    // previous results on screen.
                    return;
                }
                mListAdapter.setKeyword(keyword);
                mListAdapter.bindData(ColleagueBbsUtil.asPostList(Arrays.asList(rsp.postCompleteList)));
                // The empty label shows only after a search that returned no posts, never for a
                // blank field.
                mEmptyView.setVisibility(mListAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
