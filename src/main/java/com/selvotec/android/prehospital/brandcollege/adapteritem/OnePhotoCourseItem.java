/*
 * Renders a course row with a cover image, which can be an article or a video, with a paid badge,
 * a title, a view count, a publish time, a duration and a price label. init injects the views and
 * stores the root view. bindData then clears or fills each text, chooses the cover and the
 * video-only overlays from the type, and attaches a click listener. A row tap reports to
 * MobileDispatcher and passes the course to TrainingHomeListFragment unless CollegeUtils flags it
 * as a fast click.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.CollegeUtils;
import com.selvotec.android.prehospital.brandcollege.entity.TrainingHomeEntity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class OnePhotoCourseItem
        extends AbsAdapterItem<TrainingHomeEntity.Course> {
    @InjectView(R.id.tz_video_paid)
    ImageView video_paid;//付费的图标
    @InjectView(R.id.tz_video_icon)
    ImageView video_icon;//图片
    @InjectView(R.id.tz_video_icon_cent)
    ImageView video_icon_cent;//中间的播放按钮
    @InjectView(R.id.tz_video_lenght_tv)
    TextView video_lenght;//时间长度
    @InjectView(R.id.tz_video_titlename)
    TextView title_name;//标题
    @InjectView(R.id.tz_video_browse_number)
    TextView browse_number;//浏览次数
    @InjectView(R.id.tz_video_tiem)
    TextView video_tiem;//视频的发表时间
    @InjectView(R.id.tz_video_free_learning_bt)
    TextView free_learning_bt;//免费学习的按钮
    /**
     * The root view is kept from init so that bindData can make the whole row clickable.
     */
    View contentView;//获取父试图
    TrainingHomeListFragment fragment;

    //在构造函数内实例化上一个Fragment
    public OnePhotoCourseItem(TrainingHomeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.tz_item_video_course_layout;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
        this.contentView = contentView;
    }

    @Override
    public void bindData(final TrainingHomeEntity.Course entity) {
        // A null entity leaves the row exactly as it was last bound, including its old listener.
        if (entity != null) {
            // Empty or null fields set "" explicitly, so a recycled row never shows the previous
            // course's text.
            if (StringUtils.isNotEmpty(entity.courseTitle)) {
                title_name.setText(entity.courseTitle);
            } else {
                title_name.setText("");
            }
            isPay(entity.isPay);
            // This runs before isVoid, and type "2" decides both the default cover and the
            // overlays.
            setVideoIcon(entity.courseImageUrl, entity.type);
            if (StringUtils.isNotEmpty(entity.readNum)) {
                browse_number.setText("已浏览".concat(entity.readNum));
            } else {
                browse_number.setText("");
            }
            if (StringUtils.isNotEmpty(entity.ctime)) {
                video_tiem.setText(entity.ctime);
            } else {
                video_tiem.setText("");
            }
            if (StringUtils.isNotEmpty(entity.duration)) {
                video_lenght.setText(entity.duration);
            } else {
                video_lenght.setText("");
            }
            isFree(entity.isFree, entity.salePrice);
            // Reuses type as the course type, so type "2" reveals the duration and the centre play
            // icon.
            isVoid(entity.type);
            //不同的类型添加不同的点击事件
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/adapteritem/OnePhotoCourseItem$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // The course opens only when isFastClick(1000L) returns false, so taps it
                    // flags within the 1000 ms window are dropped.
                    if (!CollegeUtils.isFastClick(1000L)) {
                        fragment.onItemCourseClick(entity);
                    }
                }
            });
        }

    }

    //设置视频长度和播放按钮的显示
    private void isVoid(String courseType) {
        //视频和文章
        int video_type = "2".equals(courseType) ? View.VISIBLE : View.INVISIBLE;
        // The hidden state is INVISIBLE rather than GONE, so the views keep their space and the
        // layout does not shift between articles and videos.
        video_lenght.setVisibility(video_type);
        video_icon_cent.setVisibility(video_type);
    }

    //设置封面
    private void setVideoIcon(List<String> url, String type) {
        //图片资源的id
        int defaultImgResource = 0;
        // Type "2" picks the video placeholder, and anything else, null included, picks the
        // article placeholder.
        if ("2".equals(type)) {
            defaultImgResource = R.drawable.college_default_video_icon;
        } else {
            defaultImgResource = R.drawable.college_default_artice_icon;
        }
        // Only the first URL is used, and a null or empty list falls back to the placeholder
        // resource directly.
        if (url != null && url.size() >= 1) {
            // The placeholder id is passed along so the image helper has a default while loading.
            HelperFactory.getInstance().getImaghelper().pica_load(url.get(0), video_icon,
                    defaultImgResource);
        } else {
            video_icon.setImageResource(defaultImgResource);
        }
    }

    //是否免费的显示
    private void isFree(String isFree, String salePrice) {
        // Unlike NoPhotoArticleItem, one label serves both cases, so it is always visible.
        free_learning_bt.setVisibility(View.VISIBLE);
        if ("1".equals(isFree)) {
            free_learning_bt.setText("免费");
        } else {
            // For example, salePrice "9.9" yields "9.9元". A null salePrice is formatted as
            // "null元".
            free_learning_bt.setText(String.format(Locale.ENGLISH, "%s元", salePrice));
        }
    }
    //是否付费的显示逻辑
    private void isPay(String stats) {
        // The paid badge is shown only for "1"; any other value hides it.
        final int visib = "1".equals(stats) ? View.VISIBLE : View.GONE;
        video_paid.setVisibility(visib);
    }
}
