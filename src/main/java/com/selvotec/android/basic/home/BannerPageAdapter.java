/*
 * Supplies banner images to a ViewPager, one ImageView per page, and opens the banner's target
 * when a page is tapped. The constructor keeps a copy of the banner list, which getCount and
 * instantiateItem both read. getCount uses it to size the pager, and instantiateItem maps a page
 * position back to a banner. Each page's click listener calls clickShare with the banner that page
 * shows.
 */
package com.selvotec.android.basic.home;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.basic.me.servicestar.ServiceStarIntroductionActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.DoctorInfo;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

public class BannerPageAdapter extends PagerAdapter {
	private List<DoctorInfo.BannerInfo> mBannerInfos;
	private Activity context;
	private final String serviceStarTitle = "点亮诊后服务星";

	public BannerPageAdapter(List<DoctorInfo.BannerInfo> mBannerInfos,
			Activity context) {
		super();
		// Only a non-empty list with a context is kept, as a copy. Otherwise mBannerInfos stays
		// null and getCount reports no pages.
		if (mBannerInfos != null && mBannerInfos.size() != 0 && context != null) {
			this.mBannerInfos = new ArrayList<DoctorInfo.BannerInfo>(
					mBannerInfos);
			this.context = context;
			UtilLog.i("bannerinfos adapter", " adapter size "
					+ mBannerInfos.size());
		}
	}

	@Override
	public int getCount() {
		if (mBannerInfos == null) {
			return 0;
		}
		// With two or more banners the pager reports Integer.MAX_VALUE pages so it can keep
		// scrolling in either direction, and instantiateItem folds each position back onto the
		// list. A single banner gives exactly one page.
		if (mBannerInfos.size() != 1) {
			return Integer.MAX_VALUE;
		}
		return 1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are the ImageViews themselves, which is why isViewFromObject compares by identity.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, with 3 banners position 7 gives 7 % 3 = 1, the second banner. This is only
		// reached when getCount is above zero, so the list is not null here.
		final int banPosition = position % mBannerInfos.size();
		ImageView imageView = new ImageView(context);

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		HelperFactory
				.getInstance()
				.getImaghelper()
				.load(mBannerInfos.get(banPosition).imgUrl, imageView,
						0);
		container.addView(imageView);

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				clickShare(mBannerInfos.get(banPosition));

			}

		});
		return imageView;
	}

	public void clickShare(DoctorInfo.BannerInfo bannerInfo) {
		UmengUtil.umengClick(context, "servicebannerclick");
		// A banner whose title equals serviceStarTitle opens the service star introduction instead
		// of a web page.
		if (bannerInfo.viewTitle != null
				&& serviceStarTitle.equals(bannerInfo.viewTitle)) {
			// 使用UMeng
			goServiceStarIntroductionActivity();
			return;
		}
		// Any other banner opens WebViewActivity with the whole banner entry.
		if (NetWorkUtil.isNetworkConnected()) {
			WebViewActivity.startWebViewActivity(context, bannerInfo);
		} else if (bannerInfo != null) {
			WebViewActivity.startWebViewActivity(context, bannerInfo);
		} else {
			Toast.makeText(context, R.string.net_break, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 跳到服务星介绍页面
	 */
	private void goServiceStarIntroductionActivity() {
		UmengUtil
				.umengClick(context, "doctor_servicestar_descriptionbutton3");
		ServiceStarIntroductionActivity
				.startServiceStarIntroductionActivity(context);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

}
