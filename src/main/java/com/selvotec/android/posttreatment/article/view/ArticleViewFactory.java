/*
 * Builds the views for an article detail page: the title, the line with publish time and read
 * count, one view per body item chosen by its type code, and the footer variants. getTypeView
 * sends body items to private creators, each of which inflates a layout and fills it from the
 * item. Image items go through refreshImageView, which reserves a size and then loads the bitmap
 * from the network or a local path. setBitmapIntoImageView then resizes the ImageView to a
 * screen-based width. That resize stores each image's display size in
 * LocalImageLoader.imageParamPoint under its URL, so a later refresh of the same URL starts at its
 * final size.
 */
package com.selvotec.android.posttreatment.article.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.base.modules.img.ICallBack;
import com.selvotec.android.base.modules.img.ImageHelper;
import com.selvotec.android.base.utils.ShowTimeUtils;
import com.selvotec.android.basic.flow.PreviewPhotosActivity;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.activities.ArticleDetialActivity;
import com.selvotec.android.posttreatment.article.ourinterface.ArticleDetailInterface;
import com.selvotec.android.posttreatment.article.ourinterface.IArticleDetailItem;
import com.selvotec.android.patienteducation.article.view.utils.LocalImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 工厂模式
 * 需要以及根据商定的部分view类型
 * 然后根据传递的每个item的类型创建相应的中间显示区
 * <p/>
 */
public class ArticleViewFactory {

    /**
     * Item type codes; getTypeView handles only ARTICAL_DEFAULT, ARTICAL_IMAGEVIEW and
     * ARTICAL_SECOND_TITLE, and the other two codes are not handled there.
     */
    public static final int ARTICAL_TITLE = 0;
    public static final int ARTICAL_DEFAULT = 1;
    public static final int ARTICAL_IMAGEVIEW = 2;
    public static final int ARTICAL_SECOND_TITLE = 3;
    public static final int ARTICAL_READTIME_COUND = 100;


    /**
     * 根据传递的Type参数来创建相应的view 如果参数没有匹配好，则返回null
     *
     * @param type              type type
     * @param articalDeteal     articaldeteal 详情内容
     * @param activity
     * @param isPreviewFromUser
     * @return the type view 返回的view，根据传递的type可能为null
     */
    public static View getTypeView(int type, IArticleDetailItem articalDeteal, Activity activity, boolean isPreviewFromUser) {
        // Starts as null, so any type other than 1, 2 or 3 falls through the switch and is
        // returned as null, including ARTICAL_TITLE (0) and ARTICAL_READTIME_COUND (100); the
        // chosen creators also return null when activity or item is null.
        View getView = null;
        switch (type) {
            case ARTICAL_DEFAULT:
                getView = createArticalDefaultItemView(articalDeteal, activity);
                break;
            case ARTICAL_IMAGEVIEW:
                getView = createArticalImageItemView(articalDeteal, activity, isPreviewFromUser);
                break;
            case ARTICAL_SECOND_TITLE:
                getView = createArticalSecondTitleItemView(articalDeteal, activity);
                break;
        }
        return getView;
    }

    /**
     * 创建详情页标题
     *
     * @param articalDeteal   the artical deteal
     * @param activity        the activity
     * @return 详情页面标题
     */
    public static View createArvicalTitleItemView(ArticleDetailInterface articalDeteal, Activity activity) {
        // Inflates with a null root, so the caller must add the returned view to a parent itself;
        // articalDeteal is read without a null check and must be non-null.
        View getView = LinearLayout.inflate(activity, R.layout.article_detail_title, null);
        TextView tv_artical_title = (TextView) getView.findViewById(R.id.article_detail_title);
        // A null or empty title is replaced by two spaces rather than left blank.
        if (StringUtils.isEmpty(articalDeteal.getArticalDetailTitle())) {
            tv_artical_title.setText("  ");
        } else {
            tv_artical_title.setText(articalDeteal.getArticalDetailTitle());
        }
        return getView;
    }

