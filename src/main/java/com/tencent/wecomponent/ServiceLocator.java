package com.tencent.wecomponent;

/** The module APIs by their interface, as {@link MK} registers them. */
public class ServiceLocator {
    public static <T> T service(Class<T> api) {
        return MK.service(api);
    }
}
