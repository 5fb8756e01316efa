/*
 * Declares five no-argument setup hooks; the interface itself imposes no call order.
 */
package com.selvotec.android.doctor.activity;

public interface IInitAble {
    public void handleIntent();

    public void initParams();

    public void initView();

    public void initListener();

    public void initHandler();
}
