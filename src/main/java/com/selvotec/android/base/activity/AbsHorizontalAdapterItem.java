package com.selvotec.android.base.activity;

import android.view.View;

/**
 * 描述:横向列表(或网格)的item布局; like AbsAdapterItem, with the row's position passed to
 * bindData.
 */
public abstract class AbsHorizontalAdapterItem<T> {

    /**
     * 初始化,如findviewbyid等
     *
     * @param itemView 由LayoutInflater.inflate()的返回对象
     */
    public abstract void init(View itemView);

    /**
     * 获取布局id,通常为R.layout.xxxx
     */
    public abstract int getItemLayout();

    /**
     * 绑定数据
     *
     * @param data     列表中的某一项数据
     * @param position 该项的位置
     */
    public abstract void bindData(T data, int position);
}
