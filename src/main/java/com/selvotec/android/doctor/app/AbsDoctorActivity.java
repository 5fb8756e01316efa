package com.selvotec.android.doctor.app;

import com.selvotec.android.base.activity.AbsBaseActivity;

/**
 * 医生端页面的基类：布局、标题栏等都由 AbsBaseActivity 处理
 */
public abstract class AbsDoctorActivity extends AbsBaseActivity {
}
