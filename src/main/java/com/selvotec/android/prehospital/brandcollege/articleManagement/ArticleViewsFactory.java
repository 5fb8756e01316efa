/*
 * Builds and fills the views of an article detail page: the title, publish time and read count,
 * the author panel, the web layout, and the image rows used by the list adapter. Each create
 * method inflates a layout, fills it from ArticleDetailEntity.content and returns it unattached.
 * For an image row, refreshImageView tags the ImageView with its URI, shows a placeholder sized
 * from the LocalImageLoader.imageParamPoint cache, and loads the bitmap either from local storage
 * or through the app image helper. setBitmapIntoImageView then scales the row to the screen width
 * and stores that size back in the cache, so a later bind of the same URI starts at its final
 * size.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.utils.Eutils;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.modules.img.ICallBack;
import com.selvotec.android.base.utils.ShowTimeUtils;
import com.selvotec.android.basic.flow.PreviewPhotosActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.ourinterface.IArticleDetailItem;
import com.selvotec.android.patienteducation.article.view.utils.LocalImageLoader;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleDetailEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 软文 View生产工厂
 */
public class ArticleViewsFactory {
    /**
     * Prefix test for network images; only lowercase "http" and uppercase "HTTP" are matched, so
     * other casings are treated as local paths.
     */
    private static final String HTTP_COMPILE = "http";

    /**
     * 创建软文title 的item View
     */
    public static View createArticleTitleItemView(ArticleDetailEntity articleDetailEntity,
                                                  Activity activity) {
        View inflate = LinearLayout.inflate(activity, R.layout.article_detail_title, null);
        TextView articleTitle = ((TextView) inflate
                .findViewById(R.id.article_detail_title));

        if (StringUtils.isEmpty(articleDetailEntity.content.courseTitle)) {
            // An empty title still sets two spaces rather than leaving the layout's text in place.
            articleTitle.setText("  ");
        } else {
            articleTitle.setText(articleDetailEntity.content.courseTitle);
        }
        return inflate;
    }
    /**
     * 创建软文time&readcount 的item View
     */
    public static View createArticleTimeAndReadCountItemView(ArticleDetailEntity articleDetailEntity,
                                                       Activity activity) {
        View inflate = LinearLayout.inflate(activity, R.layout.article_detail_read_timeandcound,
                null);
        TextView articlePublishTime = (TextView) inflate
                .findViewById(R.id.artical_detail_read_time);
        TextView articleReadCount = (TextView) inflate
                .findViewById(R.id.artical_detail_read_cound);

        if(!TextUtils.isEmpty(articleDetailEntity.content.createTime)){
            // The stored time string is shown as is; only a missing time is replaced.
            articlePublishTime.setText("发表于: " + articleDetailEntity.content.createTime );
        }else {
            // With no stored time, the current time is formatted and shown as the publish time.
            long createTime = System.currentTimeMillis();
            String publishTime = ShowTimeUtils.getNomoFormat(createTime);

            articlePublishTime.setText("发表于: " + publishTime);
        }
        String readCount = articleDetailEntity.content.articleHits;
        // Both an empty count and the literal "0" show the no-readers text; any other string is
        // shown with the read suffix, e.g. "12" gives "12人已读".
        if(!TextUtils.isEmpty(readCount) && !"0".equals(readCount)){
            articleReadCount.setText(readCount + "人已读");
        }else {
            articleReadCount.setText("暂无已读");
        }
        return inflate;
    }