    /**
     * 将文章发表时间和阅读数放在一个view上，显示在标题下面
     *
     * @param articalDeteal 文章详情
     * @param activity      文章Activity，必须为文章详情页的Activity
     * @return ArticleDetail页面居于标题下方的ViewItem
     */
    public static View createArticalTimeAndReadCoundItemView(ArticleDetailInterface articalDeteal, Activity activity) {
        View getView = LinearLayout.inflate(activity, R.layout.article_detail_read_timeandcound, null);
        TextView tv_artical_published_time = (TextView) getView.findViewById(R.id.artical_detail_read_time);
        TextView tv_artical_read_cound = (TextView) getView.findViewById(R.id.artical_detail_read_cound);
        long createTime;
        try {
            // The creation time is expected as epoch milliseconds in a string; a null or
            // non-numeric value makes parseLong throw, and the current time is shown instead.
            createTime = Long.parseLong(articalDeteal.getArticalCreateTime());
        } catch (Exception e) {
            createTime = System.currentTimeMillis();
        }

        // The activity must be an ArticleDetialActivity, otherwise this cast throws
        // ClassCastException; for type 409 the stored time is ignored and the current time is
        // shown.
        int type = ((ArticleDetialActivity) activity).getType();
        if (type == 409) {  // 该类型使用当前时间代替文章的创建时间
            createTime = System.currentTimeMillis();
        }

        String time = ShowTimeUtils.getNomoFormat(createTime);  // 设置文章日期
        String count = articalDeteal.getArticalReadNum();
        // A null or empty read count is shown as "已读0次".
        if (StringUtils.isEmpty(count)) {
            count = "0";
        }
        tv_artical_published_time.setText("发表于: " + time);
        tv_artical_read_cound.setText("已读" + count + "次");

        return getView;
    }


    /**
     * 创建带 imageview的view
     *
     * @param articalDeteal 文章详情
     * @param activity      the activity
     * @param isPreviewPage 是否预览界面
     * @return artical image view  带有图片的view
     */
    private static View createArticalImageItemView(IArticleDetailItem articalDeteal, final Activity activity, boolean isPreviewPage) {
        // Returns null when activity or item is null; otherwise the inflated layout is filled by
        // refreshImageView, which can also be called again later on the same view to rebind it.
        View getView = null;
        if (activity != null && articalDeteal != null) {
            getView = LinearLayout.inflate(activity, R.layout.article_detail_image_description, null);
            refreshImageView(articalDeteal, activity, getView);
        }
        return getView;
    }

