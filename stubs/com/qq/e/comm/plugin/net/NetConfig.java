// Stand-in for the ad plugin's network settings (not served): retry and timeouts of a download.
package com.qq.e.comm.plugin.net;

public final class NetConfig {

    private final boolean retryOnFail;
    private final int connectTimeout;
    private final int readTimeout;

    private NetConfig(NetConfigBuilder builder) {
        retryOnFail = builder.retryOnFail;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public boolean isRetryOnFail() {
        return retryOnFail;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public static final class NetConfigBuilder {
        private boolean retryOnFail;
        private int connectTimeout;
        private int readTimeout;

        public NetConfigBuilder setRetryOnFail(boolean retryOnFail) {
            this.retryOnFail = retryOnFail;
            return this;
        }

        public NetConfigBuilder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public NetConfigBuilder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public NetConfig build() {
            return new NetConfig(this);
        }
    }
}
