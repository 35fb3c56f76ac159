package com.tencent.wework.api;

import com.tencent.wecomponent.MK;

/** Looks up a module's service: the registered implementation, else (a concrete service class) one shared instance of it. */
public final class API {
    private API() {
    }

    public static <T> T getService(Class<T> service) {
        T impl = MK.service(service);
        if (impl != null) {
            return impl;
        }
        try {
            T made = service.getDeclaredConstructor().newInstance();
            MK.register(service, made);
            return made;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no service " + service.getName(), e);
        }
    }
}
