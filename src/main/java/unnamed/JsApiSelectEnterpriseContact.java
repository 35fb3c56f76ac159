/*
 * Parses the page's picker arguments, opens the enterprise contact picker through
 * EnterpriseChatLauncher and turns the picker's answer into lists of {id} objects for the page.
 * parse runs first, and any bad argument ends the call with "invalid params" before the picker
 * opens. The launcher's callback later sends either a failure or the result, and reports the
 * outcome with the call's start time.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * selectEnterpriseContact(fromDepartmentId, mode, type, selectedDepartmentIds, selectedUserIds): the contact
 * picker; answers {result: {departmentList: [{id}], userList: [{id}]}}.
 */
public class JsApiSelectEnterpriseContact extends BaseJsApi {
    private final Activity activity;
    /** flag: given by the caller (LaunchApiImpl always passes false); no caller shows a use for it. */
    public JsApiSelectEnterpriseContact(JsApiHandler handler, Activity activity, boolean flag) {
        super(handler, "selectEnterpriseContact");
        this.activity = activity;
    }

    @Override
    public void run(JsApiHandler handler, final String callbackId, Bundle args) {
        final long startTime = System.currentTimeMillis();
        SelectEnterpriseContactParams params;
        try {
            params = parse(args);
        } catch (Exception e) {
            Logger3.logWarnDev("JsApiSelectEnterpriseContact", "bad params", e.getMessage());
            notifyFail(callbackId, CODE_FAIL, "invalid params");
            report(configAppId, startTime, 1);
            return;
        }
        EnterpriseChatLauncher.selectEnterpriseContact(this.activity, params,
                new CorpIdFormatter(args.getString("corpId")), new SelectEnterpriseContactCallback() {
                    @Override
                    public void onResult(int errCode, String[] userIds, String[] departmentIds) {
                        if (errCode != EnterpriseChatLauncher.ERR_OK) {
                            // ERR_NO_ACTIVITY reads as "no page"; every other non-OK code reads as
                            // "invalid params".
                            notifyFail(callbackId, CODE_FAIL, errCode == EnterpriseChatLauncher.ERR_NO_ACTIVITY ? "no page" : "invalid params");
                            report(configAppId, startTime, 1);
                            return;
                        }
                        Map<String, Object> result = new HashMap<>();
                        result.put("userList", idList(userIds));
                        result.put("departmentList", idList(departmentIds));
                        Map<String, Object> ret = new HashMap<>();
                        ret.put("result", result);
                        notifySuccess(callbackId, ret);
                        report(configAppId, startTime, 0);
                    }
                });
    }

    static SelectEnterpriseContactParams parse(Bundle args) throws Exception {
        if (args == null) {
            throw new IllegalArgumentException("no arguments");
        }
        SelectEnterpriseContactParams params = new SelectEnterpriseContactParams();
        // A missing fromDepartmentId defaults to "0". The other fields keep the params object's
        // own defaults when they are absent.
        params.fromDepartmentId = args.getString("fromDepartmentId", "0");
        String mode = args.getString("mode");
        if (mode != null) {
            // Only MODE_SINGLE and MODE_MULTI are accepted. Any other value fails the whole call
            // instead of falling back to a default.
            if (!SelectEnterpriseContactParams.MODE_SINGLE.equals(mode) && !SelectEnterpriseContactParams.MODE_MULTI.equals(mode)) {
                throw new IllegalArgumentException("mode " + mode);
            }
            params.mode = mode;
        }
        String type = args.getString("type");
        if (type != null) {
            params.type = strings(type);
        }
        String selectedDepartmentIds = args.getString("selectedDepartmentIds");
        if (selectedDepartmentIds != null) {
            params.selectedDepartmentIds = strings(selectedDepartmentIds);
        }
        String selectedUserIds = args.getString("selectedUserIds");
        if (selectedUserIds != null) {
            params.selectedUserIds = strings(selectedUserIds);
        }
        return params;
    }

    /** The page passes lists as JSON arrays. */
    private static String[] strings(String json) throws Exception {
        // For example, '["a","b"]' gives a two-element array. Text that is not a JSON array throws
        // here, which makes parse fail.
        JSONArray array = new JSONArray(json);
        String[] out = new String[array.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = array.getString(i);
        }
        return out;
    }

    private static List<Map<String, Object>> idList(String[] ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Each id becomes its own map {id: value}. A null array yields an empty list, so both
        // userList and departmentList are present on success.
        if (ids != null) {
            for (String id : ids) {
                Map<String, Object> item = new HashMap<>();
                item.put("id", id);
                list.add(item);
            }
        }
        return list;
    }
}
