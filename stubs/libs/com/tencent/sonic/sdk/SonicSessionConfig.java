// Stand-in for VasSonic's SonicSessionConfig: session options (the app sets none; the defaults hold).
package com.tencent.sonic.sdk;

public class SonicSessionConfig {
    public static class Builder {
        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
