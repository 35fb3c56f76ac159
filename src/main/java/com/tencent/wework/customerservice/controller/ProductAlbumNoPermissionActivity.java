/*
 * Builds the screen a user sees before entering the product album, with a start button, a
 * back/title top bar, a rule line with a tappable link and a welcome text. bindView reads the
 * intent extras before it sets the button label, so the label and the later click handling both
 * see the final hasPermission value. A start click either opens the album and closes this screen,
 * or, for a user who is not an enterprise admin, opens a list for picking an admin. The link in
 * the rule line opens a fixed protocol page in the in-app web launcher.
 */
package com.tencent.wework.customerservice.controller;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwLinkify;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.common.web.JsWebLauncher;
import com.tencent.wework.customerservice.model.ProductAlbumUtil;
import com.tencent.wework.msg.views.MessageItemTextView;

import unnamed.DefaultCover;
import unnamed.DrawableRes6;
import unnamed.LinkStyle;
import unnamed.LayoutIds7;
import unnamed.StringReplacer;
import unnamed.StringRes9;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;
import unnamed.ViewIds;
import unnamed.AccountManager3;
import unnamed.FriendsService;

public class ProductAlbumNoPermissionActivity extends SuperActivity {
    private static final String LOG_TAG = "ProductAlbumNoPremissionActivity";
    private static final String PARAM_CONVERSATION_ID = "conversationId";
    private static final String PARAM_HAS_PERMISSION = "has_permission";
    public Button mStart;
    public TopBarView topBarView;
    private TextView mWelcome;
    private MessageItemTextView ruleText;
    /**
     * Stays 0 unless the intent carries a conversation id.
     */
    private long mConversationId = 0;
    private boolean hasPermission = false;

    @Override
    public void bindView() {
        super.bindView();
        if (getIntent().hasExtra(PARAM_CONVERSATION_ID)) {
            mConversationId = getIntent().getLongExtra(PARAM_CONVERSATION_ID, 0);
        }
        // The current field value (false) is the default, so a missing extra means no permission.
        hasPermission = getIntent().getBooleanExtra(PARAM_HAS_PERMISSION, hasPermission);
        mStart = findViewById(ViewIds.start_button);
        // The contact-admin label is shown only when the user is neither an enterprise admin nor
        // has permission; an admin without permission sees the start label.
        mStart.setText(!AccountManager3.get().isCurrentUserEnterpriseAdmin() && !hasPermission
                ? StringRes9.product_album_contact_admin : StringRes9.product_album_start);
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleStartClick();
            }
        });
        topBarView = findViewById(ViewIds.top_bar_view);
        // Button index 1 gets the back icon with no text, and index 2 gets the title text with no
        // icon.
        topBarView.setButton(1,
                DrawableRes6.top_bar_back_icon, 0);
        topBarView.setButton(2,
                0, StringRes9.product_album_title);
        topBarView.setOnButtonClickedListener(new TopBarView.TopBarButtonListener() {
            @Override
            public void onTopBarViewButtonClicked(View view, int button) {
                // Only index 1, the back icon set above, reacts; clicks on the title are ignored.
                if (button == 1) {
                    finish();
                }
            }
        });
        ruleText = findViewById(ViewIds.rule_text);
        String ruleFront = WwUtil.getStringRes(StringRes9.product_album_rule_prefix);
        String ruleBack = WwUtil.getStringRes(StringRes9.product_album_rule_link);
        String totalText = ruleFront + " " + WwUtil.formatText(ruleBack);
        SpannableString spStr = new SpannableString(totalText);
        // The link starts right after the prefix and its separating space; for a 4-character
        // prefix the offset is 5 and the span runs from 5 to 5 plus the link length.
        int offset = (ruleFront + " ").length();
        // The end uses the length of the unformatted link text, so the span only lines up if
        // formatText keeps the length unchanged.
        SpannableString span = WwLinkify.setClickableSpan(spStr, offset, offset + ruleBack.length(),
                WwUtil.getColorFallback(DrawableRes6.link_color), LinkStyle.DEFAULT, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openProtocolPage();
                    }
                });
        ruleText.setText(span);
        // A TextView only delivers taps to clickable spans when a movement method is set.
        ruleText.setMovementMethod(DefaultCover.getInstance());
        mWelcome = findViewById(ViewIds.welcome_text);
        mWelcome.setText(StringReplacer.getLocalizedString(StringRes9.product_album_welcome));
    }

    /**
     * With permission it opens the album and finishes, so Back does not return here. Without
     * permission, a non-admin gets the admin picker with request code 12. An admin without
     * permission matches neither branch, so the click does nothing.
     */
    public final void handleStartClick() {
        if (hasPermission) {
            ProductAlbumUtil.Companion.openProductAlbum(ProductAlbumNoPermissionActivity.this);
            finish();
        } else {
            if (!AccountManager3.get().isCurrentUserEnterpriseAdmin()) {
                FriendsService.get().openSelectAdminList(this, 12, "");
            }
        }
    }

    public final void openProtocolPage() {
        // The second argument is passed as an empty string.
        JsWebLauncher.launch(ProductAlbumNoPermissionActivity.this,
                "", "https://console.example/admin/productAlbum/proto");
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        // The content view is set directly and the inflater is not used.
        setContentView(LayoutIds7.product_album_no_permission_activity);
        return null;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onTPFEvent(TpfEvent tpfEvent) {
        // Hands each framework event to the shared dispatcher together with this activity.
        TpfEventDispatcher.dispatch(ProductAlbumNoPermissionActivity.this, tpfEvent);
    }
}