    /**
     * 创建作者信息 item View
     */
    public static View createAuthorInfoView(ArticleDetailEntity articleDetailEntity,
                                            Activity activity) {
        View docInfoView = LinearLayout.inflate(activity, R.layout.article_detail_author_info, null);

        final RelativeLayout rlDetailInfoView = (RelativeLayout) docInfoView.findViewById(R.id.rl_doctor_detail_info);
        final LinearLayout llBriefInfoView = (LinearLayout) docInfoView.findViewById(R.id.ll_brief_doctor_info);

        RoundImageView ivHeadImage = (RoundImageView) docInfoView.findViewById(R.id.iv_mydoctor_portrait);
        TextView tvDoctorName = (TextView) docInfoView.findViewById(R.id.tv_mydoctor_name);
        TextView tvDoctorGrade = (TextView) docInfoView.findViewById(R.id.tv_mydoctor_grade);
        TextView tvDoctorHospitalInfo = (TextView) docInfoView.findViewById(R.id.tv_mydoctor_hospital_info);
        if (!TextUtils.isEmpty(articleDetailEntity.content.headImage)) {
            // The drawable is passed to the image helper as the fallback head image; with no head
            // image URL the view keeps its layout default.
            HelperFactory.getInstance().getImaghelper().load(articleDetailEntity.content.headImage, ivHeadImage, R.drawable.icon_default_doctor_head);
        }
        if (!TextUtils.isEmpty(articleDetailEntity.content.doctorName)) {
            tvDoctorName.setText(articleDetailEntity.content.doctorName);
        }
        // The grade line is set when either grade field is present, and both are joined with two
        // spaces.
        if (!TextUtils.isEmpty(articleDetailEntity.content.doctorGrade) || !TextUtils.isEmpty(articleDetailEntity.content.doctorEducateGrade)) {
            tvDoctorGrade.setText(articleDetailEntity.content.doctorGrade + "  " + articleDetailEntity.content.doctorEducateGrade);
        }
        if (!TextUtils.isEmpty(articleDetailEntity.content.doctorHospital) || !TextUtils.isEmpty(articleDetailEntity.content.doctorName)) {
            tvDoctorHospitalInfo.setText(articleDetailEntity.content.doctorHospital + "  " + articleDetailEntity.content.doctorFaculty);
        }

        TextView tvBriefDoctorName = (TextView) docInfoView.findViewById(R.id.doctor_name);
        TextView tvBriefDoctorHospital = (TextView) docInfoView.findViewById(R.id.doctor_hospital_name);
        if (!TextUtils.isEmpty(articleDetailEntity.content.doctorName)) {
            tvBriefDoctorName.setText(articleDetailEntity.content.doctorName);
        }
        if (!TextUtils.isEmpty(articleDetailEntity.content.doctorHospital)) {
            tvBriefDoctorHospital.setText(articleDetailEntity.content.doctorHospital);
        }
        // The panel starts collapsed: only the brief name/hospital row is visible until it is
        // tapped.
        rlDetailInfoView.setVisibility(View.GONE);
        llBriefInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each click is first reported to MobileDispatcher with the view and a fixed
                // class/method identifier, then handled.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleViewsFactory$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Tapping the brief row swaps it for the detailed panel; the listener below swaps
                // them back, so the two rows always alternate.
                llBriefInfoView.setVisibility(View.GONE);
                rlDetailInfoView.setVisibility(View.VISIBLE);
            }
        });
        rlDetailInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleViewsFactory$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                rlDetailInfoView.setVisibility(View.GONE);
                llBriefInfoView.setVisibility(View.VISIBLE);
            }
        });
        return docInfoView;
    }


    /**
     * 创建软文网页布局 View
     */
    public static View createArticleWebLayout(Activity activity) {


        // Inflated with a null parent, so layout parameters from the XML root are not applied
        // until it is added to a container.
        return activity.getLayoutInflater().inflate(R.layout.pre_article_detial_webview, null);
    }


    /**
     * 设置and填充 图片
     */
    public static void refreshImageView(IArticleDetailItem articalDeteal, final Activity activity,
                                         View inflate) {

        final ImageView articalImageView = (ImageView) inflate
                .findViewById(R.id.artical_detail_imageview);
        final String imageURI = articalDeteal.getItemContentMesage();
        final ArrayList<String> uriList = new ArrayList<>();
        uriList.add(imageURI);

        // The tag is what the local load callback and setBitmapIntoImageView read back, so it must
        // be set before any load starts.
        articalImageView.setTag(imageURI);
        LocalImageLoader.ImageViewTags.put(articalImageView, imageURI);
        // A cached size from an earlier successful load is reused; otherwise the placeholder gets
        // a 100dp height and keeps its layout width.
        Point point = LocalImageLoader.imageParamPoint.get(imageURI);
        ViewGroup.LayoutParams layoutParams = articalImageView.getLayoutParams();
        if (point == null) {
            layoutParams.height = Eutils.getDp2Px(100);
        } else {
            layoutParams.height = point.y;
            layoutParams.width = point.x;
        }
        articalImageView.setLayoutParams(layoutParams);
        // Resets a recycled view to the placeholder so the previous row's bitmap is not shown
        // while loading.
        articalImageView.setImageResource(R.drawable.article_default_image);


        TextView imageViewDescription = (TextView) inflate
                .findViewById(R.id.artical_detail_imageview_descripetion);

        String imageDescribe = articalDeteal.getImageDiscribe();
        if (StringUtils.isNotEmpty(imageDescribe)) {
            imageViewDescription.setText(imageDescribe);
            imageViewDescription.setVisibility(View.VISIBLE);
        } else {
            imageViewDescription.setVisibility(View.GONE);
        }

        // Returns when the URI is null, or when both the caption and the URI are empty. An empty
        // URI with a caption still goes on and is treated as a local path.
        if (imageURI == null || (StringUtils.isEmpty(imageDescribe) && StringUtils.isEmpty(imageURI))) {
            return;
        }
        // Computed once per bind and captured by the callbacks, so every loaded bitmap is scaled
        // to the same target width.
        final int imageWidth = getImageWidth(activity);
        // imageURI is known to be non-null here.
        if (!imageURI.startsWith(HTTP_COMPILE) && !imageURI.startsWith("HTTP")) {
            LocalImageLoader.getBitmapFromLocalUrlInThread(activity.getApplicationContext(), imageURI, new LocalImageLoader.BitmapLoadCallBackInterface() {
                // The callback copies the URI and holds the ImageView only weakly, so a pending
                // load does not keep the view alive.
                private String innerUrl = null;
                private WeakReference<ImageView> mImageViewWeakReference = new WeakReference<>(articalImageView);

                {
                    this.innerUrl = imageURI;
                }

                @Override
                public ImageView getInnerImageView() {
                    return mImageViewWeakReference.get();
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (mImageViewWeakReference.get() != null
                            && mImageViewWeakReference.get().getTag().toString().equals(innerUrl)) {
                        setBitmapIntoImageView(bitmap, imageWidth, mImageViewWeakReference.get());
                    }

                }

                @Override
                public void onError(String msg, Exception e) {
                    ToastUtil.longShow("本地图片加载出错");
                }

            });

            articalImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleViewsFactory$4",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // Opens a one-image preview of this URI; the network branch passes true as the
                    // second boolean argument where this branch passes false.
                    PreviewPhotosActivity.startPreviewPhotoActivity(activity, uriList, 1, false, false, true, true);
                }
            });
        } else {
            netLoadImageAndAddClickListener(articalDeteal, activity, articalImageView, imageWidth, uriList);
        }

    }

    private static void netLoadImageAndAddClickListener(IArticleDetailItem articalDeteal,
                                                        final Activity activity,
                                                        final ImageView articalImageView,
                                                        final int imageWidth,
                                                        final ArrayList<String> uriList) {
        // The image load starts before the click listener is set; a tap before the load finishes
        // still opens the preview of the URI.
        netImageViewLoad(activity, articalDeteal, articalImageView, imageWidth);
        articalImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/ArticleViewsFactory$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                PreviewPhotosActivity.startPreviewPhotoActivity(activity, uriList, 1, true, false, true, true);
            }
        });
    }

    private static void netImageViewLoad(final Activity activity,
                                         IArticleDetailItem articalDeteal,
                                         final ImageView articalImageView,
                                         final int imageWidth) {

        if (articalImageView != null) {
            // The item's content string is the image URL; 0 is passed as the placeholder resource,
            // so the placeholder set in refreshImageView stays until a bitmap arrives.
            HelperFactory.getInstance().getImaghelper().load(articalDeteal.getItemContentMesage(),
                    articalImageView, 0, new ICallBack() {

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // Unlike the local branch, this callback does not compare the view's
                            // tag with the URL before setting the bitmap.
                            setBitmapIntoImageView(bitmap, imageWidth, articalImageView);
                        }

                        @Override
                        public void onError() {
                            ToastUtil.longShow("图片显示出错");
                        }
                    }, 0, 0);
        }
    }

    /**
     * Scales the row to imageWidth and keeps the bitmap's aspect ratio. Example: an 800x600 bitmap
     * with imageWidth 1000 gives (600 + 0.001) / 800 = 0.75000125, so the height is
     * (int)(750.00125 + 0.5) = 750.
     */
    private static void setBitmapIntoImageView(Bitmap bitmap, int imageWidth,
                                        ImageView articleImageView) {
        if (articleImageView != null) {
            // The tag (the image URI) is the cache key, so the size stored below is found again by
            // refreshImageView on the next bind of this URI.
            String url = articleImageView.getTag().toString();
            double height = bitmap.getHeight();
            double width = bitmap.getWidth();

            double bitmapScale = (height + 0.001) / width;
            int imageHeight = (int) (imageWidth * bitmapScale + 0.5);

            ViewGroup.LayoutParams layoutParams = articleImageView.getLayoutParams();
            layoutParams.height = imageHeight;
            layoutParams.width = imageWidth;
            // Clears any minimum height so a short image is not padded out to the placeholder
            // height.
            articleImageView.setMinimumHeight(0);

            LocalImageLoader.imageParamPoint.put(url, new Point(layoutParams.width, layoutParams.height));
            articleImageView.setLayoutParams(layoutParams);
            // FIT_XY fills exactly the computed box; because the box already has the bitmap's
            // aspect ratio, the image is not distorted.
            articleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            articleImageView.setImageBitmap(bitmap);
        }

    }

    private static int getImageWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        float density = context.getResources().getDisplayMetrics().density;

        int windowWidth = display.getWidth();
        // Screen width minus 32dp, rounded to the nearest pixel. Example: 1080 px wide at density
        // 3 gives 32 * 3 + 0.5 = 96.5, truncated to 96, so the result is 984.
        return windowWidth - (int) (32 * density + 0.5);
    }

}
