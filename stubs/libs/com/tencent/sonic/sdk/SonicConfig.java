// Stand-in for VasSonic's SonicConfig: engine options (the app sets none; the defaults hold).
package com.tencent.sonic.sdk;

public class SonicConfig {
    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
