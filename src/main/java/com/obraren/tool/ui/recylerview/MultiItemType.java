package com.obraren.tool.ui.recylerview;

/**
 * 多种类型接口
 * 用来辨认列表中的多个类型
 */
public interface MultiItemType {


    /**
     * 获取item类型
     *
     * @return 返回item类型
     */
    int getItemType();

}
