package com.tencent.wework.msg.controller.funview.interaction;

import android.content.Context;

import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wxfun.business.interaction.IInteractionDataHelper;
import com.tencent.wxfun.json.JSONObject;
import com.tencent.wxfun.platform.view.BaseFunView;

import stubs.engine.EngineStore;

/**
 * Handles what a fun-view card's control asks for: the action (its "type") goes to the server's side of the
 * card, kept in the store's table "funview.interaction"; an action without a type is not handled.
 */
public class FunViewHandlerHelper {
    public static final String TABLE_INTERACTION = "funview.interaction";

    public static final FunViewHandlerHelper companion = new FunViewHandlerHelper();

    public boolean handleInteraction(Context context, JSONObject action, BaseFunView view, IMsgItem item,
            IInteractionDataHelper dataHelper, Runnable onHandled) {
        if (action == null || action.optInt("type", -1) < 0) {
            return false;
        }
        EngineStore store = EngineStore.get();
        store.put(TABLE_INTERACTION, store.nextId(), action);
        if (onHandled != null) {
            onHandled.run();
        }
        return true;
    }
}
