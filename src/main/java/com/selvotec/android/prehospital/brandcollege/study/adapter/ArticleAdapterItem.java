/*
 * Shows one article entry as a list row and opens the article when the row is tapped. init binds
 * the row's views through ButterKnife, and bindData fills them from an ArticleEntity and attaches
 * the click handler. A tap first checks the network; gotoArticleDetail then builds an AdEntity,
 * starts AdDetailActivity and records a click event whose path depends on categoryId. The activity
 * and categoryId come from the constructor and are shared by every bind.
 */
package com.selvotec.android.prehospital.brandcollege.study.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.basic.home.extension.AdDetailActivity;
import com.selvotec.android.basic.home.extension.AdEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.prehospital.brandcollege.study.entity.GetArticleListResponseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleAdapterItem extends AbsAdapterItem<GetArticleListResponseEntity.ContentEntity.ArticleEntity>
{

    private Activity activity;
    /**
     * This stays null with the one-argument constructor, so the "热门_" prefix in gotoArticleDetail
     * is never added for those items.
     */
    private String   categoryId;

    public ArticleAdapterItem(FragmentActivity activity) {
        super();
        this.activity = activity;

    }

    public ArticleAdapterItem(FragmentActivity activity, String categoryId) {
        super();
        this.activity = activity;
        this.categoryId = categoryId;

    }

    @InjectView(R.id.tv_title)
    TextView     tvTitle;

    @InjectView(R.id.tv_tag)
    TextView     tvTag;

    @InjectView(R.id.tv_time)
    TextView     tvTime;

    @InjectView(R.id.ll_content)
    LinearLayout llContent;

    @InjectView(R.id.iv_icon)
    ImageView    ivIcon;

    @InjectView(R.id.view_line)
    View         viewLine;

    @InjectView(R.id.ll_item_view)
    LinearLayout llItemView;

    @Override
    public int getItemLayout() {

        return R.layout.brandcollage_article_item;
    }

    @Override
    public void init(View contentView) {

        // This must run before bindData, because bindData writes to the fields it fills in.
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(final GetArticleListResponseEntity.ContentEntity.ArticleEntity entity) {

        // A null entity leaves the row's views and click handler as they were.
        if (entity != null) {
            llItemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/study/adapter/ArticleAdapterItem$1", "onClick",
                            "onClick(Landroid/view/View;)V");

                    // Without a network connection the tap does nothing.
                    if(NetWorkUtil.checkNetWork())
                        gotoArticleDetail(entity);
                }
            });
            tvTitle.setText(entity.title);

            // The match on "1" ignores case; any other value, including null, hides the tag.
            if ("1".equalsIgnoreCase(entity.isTop)) {
                tvTag.setVisibility(View.VISIBLE);
            } else {
                tvTag.setVisibility(View.GONE);
            }

            tvTime.setText(entity.ctime);

            // TextUtils.isEmpty treats null and "" alike, so rows without an image hide the icon.
            // Otherwise the image is loaded from entity.img with brandcollage_default_icon passed
            // as the default.
            if (TextUtils.isEmpty(entity.img)) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                HelperFactory.getInstance().getImaghelper().load(
                        entity.img, ivIcon, R.drawable.brandcollage_default_icon);
            }
        }
    }

    /***
     * 跳转文章详情
     *
     * @param entity
     */
    private void gotoArticleDetail(GetArticleListResponseEntity.ContentEntity.ArticleEntity entity) {
        // With no activity, neither the detail screen nor the analytics event happens.
        if (activity != null) {
            AdEntity adEntity = new AdEntity();
            // The article URL serves as both the page to load and the share link, and the category
            // becomes the screen title.
            adEntity.isShare = "1";
            adEntity.shareTitle = entity.title;
            adEntity.shareHitUrl = entity.url;
            adEntity.pageUrl = entity.url;
            adEntity.shareContent = activity.getString(R.string.come_from_selvotec);
            adEntity.title = entity.category;
            AdDetailActivity.startActivity(activity, adEntity);
            String category = entity.category;
            // For example, category "news" and url "u" give the path "news_u". When categoryId is
            // "0", the same entry gives "热门_news_u". A null categoryId makes TextUtils.equals
            // return false.
            if (TextUtils.equals("0", categoryId)) {
                category = "热门_" + entity.category;
            }

            //analytics click event
            HashMap<String,String>par=new HashMap<>();
            par.put("path", category+"_"+entity.url);
            UmengUtil.umengClick(activity, "college_paper_statistics", par);
        }
    }
}
