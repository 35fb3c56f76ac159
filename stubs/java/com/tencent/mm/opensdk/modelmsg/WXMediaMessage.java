/* Stand-in for the WeChat open SDK (no registry serves it): a message shared to or shown from WeChat. */
package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;
import java.io.ByteArrayOutputStream;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public String messageExt;
    public String messageAction;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public final void setThumbImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }

    public interface IMediaObject {
        boolean checkArgs();
    }

    public static class Builder {
        /**
         * Unlike the SDK's Builder, this stub writes no SDK version and no media object, so
         * mediaObject is lost in the bundle.
         */
        public static Bundle toBundle(WXMediaMessage message) {
            Bundle bundle = new Bundle();
            bundle.putString("_wxobject_title", message.title);
            bundle.putString("_wxobject_description", message.description);
            bundle.putByteArray("_wxobject_thumbdata", message.thumbData);
            bundle.putString("_wxobject_message_ext", message.messageExt);
            bundle.putString("_wxobject_message_action", message.messageAction);
            return bundle;
        }

        public static WXMediaMessage fromBundle(Bundle bundle) {
            WXMediaMessage message = new WXMediaMessage();
            message.title = bundle.getString("_wxobject_title");
            message.description = bundle.getString("_wxobject_description");
            message.thumbData = bundle.getByteArray("_wxobject_thumbdata");
            message.messageExt = bundle.getString("_wxobject_message_ext");
            message.messageAction = bundle.getString("_wxobject_message_action");
            return message;
        }
    }
}
