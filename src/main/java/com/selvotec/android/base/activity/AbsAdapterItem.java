package com.selvotec.android.base.activity;

import android.view.View;

/**
 * 描述:listview 或 recyclerview的item布局
 *
 */
public abstract class AbsAdapterItem<T> {

    /**
     * 初始化,如findviewbyid等
     *
     * @param itemView 由LayoutInflater.inflate()的返回对象
     */
    public abstract void init(View itemView);

    /**
     * 获取布局id,通常为R.layout.xxxx
     *
     * @return 布局id
     */
    public abstract int getItemLayout();

    /**
     * 绑定数据, 如setText
     * @param data 列表中的某一项数据
     */
    public abstract void bindData(T data);

}
