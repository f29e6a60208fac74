/*
 * fastjson fills the public data field directly, so no getter or setter is needed.
 */
package com.obraren.tool.network.core;

/**
 * 接口返回的数据外壳：{@code data} 按回调的泛型类型解析
 */
public class ResponseBean<T> {

    public T data;
}
