/*
 * Builds the contact card as a data list page. onInit reads the user and the params from the
 * arguments, wraps them in a CellBuilderHelper and registers a view constructor for each cell
 * type. buildCellDataList asks the profile-card builder and then the footer builder for cells,
 * both with the same helper, so the footer always comes last. start opens this page through
 * CommonDataListFragment with the same two extras. obtainIntent targets ContactDetailActivity
 * instead, and startById first fetches the user asynchronously.
 */
package com.tencent.wework.contact.controller.contactDetail.viewModel;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.common.list.CommonDataListFragment;
import com.tencent.wework.common.list.datalist.MultiListViewModel;
import com.tencent.wework.common.model.FriendAddType;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.views.CommonInfoCardView;
import com.tencent.wework.contact.api.ContactDetailActivity_Params;
import com.tencent.wework.contact.cellData.ContactDetailBriefProfileForLocalCellData;
import com.tencent.wework.contact.cellData.ContactDetailFooterViewCellData;
import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.wework.contact.controller.contactDetail.cellBuilder.CellBuilderBriefProfileCardForLocal;
import com.tencent.wework.contact.controller.contactDetail.cellBuilder.CellBuilderFooterView;
import com.tencent.wework.contact.controller.contactDetail.cellBuilder.ContactDetailCellBuilderParams;
import com.tencent.wework.contact.views.ContactDetailListFooterView;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.CellBuilderHelper;
import unnamed.CellData;
import unnamed.FooterCellModel;
import unnamed.UserService;

/**
 * The view-model contact card (FeatureSwitch2.CONTACT_DETAIL_VIEW_MODEL): a list page whose cells
 * the card's cell builders (contactDetail.cellBuilder) make, the profile card and the footer.
 * {@link #obtainIntent} gives the intent of the card screen ContactDetailActivity.
 */
public class ContactDetailBaseViewModel extends MultiListViewModel {
    private CellBuilderHelper helper;

    @Override
    public void onInit() {
        User user = getArguments().getParcelable("extra_key_user_info");
        ContactDetailActivity_Params params = getArguments().getParcelable("extra_key_intent_data_params");
        // The finish action closes whatever activity is on top when it runs, not one captured now.
        helper = CellBuilderHelper.of(user, params, () -> WwUtil.getTopActivity().finish());
        // Each cell-data class maps to the constructor of its view, so a cell type with no entry
        // here has no view to show it.
        getCellViewCreators().put(ContactDetailBriefProfileForLocalCellData.class, CommonInfoCardView::new);
        getCellViewCreators().put(ContactDetailFooterViewCellData.class, FooterView::new);
    }

    @Override
    public List<CellData> buildCellDataList() {
        ContactDetailCellBuilderParams params = new ContactDetailCellBuilderParams(helper);
        // The copy into a new list keeps the profile-card cells first; the footer cells are
        // appended after them.
        List<CellData> cells = new ArrayList<>(new CellBuilderBriefProfileCardForLocal(this, helper).buildCell(params));
        cells.addAll(new CellBuilderFooterView(this, helper).buildCell(params));
        return cells;
    }

    /** The footer cell's view: its main and call buttons, reporting to the footer's listener. */
    static class FooterView extends ContactDetailListFooterView implements DataBindable {
        FooterView(Context context) {
            super(context);
        }

        @Override
        public void bindData(CellData data) {
            FooterCellModel model = ((ContactDetailFooterViewCellData) data).getFooterModel();
            // With no footer model the view keeps whatever it showed before.
            if (model == null) {
                return;
            }
            setButtonText(ButtonID.BUTTON1, model.getButtonText(), model.getVisibility());
            setButtonEnable(ButtonID.BUTTON1, model.getClickable());
            setButtonText(ButtonID.BUTTON2, model.getVoipText(), model.getVoipVisibility());
            setButtonText(ButtonID.BUTTON3, model.getWorkMateText(), model.getWorkMateVisibility());
            // The listener is replaced on every bind, so clicks always reach the model bound most
            // recently.
            setListener((view, id) -> {
                if (model.getButtonClickListener() != null) {
                    // the call button of the card is the footer's button 1536
                    model.getButtonClickListener().onButtonClick(view, id == ButtonID.BUTTON2 ? 1536 : id);
                }
            });
            // The onBind hook runs after the buttons are set, so it sees the footer already filled
            // from the model.
            if (model.getOnBind() != null) {
                model.getOnBind().invoke(model);
            }
        }
    }

    public static Intent obtainIntent(Context context, User user, ContactDetailActivity_Params params) {
        // A null user gives a null intent, so callers must check the result before starting it.
        if (user == null) {
            return null;
        }
        Intent intent = new Intent(context, ContactDetailActivity.class);
        intent.putExtra("extra_key_user_info", user);
        // Missing params are replaced with an empty ContactDetailActivity_Params, so the card
        // never reads a null params extra.
        intent.putExtra("extra_key_intent_data_params", params == null ? new ContactDetailActivity_Params() : params);
        return intent;
    }

    /** Opens the view-model card of the user. */
    public static void start(Context context, int requestCode, User user, ContactDetailActivity_Params params) {
        if (user == null) {
            return;
        }
        CommonDataListFragment.start(context, ContactDetailBaseViewModel.class, (Intent intent) -> {
            intent.putExtra("extra_key_user_info", user);
            intent.putExtra("extra_key_intent_data_params", params == null ? new ContactDetailActivity_Params() : params);
            // The intent setup is a Kotlin function type, so the lambda has to return Unit.
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Opens the user of remoteId (asked for in scheme/id) with the add type. */
    public static void startById(Context context, int requestCode, int scheme, long id, long remoteId, int addType) {
        UserService.get().getUserByIdWithScene(remoteId, scheme, id, (errorCode, user) -> {
            // The card opens only when the lookup returns code 0 with a user; any other answer is
            // dropped without feedback.
            if (errorCode == 0 && user != null) {
                ContactDetailActivity_Params params = new ContactDetailActivity_Params();
                // The raw addType is wrapped as the card's FriendAddType; all other params keep
                // their defaults.
                params.friendAddType = new FriendAddType(addType);
                start(context, requestCode, user, params);
            }
        });
    }
}
