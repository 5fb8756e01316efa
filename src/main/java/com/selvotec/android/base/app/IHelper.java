/*
 * Access point to app-wide context and helpers, implemented by BasePolicy, which creates each
 * helper on first use and shares it across instances; it also posts events and exits the
 * application.
 */
package com.selvotec.android.base.app;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.selvotec.android.base.api.APIHelper;
import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.base.modules.app.AppInfoHelper;
import com.selvotec.android.base.modules.config.GlobalConfigHelper;
import com.selvotec.android.base.modules.db.DbHelper;
import com.selvotec.android.base.modules.img.ImageHelper;
import com.selvotec.android.base.modules.sound.SoundHelper;
import com.selvotec.android.base.modules.storage.StorageHelper;

public interface IHelper
{
	public Context getContext();
	
	public FragmentActivity getTopActivity();
	
	public StorageHelper getStorageHelper();
	
	public AppInfoHelper getAppInfoHelper();
	
	public APIHelper getAPIHelper();
	
	public ImageHelper getImaghelper();
	
	public SoundHelper getSoundHelper();
	
	public GlobalConfigHelper getGlobalHelper();
	
	/**
	 * BasePolicy ignores a null event and posts any other to the default EventBus.
	 */
	public void eventPost(IBaseEvent event);
	
	public void exit(boolean force);
	
	public DbHelper getDbHelper();
}
