/*
 * Offers one button that adds a mass-message assistant material. The button opens the editor on a
 * new, editable material and gives it a provider. When the editor hands a material back, the
 * provider asks EnterpriseCustomerManageEngine to create it. Helper.toGroupSendDataList turns a
 * material's text into a one-item list of text group-send data.
 */
package com.tencent.wework.customerservice.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.wework.customerservice.model.EnterpriseCustomerManageEngine;
import com.tencent.wework.foundation.model.pb.WwCustomer;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationListProvider;
import unnamed.MessageHelper;

/** The mass-message assistant's settings: adds a material (opens the editor; the engine keeps what comes back). */
public class MassMessageAssistantSetFragment extends Fragment {
    /** Turns a material into the contents of a mass message. */
    public static final class Helper {
        private Helper() {
        }

        /** A text material is one text content (type 2); a material without text gives null. */
        public static List<WwCustomer.GroupSendData> toGroupSendDataList(MassMessageAssistantSetEditActivity.EditModel.MaterialItem material) {
            // A null material, a null text or a whitespace-only text gives null, not an empty
            // list, so callers must check for null.
            if (material == null || material.text == null || material.text.trim().isEmpty()) {
                return null;
            }
            WwCustomer.GroupSendData data = new WwCustomer.GroupSendData();
            // Content type 2 marks the content as text.
            data.contentType = 2;
            // The textual message is serialised to protobuf nano bytes, the form that content
            // carries.
            data.content = MessageNano.toByteArray(MessageHelper.getInstance().buildTextualMessage(material.text));
            List<WwCustomer.GroupSendData> list = new ArrayList<>();
            list.add(data);
            return list;
        }
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void start(Activity activity) {
            // The fragment is opened inside BaseContentActivity by its class name.
            BaseContentActivity.startFragment(activity, MassMessageAssistantSetFragment.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button add = new Button(inflater.getContext());
        add.setText(com.tencent.wework.R.string.cs_mass_assistant_add);
        // readOnly false and a null material open the editor on an empty text the member can edit.
        add.setOnClickListener(v -> startActivity(MassMessageAssistantSetEditActivity.Companion.obtainIntent(getActivity(),
                new ConversationListProvider<MassMessageAssistantSetEditActivity.EditResult.Material>() {
                    @Override
                    public void onResult(MassMessageAssistantSetEditActivity.EditResult.Material material) {
                        // Each material the editor hands back goes to the engine to be kept; the
                        // engine's answer is not used here.
                        EnterpriseCustomerManageEngine.getInstance().createGroupSendMaterial(material, (code, msg, rsp) -> {
                        });
                    }
                }, false, null)));
        return add;
    }
}
