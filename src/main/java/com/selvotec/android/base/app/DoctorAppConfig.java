/*
 * Doctor-side configuration that uses BaseAppConfig's behaviour unchanged.
 */
package com.selvotec.android.base.app;

import android.content.Context;

/**
 * 医生端配置类
 * 
 */
public class DoctorAppConfig extends BaseAppConfig
{
	public DoctorAppConfig(Context context)
	{
		super(context);
	}
}
