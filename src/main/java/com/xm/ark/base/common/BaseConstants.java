/*
 * Groups shared constants; the nested Path values are computed once, when the interface is
 * initialized.
 */
package com.xm.ark.base.common;

import com.quavafen.callshow.StringDecoder;

/**
 * 公共常量
 */
public interface BaseConstants {

    interface Path {
        /** 测试日志文件（外部存储下的相对路径） */
        String LOG_TEST_FILE = StringDecoder.decode("");
    }
}