    /**
     * 更新详情页的ImageView图片显示
     *
     * @param articalDeteal 文章详情条目
     * @param activity      the activity
     * @param getView       the get view
     */
    public static void refreshImageView(IArticleDetailItem articalDeteal, final Activity activity, View getView) {
        // The view passed in must contain the image and description views, as the layout inflated
        // in createArticalImageItemView does.
        ImageView iv_artical_detail_view = (ImageView) getView.findViewById(R.id.artical_detail_imageview);
        final String imageURI = articalDeteal.getItemContentMesage();
        final ArrayList<String> uriList = new ArrayList<>();
        uriList.add(imageURI);
        // The tag holds the URL this view currently expects; the local load compares against it so
        // a late bitmap is not placed into a view that has since been rebound to another URL.
        iv_artical_detail_view.setTag(imageURI);//保存URL用于匹配多个加载图片同时出现时，放对地方

        LocalImageLoader.ImageViewTags.put(iv_artical_detail_view, imageURI);//将ImageView和加载的图片的读取UR相对应，用于getview时获得每个View对应的url

        // A cached Point exists only after setBitmapIntoImageView has shown this URL once; x is
        // the width and y the height in pixels.
        Point imageSizePoint = LocalImageLoader.imageParamPoint.get(imageURI);  //判断该ImageView之前是否加载过
        ViewGroup.LayoutParams imageParams = iv_artical_detail_view.getLayoutParams();
        if (imageSizePoint == null) {  //第一次加载，先使用默认高度
            // On a first load only the height is reserved; the width stays as the layout defines
            // it.
            imageParams.height = SelvotecApplication.getDptoPx(100);
        } else {
            imageParams.height = imageSizePoint.y;
            imageParams.width = imageSizePoint.x;
        }
        iv_artical_detail_view.setLayoutParams(imageParams); //设定好ImageView的大小后，以免出现图片加载后跳动的现象
        // The placeholder shows until a loaded bitmap replaces it.
        iv_artical_detail_view.setImageResource(R.drawable.article_default_image);

        //判断ImageView描述是否有内容，如果没有内容则将其去掉
        TextView tv_detail_image_description = (TextView) getView.findViewById(R.id.artical_detail_imageview_descripetion);
        String imageDiscription = articalDeteal.getImageDiscribe();
        if (StringUtils.isNotEmpty(imageDiscription)) {
            tv_detail_image_description.setText(imageDiscription);
        } else {
            tv_detail_image_description.setVisibility(View.GONE);
        }

        // A null URL stops here, after the placeholder and description are set, so no load starts
        // and no click listener is attached.
        if (imageURI == null) {
            return;
        }
        final int imageWidth = getImageWidth(activity);
        //判断url是网图还是本地图片
        if (imageURI.regionMatches(true, 0, HTTP_COMPILE, 0, HTTP_COMPILE.length())) {
            // The prefix test ignores case and checks only the first four characters, so both http
            // and https URLs take the network path; anything else is loaded as a local path.
            netLoadImageAndAddClickListener(articalDeteal, activity, iv_artical_detail_view, imageWidth, uriList);
        } else {
            //本地加载，比对viewTag后设置图片
            LocalImageLoader.getBitmapFromLocalUrlInThread(activity.getApplicationContext(), imageURI,
                    new LocalImageLoader.BitmapLoadCallBackInterface() {
                        // The callback holds the ImageView only weakly, so a pending load does not
                        // keep it alive; once the reference is cleared, onSuccess returns without
                        // doing anything.
                        private WeakReference<ImageView> mImageViewWeakReference;  // 使用弱引用可以避免出现内存泄漏
                        private String innerUrl = null;

                        {
                            mImageViewWeakReference = new WeakReference<>(iv_artical_detail_view);
                            innerUrl = imageURI;
                        }

                        @Override
                        public ImageView getInnerImageView() {
                            return mImageViewWeakReference.get();
                        }

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // Results that arrive while the activity is finishing are dropped.
                            if (activity != null && !activity.isFinishing()) {
                                // The view's current tag is compared with the URL this load was
                                // started for; if the view was rebound in the meantime they differ
                                // and the bitmap is discarded.
                                String currentUrl = "";
                                if (mImageViewWeakReference.get() != null) {
                                    currentUrl = mImageViewWeakReference.get().getTag().toString();
                                }

                                //当前URL和加载URL不相等则不用加载
                                if (mImageViewWeakReference.get() == null || !currentUrl.equals(innerUrl)) {
                                    return;
                                }

                                setBitmapIntoImageView(activity, bitmap, imageWidth, mImageViewWeakReference.get());
                            }
                        }

                        @Override
                        public void onError(String error, Exception e) {
                            // A local load error only shows a toast; the placeholder stays in
                            // place.
                            ToastUtil.shortShow("本地图片加载出错");
                        }
                    });

            iv_artical_detail_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    // The preview receives the one-element URL list; the fourth argument is false
                    // here and true in the network path, and all the others are the same.
                    PreviewPhotosActivity.startPreviewPhotoActivity(activity, uriList, 1, false, false, true, true);
                }
            });
        }

    }

    /**
     * Net load image and add click listener.
     *
     * @param articalDeteal       the artical deteal
     * @param activity            the activity
     * @param iv_artical_detail_view the iv artical detail view
     * @param imageWidth          the image width
     * @param uriList             the uri list   图片集合，添加一个
     */
    private static void netLoadImageAndAddClickListener(IArticleDetailItem articalDeteal, final Activity activity, ImageView iv_artical_detail_view, final int imageWidth, final ArrayList<String> uriList) {
        // Starts the asynchronous network load first, then attaches a click listener that opens
        // the preview with the one-element URL list.
        netImageViewLoad(activity, articalDeteal, iv_artical_detail_view, imageWidth);

        iv_artical_detail_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                PreviewPhotosActivity.startPreviewPhotoActivity(activity, uriList, 1, true, false, true, true);
            }
        });
    }


    /**
     * 当加载网络图片时
     *
     * @param activity            要加载的地点
     * @param articalDeteal       底图的文章详情
     * @param iv_artical_detail_view 要加载的图片地点
     * @param imageWidth          ImageView的宽带通过每个界面的屏幕宽带计算出
     */
    private static void netImageViewLoad(final Activity activity, IArticleDetailItem articalDeteal, final ImageView iv_artical_detail_view, final int imageWidth) {
        if (iv_artical_detail_view != null) {
            // The URL is read again from the item; on success the view is resized only while the
            // activity is not finishing, and on error only a toast is shown.
            ImageHelper.getInstance().load(articalDeteal.getItemContentMesage(), iv_artical_detail_view, 0, new ICallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (iv_artical_detail_view != null && activity != null && !activity.isFinishing()) {
                        setBitmapIntoImageView(activity, bitmap, imageWidth, iv_artical_detail_view);
                    }
                }

                @Override
                public void onError() {
                    ToastUtil.shortShow("图片显示出错");
                }
            }, 0, 0);
        }
    }

    /**
     * Set bitmap into image view.
     *
     * @param activity            the activity
     * @param bitmap              the bitmap
     * @param imageWidth          the image width
     * @param iv_artical_detail_view 图片显示的地方
     */
    private static void setBitmapIntoImageView(final Activity activity, final Bitmap bitmap, final int imageWidth, final ImageView iv_artical_detail_view) {
        if (iv_artical_detail_view != null) {
            // The view's tag is the cache key, so the tag must already be set, as refreshImageView
            // does; without it this line throws NullPointerException.
            String currentUrl = iv_artical_detail_view.getTag().toString();
            double bitmapHeight = bitmap.getHeight();
            double bitmapWidth = bitmap.getWidth();
            // The width is fixed to imageWidth and the height follows the bitmap's height-to-width
            // ratio, with a tiny offset added to the height. Example: an 800x600 bitmap with
            // imageWidth 984 gives (600 + 0.001) / 800 = 0.75000125, and 984 * 0.75000125 + 0.5
            // truncates to 738.
            double heightAndWidthScale = (bitmapHeight + 1 / 1000d) / bitmapWidth;
            int imageHeight = (int) (imageWidth * heightAndWidthScale + 0.5);

            // Writes into the view's existing LayoutParams and caches the pair as a Point under
            // the URL, so refreshImageView can reserve this exact size next time.
            ViewGroup.LayoutParams imageParams = iv_artical_detail_view.getLayoutParams();
            imageParams.height  = imageHeight;
            imageParams.width  = imageWidth;

            // Clears any minimum height so it cannot hold the view taller than the computed
            // height.
            iv_artical_detail_view.setMinimumHeight(0);
            /** 保存图片的显示大小 */
            LocalImageLoader.imageParamPoint.put(currentUrl, new Point(imageParams.width, imageParams.height));

            iv_artical_detail_view.setLayoutParams(imageParams); //设定好ImageView的大小后，以免出现图片加载后跳动的现象

            // FIT_XY stretches the bitmap to fill the view; because the view already has the
            // bitmap's aspect ratio, this changes the proportions only by the rounding.
            iv_artical_detail_view.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_artical_detail_view.setImageBitmap(bitmap);
        }
    }

    /**
     * 计算图片显示的宽带
     *
     * @param context Context
     * @return the int
     */
    private static int getImageWidth(Context context) {

        // The image width is the display width minus 32dp, rounded to the nearest pixel. Example:
        // a display 1080 px wide at density 3 gives 32 * 3 + 0.5 = 96.5, truncated to 96, so
        // images are 984 px wide.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;

        int screenWidth = display.getWidth();
        int deductPX = (int) (32 * density + 0.5);

        return screenWidth - deductPX;
    }


    /**
     * 创建第二标题View
     *
     * @param articalDeteal 文章详情
     * @param activity      the activity
     * @return 第二标题条目的样式
     */
    private static View createArticalSecondTitleItemView(IArticleDetailItem articalDeteal, Activity activity) {
        View getView = null;
        if (activity != null && articalDeteal != null) {
            // Returns null when activity or item is null; otherwise the item's content string
            // becomes the second-title text.
            getView = LinearLayout.inflate(activity, R.layout.article_detail_second_title, null);
            TextView tv_second_title = (TextView) getView.findViewById(R.id.artical_detail_second_title);
            tv_second_title.setText(articalDeteal.getItemContentMesage());
        }
        return getView;
    }


    /**
     * 创建用于显示详情页的样式，主要是显示TextView
     *
     * @param activity      要添加层的Activity
     * @param articalDeteal 文章详情
     * @return View artical default item view
     */
    private static View createArticalDefaultItemView(IArticleDetailItem articalDeteal, Activity activity) {
        View getView = null;
        if (activity != null && articalDeteal != null) {
            // The same null rule applies; the item's content string becomes the body text.
            getView = LinearLayout.inflate(activity, R.layout.article_detail_default_text, null);
            TextView tv_artical_content_message = (TextView) getView.findViewById(R.id.artical_detail_content_message);
            tv_artical_content_message.setText(articalDeteal.getItemContentMesage());

        }
        return getView;
    }


    /**
     * 创建本地无网底部文章详情样式
     *
     * @param detailInfo the detail info
     * @param activity   要添加层的Activity
     * @param listener   点击按钮响应
     * @param type       the type
     * @return 文章详情模式底部的样式 article end item 本地无网底部文章详情样式
     */
    public static View createArticleEndItem(ArticleDetailInterface detailInfo, Activity activity, View.OnClickListener listener, int type) {
        // Only activity is checked for null; detailInfo is read without a check and must be
        // non-null.
        View getView = null;
        if (activity != null) {
            getView = LinearLayout.inflate(activity, R.layout.article_detail_end_item, null);
            TextView showInWebView = (TextView) getView.findViewById(R.id.article_detail_show_in_webview);
            TextView tvDoctorNameAndGrade = (TextView) getView.findViewById(R.id.article_detail_doctor_name_and_grade);
            TextView tvDoctorHspitalAndTitle = (TextView) getView.findViewById(R.id.article_detail_doctor_hospital_and_class);

            // Type 512 shows the web-view link and attaches the listener when one is given; 409
            // hides the link; any other type keeps the visibility set in the layout.
            if (type == 512) {
                showInWebView.setVisibility(View.VISIBLE);
                if (listener != null) {
                    showInWebView.setOnClickListener(listener);
                }
            } else if (type == 409) {
                showInWebView.setVisibility(View.GONE);
            }
            String doctorNameAndGrade = detailInfo.getArticalDetailDoctorInfo();
            String doctorHospitalAndTitle = detailInfo.getArticalDetailHospitalInfo();
            if (StringUtils.isNotEmpty(doctorNameAndGrade)) {
                tvDoctorNameAndGrade.setText(doctorNameAndGrade);
            } else {
                // Missing doctor info uses INVISIBLE rather than GONE, so the row keeps its space
                // in the layout.
                tvDoctorNameAndGrade.setVisibility(View.INVISIBLE);
            }

            if (StringUtils.isNotEmpty(doctorHospitalAndTitle)) {
                tvDoctorHspitalAndTitle.setText(doctorHospitalAndTitle);
            } else {
                tvDoctorHspitalAndTitle.setVisibility(View.INVISIBLE);
            }
        }
        return getView;
    }

    /**
     * 网络在线状态下创建文章底部样式
     *
     * @param activity the activity
     * @param listener 点击按钮响应
     * @return 新的样式 artical net end item 网络在线状态下创建文章底部样式
     */
    public static View createArticalNetEndItem(Activity activity, View.OnClickListener listener) {

        // The listener is attached only when both it and the share TextView exist; otherwise the
        // footer is returned with no click action.
        View getView = LinearLayout.inflate(activity, R.layout.article_detail_net_end_item, null);
        TextView mTvSendToPatient = (TextView) getView.findViewById(R.id.article_detail_share_to_patient);
        if (listener != null && mTvSendToPatient != null) {
            mTvSendToPatient.setOnClickListener(listener);
        }
        return getView;
    }

    /**
     * Case-insensitive prefix that refreshImageView checks to choose the network path.
     */
    private static final String HTTP_COMPILE = "http";
}
