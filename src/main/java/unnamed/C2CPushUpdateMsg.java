/*
 * Parses a push-update JSON payload into a data string and the name of its source key, and reports
 * its message type as C2C_R2S_PUSH_UPDATE.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.tcd.protocol.message.MessageType;

import org.json.JSONException;
import org.json.JSONObject;

public class C2CPushUpdateMsg extends PushUpdateMsgBase {
    public String data;
    public String dataType;

    /**
     * The "dlna" key wins over "googlecast" when both hold non-empty strings. If neither does, or
     * the JSON fails to parse, data and dataType stay null. For example,
     * {"dlna":"","googlecast":"x"} yields data "x" and dataType "googlecast".
     */
    public C2CPushUpdateMsg(String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            if (jSONObject.has("dlna") && !TextUtils.isEmpty(jSONObject.getString("dlna"))) {
                this.data = jSONObject.getString("dlna");
                this.dataType = "dlna";
            } else if (jSONObject.has("googlecast") && !TextUtils.isEmpty(jSONObject.getString("googlecast"))) {
                this.data = jSONObject.getString("googlecast");
                this.dataType = "googlecast";
            }
        } catch (JSONException unused) {
        }
    }

    public MessageType getMsgType() {
        return MessageType.C2C_R2S_PUSH_UPDATE;
    }

    public String getDataType() {
        return this.dataType;
    }

    @Override // unnamed.PushUpdateMsgBase
    public String getData() {
        return this.data;
    }

    @Override
    public String toString() {
        return "C2CPushUpdateMsg:{dataType:" + getMsgType().getTypeName() + ", data:" + this.data + '}';
    }
}
