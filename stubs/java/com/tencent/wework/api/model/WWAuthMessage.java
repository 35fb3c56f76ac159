// Stand-in for the open SDK's sign-in messages (the SDK other apps link): an app asks to sign its user in with
// this app's account (Req); the answer (Resp) carries the one-time code the sign-in page handed back.
package com.tencent.wework.api.model;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WWAuthMessage {

    public static class Req extends WWBaseMessage {
        /** The requesting app's scheme: the sign-in page answers by opening it. */
        public String sch;
        /** The app's own value, handed back unchanged. */
        public String state;
        /** The scopes the app asks for (empty: the basic sign-in). */
        public List<String> scopes = new ArrayList<>();

        @Override
        public int getType() {
            return TYPE_AUTH_REQ;
        }

        @Override
        public boolean checkArgs() {
            return super.checkArgs() && !TextUtils.isEmpty(sch) && !TextUtils.isEmpty(appId)
                    && !TextUtils.isEmpty(transaction);
        }

        @Override
        public WWBaseRespMessage NewRsp() {
            Resp resp = new Resp();
            resp.schema = sch;
            resp.state = state;
            resp.transaction = transaction;
            resp.appId = appId;
            return resp;
        }

        @Override
        protected void toBundle(Bundle b) {
            super.toBundle(b);
            b.putString("_wwauth_sch", sch);
            b.putString("_wwauth_state", state);
            b.putStringArrayList("_wwauth_scopes", new ArrayList<>(scopes));
        }

        @Override
        protected void fromBundle(Bundle b) {
            super.fromBundle(b);
            sch = b.getString("_wwauth_sch");
            state = b.getString("_wwauth_state");
            ArrayList<String> list = b.getStringArrayList("_wwauth_scopes");
            scopes = list == null ? new ArrayList<String>() : list;
        }
    }

    public static class Resp extends WWBaseRespMessage {
        /** The one-time code the app exchanges for the user's identity. */
        public String code;
        public String state;

        @Override
        public int getType() {
            return TYPE_AUTH_RESP;
        }

        /** Takes the answer from the address the sign-in page opened: its code and state; no code means cancelled. */
        public void fromUri(Uri uri) {
            code = uri.getQueryParameter("code");
            String uriState = uri.getQueryParameter("state");
            if (uriState != null) {
                state = uriState;
            }
            String err = uri.getQueryParameter("errcode");
            if (!TextUtils.isEmpty(err)) {
                try {
                    errCode = Integer.parseInt(err);
                } catch (NumberFormatException e) {
                    errCode = 2;
                }
            } else {
                errCode = TextUtils.isEmpty(code) ? 1 : 0;
            }
        }

        @Override
        protected void toBundle(Bundle b) {
            super.toBundle(b);
            b.putString("_wwauth_code", code);
            b.putString("_wwauth_state", state);
        }

        @Override
        protected void fromBundle(Bundle b) {
            super.fromBundle(b);
            code = b.getString("_wwauth_code");
            state = b.getString("_wwauth_state");
        }
    }
}
