/*
 * Accepts only file names that end with a decoded suffix; the CrashHandler given to the
 * constructor is not kept.
 */
package com.obraren.tool.statistics.internal.crashreport;

import java.io.File;
import java.io.FilenameFilter;

import static com.quavafen.callshow.StringDecoder.decode;

/**
 * 后缀过滤器
 */
class SuffixFilenameFilter implements FilenameFilter {

    SuffixFilenameFilter(CrashHandler crashhandler) {
        super();
    }

    @Override
    public boolean accept(File file, String str) {
        // A null name is rejected here rather than causing an exception.
        boolean flag = str != null && str.endsWith(decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return flag;
    }
}
