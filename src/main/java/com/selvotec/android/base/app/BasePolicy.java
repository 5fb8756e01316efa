/*
 * Service locator for app-wide helpers: each getter builds its helper on first use, starts its
 * asyncInit(), and keeps it in a static field, so all BasePolicy instances share the same helpers.
 * Context and top activity come from SelvotecApplication. run() posts POLICY_FINISHED to a
 * handler, which then calls the doMain() hook on the handler's thread.
 */
package com.selvotec.android.base.app;

import android.content.Context;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.android.comm.applications.BaseApplication;
import com.selvotec.android.doctor.SelvotecApplication;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIHelper;
import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.base.modules.app.AppInfoHelper;
import com.selvotec.android.base.modules.config.GlobalConfigHelper;
import com.selvotec.android.base.modules.db.DbHelper;
import com.selvotec.android.base.modules.img.ImageHelper;
import com.selvotec.android.base.modules.sound.SoundHelper;
import com.selvotec.android.base.modules.storage.StorageHelper;

import de.greenrobot.event.EventBus;

public class BasePolicy implements IHelper, Runnable
{
	static final int POLICY_FINISHED = 1;
	
	private static StorageHelper mStorageHelper;
	private static AppInfoHelper mAppInfoHelper;
	private static APIHelper mAPIHelper;
	private static ImageHelper mImageHelper;
	private static SoundHelper mSoundHelper;
	
	private static Context mContext;
	private static DbHelper mDbHelper;
	
	private static BasePolicyHandler mBasePolicyHandler;
	
	public static BaseApplication mApplication;
	
	public BasePolicy(BaseApplication application)
	{
		super();
		// Static field set through the constructor, so each new BasePolicy replaces the
		// application that exit() uses.
		this.mApplication = application;
		mContext = getContext();
		// The no-argument Handler constructor binds to the constructing thread's Looper, so that
		// thread needs one, and doMain() later runs there even when run() executes on another
		// thread.
		mBasePolicyHandler = new BasePolicyHandler(this);
	}
	
	@Override
	public void run()
	{
		MobileDispatcher.CloudwiseThreadStart();
		mBasePolicyHandler.sendEmptyMessage(POLICY_FINISHED);
		MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
	}
	
	/**
	 * Empty hook for subclasses, reached after run() by way of the handler.
	 */
	protected void doMain()
	{
	}
	
	@Override
	public Context getContext()
	{
		return SelvotecApplication.getInstance().getApplicationContext();
	}
	
	@Override
	public FragmentActivity getTopActivity()
	{
		return SelvotecApplication.getInstance().getTopActivity();
	}
	
	@Override
	public StorageHelper getStorageHelper()
	{
		if( mStorageHelper == null )
		{
			mStorageHelper = new StorageHelper(getContext());
			mStorageHelper.asyncInit();
		}
		return mStorageHelper;
	}
	
	@Override
	public AppInfoHelper getAppInfoHelper()
	{
		if( mAppInfoHelper == null )
		{
			mAppInfoHelper = new AppInfoHelper(getContext());
			mAppInfoHelper.asyncInit();
		}
		return mAppInfoHelper;
	}
	
	@Override
	public APIHelper getAPIHelper()
	{
		if( mAPIHelper == null )
		{
			// Creates the AppInfoHelper first if needed, because the API helper is built around
			// it.
			mAPIHelper = new APIHelper(getContext(), getAppInfoHelper());
			mAPIHelper.asyncInit();
		}
		return mAPIHelper;
	}
	
	@Override
	public ImageHelper getImaghelper()
	{
		if( mImageHelper == null )
		{
			// Forces the storage helper into existence first, since the image helper is built on
			// its disk cache; the sound helper below does the same.
			mImageHelper = ImageHelper.getInstance(getContext(), getStorageHelper().getDiskCache());
			mImageHelper.asyncInit();
		}
		return mImageHelper;
	}
	
	@Override
	public SoundHelper getSoundHelper()
	{
		if( mSoundHelper == null )
		{
			mSoundHelper = SoundHelper.getInstance(getContext(), getStorageHelper().getDiskCache());
			mSoundHelper.asyncInit();
		}
		return mSoundHelper;
	}
	
	@Override
	public GlobalConfigHelper getGlobalHelper()
	{
		return GlobalConfigHelper.getInstance();
	}
	
	@Override
	public void eventPost(IBaseEvent event)
	{
		if( event != null )
			EventBus.getDefault().post(event);
	}
	
	@Override
	public void exit(boolean force)
	{
		mApplication.exit(force);
	}
	
	@Override
	synchronized public DbHelper getDbHelper()
	{
		if( mDbHelper == null )
		{
			mDbHelper = new DbHelper(mContext);
			mDbHelper.asyncInit();
		}
		return mDbHelper;
	}
	
	/**
	 * Being static, and holding the policy through BaseHandler's weak reference, the handler does
	 * not keep the policy alive.
	 */
	private static class BasePolicyHandler extends BaseHandler<BasePolicy>
	{
		
		public BasePolicyHandler(BasePolicy reference)
		{
			super(reference);
		}
		
		@Override
		protected void handleMessage(BasePolicy reference, Message msg)
		{
			reference.doMain();
		}
		
	}
	
	public interface APPInitStateListener
	{
		public long getTotalTime();
		
		public void onInitialized();
	}
}
