package com.tencent.wework.foundation.logic;

/** The engine's customer-service tool service as this package names it (the calls are on weworklocal's). */
public final class CustomerServiceToolService {
    private CustomerServiceToolService() {
    }

    public static com.tencent.weworklocal.foundation.logic.CustomerServiceToolService getService() {
        return com.tencent.weworklocal.foundation.logic.CustomerServiceToolService.getService();
    }
}
