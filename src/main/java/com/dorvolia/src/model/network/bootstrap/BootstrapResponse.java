package com.dorvolia.src.model.network.bootstrap;

/**
 * The site's settings, as the bootstrap call returns them.
 */
public class BootstrapResponse {
    public BootstrapResult result;

    public static class BootstrapResult {
        public BootstrapSettings settings;

        public static class BootstrapSettings {
            /** This SDK's version, sent with every request. */
            private static final int SDK_VERSION = 118;

            public int sdkEnabled;
            public Integer minimumiOSSdkVersion;

            public boolean isSDKVersionSupported() {
                return minimumiOSSdkVersion == null || SDK_VERSION >= minimumiOSSdkVersion;
            }
        }
    }
}
