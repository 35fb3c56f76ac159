// Stand-in for the XWeb web-view engine SDK's environment config (not served by any registry): the called members only.
package com.tencent.xweb;

public final class XWebEnvironmentConfig {
    /** Where the SDK writes its log lines. */
    public interface LogInterface {
        void i(String tag, String msg);
    }

    private final LogInterface logInterface;

    private XWebEnvironmentConfig(LogInterface logInterface) {
        this.logInterface = logInterface;
    }

    void log(String tag, String msg) {
        if (logInterface != null) {
            logInterface.i(tag, msg);
        }
    }

    public static final class XWebEnvironmentConfigBuilder {
        private LogInterface logInterface;

        public XWebEnvironmentConfigBuilder setLogInterface(LogInterface logInterface) {
            this.logInterface = logInterface;
            return this;
        }

        public XWebEnvironmentConfig createXWebEnvironmentConfig() {
            return new XWebEnvironmentConfig(logInterface);
        }
    }
}
