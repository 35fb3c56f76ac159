package com.tencent.weworklocal.foundation.utils;

import com.google.protobuf.nano.MessageNano;

/**
 * A message of the engine's answer in the form each side reads it. Both sides share one schema here
 * (as PbConverterToSaasUtilHelper says), so the bytes are read into the class asked for.
 */
public final class PbConverterUtil {
    private PbConverterUtil() {
    }

    /** The bytes as a message of the class; bytes that don't parse throw. */
    public static <T extends MessageNano> T convertToSaasPb(Class<T> cls, byte[] data) throws Exception {
        return MessageNano.mergeFrom(cls.getDeclaredConstructor().newInstance(), data == null ? new byte[0] : data);
    }

    /** The bytes checked against the class and written again in the local form. */
    public static <T extends MessageNano> byte[] convertToLocalPb(Class<T> cls, byte[] data) throws Exception {
        return MessageNano.toByteArray(convertToSaasPb(cls, data));
    }
}
