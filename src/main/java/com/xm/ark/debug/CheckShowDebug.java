package com.xm.ark.debug;

/**
 * 调试页“检查”：它的各项（复制项）是 CheckShowDebug$1..$4
 */
public class CheckShowDebug {
}
