/*
 * Builds the separate views that make up an article detail page: a title line with price and
 * origin icon, an author, time and read-count line, body text, second-level headings, captioned
 * images and two kinds of footer. getTypeView picks among the text, image and heading items by
 * numeric type, while the title, info line and footers have their own public builders. Each image
 * item starts with a placeholder or a cached size, then loads over the network or from local
 * storage. When a bitmap arrives, setBitmapIntoImageView scales the view to a screen-derived width
 * and records that size under the image URL, so a later rebuild of the same image starts at the
 * right size.
 */
package com.selvotec.android.patienteducation.article.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.utils.Eutils;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.modules.img.ICallBack;
import com.selvotec.android.base.utils.ShowTimeUtils;
import com.selvotec.android.basic.flow.PreviewPhotosActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.activities.ArticleDetialActivity;
import com.selvotec.android.patienteducation.article.entity.ArticleContentEntity;
import com.selvotec.android.patienteducation.article.ourinterface.ArticleDetailInterface;
import com.selvotec.android.patienteducation.article.ourinterface.IArticleDetailItem;
import com.selvotec.android.patienteducation.article.view.utils.LocalImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ArticleViewFactory {
	public static final int ARTICAL_TITLE = 0;
	public static final int ARTICAL_DEFAULT = 1;
	public static final int ARTICAL_IMAGEVIEW = 2;
	public static final int ARTICAL_SECOND_TITLE = 3;
	public static final int ARTICAL_READTIME_COUND = 100;
	/**
	 * This prefix sends an image to the network loader. It is tested only in lowercase and in full
	 * uppercase, so a mixed-case prefix such as "Http" takes the local path.
	 */
	private static final String HTTP_COMPILE = "http";


	/**
	 * Only types 1, 2 and 3 produce a view. ARTICAL_TITLE and any other value fall through and
	 * return null, and each builder also returns null when the item or activity is null, so
	 * callers must handle null.
	 */
	public static View getTypeView(int type, IArticleDetailItem articalDeteal, Activity activity,boolean isPreview) {
		View view = null;
		switch (type) {

			case ARTICAL_DEFAULT:
				view = createArticalDefaultItemView(articalDeteal, activity);
				break;
			case ARTICAL_IMAGEVIEW:
				view = createArticalImageItemView(articalDeteal, activity,isPreview);
				break;
			case ARTICAL_SECOND_TITLE:
				view = createArticalSecondTitleItemView(articalDeteal, activity);
				break;
		}
		return view;
	}
	
	/**
	 * An empty title shows two spaces and no price. Otherwise, text is set only for an
	 * ArticleContentEntity with non-null content. The price suffix stays "(免费)" when content.price
	 * is zero or cannot be parsed, and reads like "(价格12.5元)" otherwise; a whole price such as "3"
	 * prints as "(价格3.0元)". An isOriginal of "1" or "2" adds the matching icon in front, and any
	 * other value gives plain title plus price.
	 */
	public static View createArvicalTitleItemView(
			ArticleDetailInterface articalDeteal, Activity activity) {
		View inflate = LinearLayout.inflate(activity,
				R.layout.article_detail_title, null);
		TextView articalTitle = (TextView) inflate
				.findViewById(R.id.article_detail_title);
		String priceStr = "(免费)";
		if (StringUtils.isEmpty(articalDeteal.getArticalDetailTitle())) {
			articalTitle.setText("  ");
		} else {
			// 添加金额信息
			if (articalDeteal instanceof ArticleContentEntity) {
				if (((ArticleContentEntity) articalDeteal).content != null) {
					try {
						float price = Float
								.valueOf(((ArticleContentEntity) articalDeteal).content.price);
						if (price == 0) {
							priceStr = "(免费)";
						} else {
							priceStr = "(价格" + price + "元)";
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// 拼接
					if ("1".equals(((ArticleContentEntity) articalDeteal).content.isOriginal) ||
							"2".equals(((ArticleContentEntity) articalDeteal).content.isOriginal)) {
						int id = R.drawable.icon_article_original;
						if ("1".equals(((ArticleContentEntity) articalDeteal).content.isOriginal)) {
							id = R.drawable.icon_article_original;
						} else {
							id = R.drawable.icon_article_transshipment;
						}
						Drawable drawable = ContextCompat.getDrawable(activity, id);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						// The leading "image" text is only a placeholder that the image span draws
						// over, and the price styles cover the last priceStr.length() characters.
						// For title "ABC" and suffix "(免费)", totalStr has 12 characters: the icon
						// covers 0–5 and the 15dp grey price style covers 8–12.
						String totalStr = "image" + articalDeteal.getArticalDetailTitle() + priceStr;
						CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(
								drawable);
						SpannableString spannableString = new SpannableString(
								totalStr);
						spannableString.setSpan(new AbsoluteSizeSpan(15, true),
								totalStr.length() - priceStr.length(),
								totalStr.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						spannableString.setSpan(new ForegroundColorSpan(Color
								.parseColor("#646464")), totalStr.length()
								- priceStr.length(), totalStr.length(),
								Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						spannableString.setSpan(imageSpan, 0,
								"image".length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						articalTitle.setText(spannableString);
					} else {
					   articalTitle.setText(String.format("%s%s", articalDeteal.getArticalDetailTitle(), priceStr));
					}
					
				}
			}
				
		}
		return inflate;
	}

	/**
	 * activity must be an ArticleDetialActivity, since it is cast to read the page type. Type 409
	 * shows the current time as the publish time; other types show "更新于" or "发表于" with the
	 * creation time, depending on isEdit. When the content is not free, the last line counts
	 * purchases instead of reads. Items that are not ArticleContentEntity, or that have null
	 * content, count as free.
	 */
	public static View createArticalTimeAndReadCoundItemView(
			ArticleDetailInterface articalDeteal, Activity activity) {
		View inflate = LinearLayout.inflate(activity,
				R.layout.article_detail_doctorinfo_time_hint, null);
		TextView tvDoctorInfo = (TextView) inflate
				.findViewById(R.id.tvDoctorInfo);
		TextView tvCreateData = (TextView) inflate
				.findViewById(R.id.tvCreateData);
		TextView tvReadHints = (TextView) inflate
				.findViewById(R.id.tvReadHints);
		//医院名字 医生名字
		tvDoctorInfo.setText(articalDeteal.getArticalDetailDoctorInfo() + " "
				+ articalDeteal.getArticalDetailHospitalInfo());
		tvDoctorInfo.setMaxLines(1);
		tvDoctorInfo.setEllipsize(TextUtils.TruncateAt.END);

		if(((ArticleDetialActivity)activity).getType() == 409){
			//因为界面初始化的时候 需要在头部显示活动时间 但是文章却没有时间所以这里 手动添加 当前时间
			String publishTime = ShowTimeUtils.getNomoFormat(System.currentTimeMillis());
			tvCreateData.setText("发表于" + publishTime);
		}else{
			tvCreateData.setText((articalDeteal.isEdit() ? "更新于" : "发表于") + articalDeteal.getArticalCreateTime());
		}
		boolean isFree = true;

		// content is dereferenced only when non-null, as in the title view.
		if (articalDeteal instanceof ArticleContentEntity && ((ArticleContentEntity) articalDeteal).content != null)
			isFree = ((ArticleContentEntity) articalDeteal).content.isFree();

		// A missing or non-numeric read count leaves articleHits at 0, which shows the "none yet"
		// wording instead of a number.
		String readCound = articalDeteal.getArticalReadNum();
		int articleHits = 0;
		try {
			articleHits = Integer.parseInt(readCound);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isFree) {
			if (articleHits == 0) {
				tvReadHints.setText("暂无已读");
			} else {
				tvReadHints.setText(getHitsStringFormate(articleHits) + "人已读");
			}
		} else {
			if (articleHits == 0) {
				tvReadHints.setText("暂无购买");
			} else {
				tvReadHints.setText(getHitsStringFormate(articleHits) + "人已购买");
			}
		}

		return inflate;
	}

	/**
	 * 次数大于10000时显示格式为“X.X万”，否则直接显示数字
	 */
	private static String getHitsStringFormate(int hits) {
		// Integer division drops the last three digits before dividing by 10.0, so the result is
		// truncated rather than rounded. For example, 12345 gives 12 / 10.0 = 1.2, shown as
		// "1.2万", and 19999 gives "1.9万". Exactly 10000 is not above the threshold and prints as
		// "10000".
		if (hits > 10000) {

			return String.format("%.1f万", hits / 1000 / 10.0);

		} else {
			return String.valueOf(hits);
		}
	}

	/**
	 * Returns null when either argument is null. Otherwise it inflates the image layout and fills
	 * it through refreshImageView, which can also rebind an existing view.
	 */
	private static View createArticalImageItemView(IArticleDetailItem articalDeteal, Activity activity,boolean isPreview) {
		View inflate = null;
		if (activity == null || articalDeteal == null) {
			return null;
		} else {
			inflate = LinearLayout.inflate(activity,
					R.layout.article_detail_image_description, null);
			refreshImageView(articalDeteal, activity, inflate);
		}
		return inflate;
	}

	/**
	 * The tag and the ImageViewTags entry are set to the new URI before any load starts.
	 * setBitmapIntoImageView uses the tag as its cache key, and the local-load callback compares
	 * it with its own URI to drop a result for a view that was rebound in the meantime.
	 */
	public static void refreshImageView(IArticleDetailItem articalDeteal,
			final Activity activity, View inflate) {
		final ImageView articalImageView = (ImageView) inflate
				.findViewById(R.id.artical_detail_imageview);
		final String imageURI = articalDeteal.getItemContentMesage();
		final ArrayList<String> uriList = new ArrayList<String>();
		uriList.add(imageURI);
		articalImageView.setTag(imageURI);
		LocalImageLoader.ImageViewTags.put(articalImageView, imageURI);// 保存

		Point point2 = LocalImageLoader.imageParamPoint.get(imageURI);
		ViewGroup.LayoutParams lp = articalImageView.getLayoutParams();
		// With no size cached for this URI yet, a 100dp-high placeholder is used. Once
		// setBitmapIntoImageView has run for the URI, its recorded width and height are reused
		// here.
		if (point2 == null) {
			// 高度
			lp.height = Eutils.getDp2Px(100);
		} else {
			// 使用已缓存的尺寸
			lp.height = point2.y;
			lp.width = point2.x;
		}

		articalImageView.setLayoutParams(lp);
		articalImageView.setImageResource(R.drawable.article_default_image);

		TextView imageViewDescription = (TextView) inflate
				.findViewById(R.id.artical_detail_imageview_descripetion);
		String imageDiscribe = articalDeteal.getImageDiscribe();
		if (StringUtils.isNotEmpty(imageDiscribe)) {
			imageViewDescription.setText(imageDiscribe);
		} else {
			imageViewDescription.setVisibility(View.GONE);
		}


		// A null URI still gets the placeholder and caption, but it gets no load and no click
		// handler.
		if (imageURI == null) {
			return;
		}
		final int imageWidth = getImageWidth(activity);
		// Network URIs go through the shared image helper. Everything else is treated as a local
		// path and loaded on a background thread by LocalImageLoader.
		if(imageURI.startsWith(HTTP_COMPILE) || imageURI.startsWith(HTTP_COMPILE.toUpperCase())){
			netLoadImageAndAddClickListener(articalDeteal, activity, articalImageView, imageWidth, uriList);
		}else {
			// 本地图片
			LocalImageLoader.getBitmapFromLocalUrlInThread(activity.getApplicationContext(),
					imageURI, new LocalImageLoader.BitmapLoadCallBackInterface() {
						//这两个对象都是为了匹配当前imageview的tag 是不是当前的这个url
						private String innerUrl = null;
						private WeakReference<ImageView> mImageViewWeakReference;

						{
							innerUrl = imageURI;
							mImageViewWeakReference = new WeakReference<ImageView>(articalImageView);
						}

						@Override
						public ImageView getInnerImageView() {
							return mImageViewWeakReference.get();
						}

						@Override
						public void onSuccess(Bitmap bitmap) {
							//Activity销毁后不能再操作控件，回调时需要判断一下，哪怕是弱引用对象
							if (activity == null || activity.isFinishing())
								//后台进程的时候界面已经销毁了拿到bitmap对象后操作view就是找死啊
								return;
							if (mImageViewWeakReference.get() == null) {
								return;
							}
							// The tag is read from the live view. refreshImageView sets it before
							// every load, so a mismatch means the view now belongs to a different
							// image.
							String s = mImageViewWeakReference.get().getTag().toString();
							if (!s.equals(innerUrl)) {
								//控件已对应其他url时不再设置图片
								return;
							}
							setBitmapIntoImageView(activity, bitmap, imageWidth, mImageViewWeakReference.get());
						}

						@Override
						public void onError(String msg, Exception e) {
							ToastUtil.longShow("本地图片加载出错");
						}
					});
			// The local preview passes false as the fourth flag, where the network version passes
			// true. Both open a one-item list.
			articalImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/patienteducation/article/view/ArticleViewFactory$2", "onClick",
							"onClick(Landroid/view/View;)V");
					PreviewPhotosActivity.startPreviewPhotoActivity(activity, uriList, 1, false, false, true, true);

				}
			});
		}
	}

	/**
	 * Starts the network load and, whatever its outcome, makes a tap open the preview for this
	 * single URI.
	 */
	private static void netLoadImageAndAddClickListener(IArticleDetailItem articalDeteal, final Activity activity, final ImageView articalImageView, final int imageWidth, final ArrayList<String> uriList) {
		netImageViewLoad(activity, articalDeteal, articalImageView, imageWidth);
		articalImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/patienteducation/article/view/ArticleViewFactory$3", "onClick",
						"onClick(Landroid/view/View;)V");

				PreviewPhotosActivity.startPreviewPhotoActivity(activity, uriList, 1, true, false, true, true);

			}
		});
	}

	/**
	 * The URL is read again from the item. The success callback only checks that the activity is
	 * still running before it resizes the view.
	 */
	private static void netImageViewLoad(final Activity activity, IArticleDetailItem articalDeteal, final ImageView articalImageView, final int imageWidth) {
		if(articalImageView == null)return;
		HelperFactory.getInstance().getImaghelper().load(
				articalDeteal.getItemContentMesage(), articalImageView, 0,
				new ICallBack() {
					@Override
					public void onSuccess(Bitmap bitmap) {
						if (articalImageView==null||activity==null||activity.isFinishing())return;;
						setBitmapIntoImageView(activity, bitmap, imageWidth, articalImageView);
					}

					@Override
					public void onError() {
						ToastUtil.longShow("图片显示出错");
					}
				}, 0, 0);
	}

	/**按控件宽度等比缩放图片并显示**/
	private static void setBitmapIntoImageView(Activity activity, Bitmap bitmap, int imageWidth, ImageView weakReferenceImageView) {
		if (weakReferenceImageView == null) {
			return;
		}
		// The view's tag must already be set, because it becomes the cache key; refreshImageView
		// sets it to the image URI.
		String url = weakReferenceImageView.getTag().toString();

		double imageHeight = bitmap.getHeight();// 图片的高度
		double imageWidth2 = bitmap.getWidth();// 图片的宽度
		// The height follows the bitmap's aspect ratio at the fixed target width, rounded to the
		// nearest pixel. For example, an 800×600 bitmap shown 984 px wide gives 600.001 / 800 ×
		// 984 + 0.5 ≈ 738.5, so the view is 738 px high.
		double scaleofBitmapWidthAndHeight = (imageHeight + 0.001) / imageWidth2;// 缩放比例
		int layoutHeight = (int) (scaleofBitmapWidthAndHeight * imageWidth + 0.5);
		ViewGroup.LayoutParams lp = weakReferenceImageView.getLayoutParams();
		lp.height = layoutHeight;
		lp.width = imageWidth;
		// 最小高度
		weakReferenceImageView.setMinimumHeight(0);
		// Recording the final size lets refreshImageView lay out the same URI at full size before
		// its bitmap loads again.
		LocalImageLoader.imageParamPoint.put(url, new Point(lp.width, lp.height));
		weakReferenceImageView.setLayoutParams(lp);
		// 填充拉伸
		weakReferenceImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		weakReferenceImageView.setImageBitmap(bitmap);;
	}

	/**
	 * The width is the display width less 32dp, rounded to pixels. On a 1080 px screen at density
	 * 3.0, that is 1080 − 96 = 984.
	 */
	private static int getImageWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		float density = context.getResources().getDisplayMetrics().density;
		return display.getWidth() - (int) (32 * density + 0.5);
	}

	/**
	 * Second-level headings, like body text, show getItemContentMesage in their own layout and
	 * return null for a null item or activity.
	 */
	private static View createArticalSecondTitleItemView(
			IArticleDetailItem articalDeteal, Activity activity) {
		View inflate = null;
		if (activity == null || articalDeteal == null) {
			return null;
		} else {
			inflate = LinearLayout.inflate(activity,
					R.layout.article_detail_second_title, null);
			TextView secondTitle = (TextView) inflate
					.findViewById(R.id.artical_detail_second_title);
			secondTitle.setText(articalDeteal.getItemContentMesage());
		}
		return inflate;

	}

	private static View createArticalDefaultItemView(
			IArticleDetailItem articalDeteal, Activity activity) {
		View inflate = null;
		if (activity == null || articalDeteal == null) {
			return null;
		} else {
			inflate = LinearLayout.inflate(activity,
					R.layout.article_detail_default_text, null);
			TextView contentMessage = (TextView) inflate
					.findViewById(R.id.artical_detail_content_message);

			contentMessage.setText(articalDeteal.getItemContentMesage());
		}
		return inflate;
	}



	/**
	 * 创建尾部item
	 */

	public static View createArticleEndItem(ArticleDetailInterface detailInfo, Activity activity, android.view.View.OnClickListener onClickListener, int type) {
		// Returns null when activity is null. Types 512 and 513 show the view-original link and
		// attach the listener if one is given, type 409 hides it, and any other type keeps the
		// layout's own visibility. The name and hospital lines are made INVISIBLE, so they keep
		// their space but show nothing.
		View inflate = null;
		if (activity != null) {
			inflate = LinearLayout.inflate(activity, R.layout.article_detail_end_item, null);

			TextView showInwebView = (TextView) inflate.findViewById(R.id.article_detail_show_in_webview);//查看原文

			TextView doctorNameAndGrage = (TextView) inflate.findViewById(R.id.article_detail_doctor_name_and_grade);//姓名
			TextView doctorHospitalAndClass = (TextView) inflate.findViewById(R.id.article_detail_doctor_hospital_and_class);//医院科室
			TextView tvArticleOriginalTips = (TextView) inflate.findViewById(R.id.tv_article_original_tips);//文章提示
			tvArticleOriginalTips.setText(TextUtils.isEmpty(detailInfo.getArticleTips()) ? "" : detailInfo.getArticleTips());
			if(512 == type || 513 == type){
				showInwebView.setVisibility(View.VISIBLE);
				if (onClickListener != null) {
					showInwebView.setOnClickListener(onClickListener);
				}
			}else if (409 == type ){
				showInwebView.setVisibility(View.GONE);
			}
			doctorNameAndGrage.setVisibility(View.INVISIBLE);
			doctorHospitalAndClass.setVisibility(View.INVISIBLE);
		}
			return inflate;
	}

	/**
	 * 没有网的时候 显示给出来
	 *
	 * @param activity
	 * @param onClickListener
	 * @return
	 */
	public static View createArticalNetEndItem(Activity activity, android.view.View.OnClickListener onClickListener) {
		// The retry listener is attached only when both it and the tv_send view are present.
		View inflate = LinearLayout.inflate(activity, R.layout.article_detail_net_end_item, null);
		TextView textView = (TextView) inflate.findViewById(R.id.tv_send);
		if (onClickListener != null && textView != null) {
			textView.setOnClickListener(onClickListener);
		}
		return inflate;
	}  
}
