/*
 * Carries the settings of one download to DownloadUtil.downloadFile, which builds its Retrofit
 * call from baseUrl and relativeUrl, streams the body to loadedFilePath and uses
 * callbackOnUiThread to choose the thread the listener runs on. Instances can be made only through
 * Builder. Its constructor takes the three required strings, setCallbackOnUiThread is optional and
 * chains, and build copies all four values into final fields.
 */
package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.library;

/**
 * What to download and where to put it. baseUrl must end with "/"; relativeUrl is resolved
 * against it.
 */
public class InputParameter {
    private final String baseUrl;
    private final String relativeUrl;
    private final String loadedFilePath;
    private final boolean callbackOnUiThread;

    /**
     * Private, so build() is the only way in. Later setter calls on the same Builder do not reach
     * an instance already built, because the values are copied here.
     */
    private InputParameter(Builder builder) {
        baseUrl = builder.baseUrl;
        relativeUrl = builder.relativeUrl;
        loadedFilePath = builder.loadedFilePath;
        callbackOnUiThread = builder.callbackOnUiThread;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getRelativeUrl() {
        return relativeUrl;
    }

    public String getLoadedFilePath() {
        return loadedFilePath;
    }

    public boolean isCallbackOnUiThread() {
        return callbackOnUiThread;
    }

    public static class Builder {
        private final String baseUrl;
        private final String relativeUrl;
        private final String loadedFilePath;
        /**
         * Off by default: the listener is then called on the download thread.
         */
        private boolean callbackOnUiThread = false;

        public Builder(String baseUrl, String relativeUrl, String loadedFilePath) {
            this.baseUrl = baseUrl;
            this.relativeUrl = relativeUrl;
            this.loadedFilePath = loadedFilePath;
        }

        public Builder setCallbackOnUiThread(boolean callbackOnUiThread) {
            this.callbackOnUiThread = callbackOnUiThread;
            return this;
        }

        public InputParameter build() {
            return new InputParameter(this);
        }
    }
}
