package com.tencent.wework.foundation.customer_service_channel;

/** The messages of the mini customer-service page's channel to the app. */
public final class MiniCustomerServiceApi {
    private MiniCustomerServiceApi() {
    }

    /** The answer to a request for an image by its file id: the result code and the image's bytes (empty when none). */
    public static final class getImageDataByFileIdResp {
        public int errorCode;
        public byte[] imageData = new byte[0];
    }
}
