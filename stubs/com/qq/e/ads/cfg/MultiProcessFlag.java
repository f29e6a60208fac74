// Stand-in for the Tencent GDT ad SDK: multi-process switch.
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {

    private static boolean multiProcess;

    private MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean enabled) {
        multiProcess = enabled;
    }
}
