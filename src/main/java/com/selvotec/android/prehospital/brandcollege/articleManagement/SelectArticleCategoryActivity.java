/*
 * Hosts the last step of publishing an article: it reads the article id, a request code and the
 * serialized article content from the launching intent, finds the category fragment placed in its
 * layout, and forwards publish button presses to that fragment. The fragment reads the content
 * back through getArticleContentEntity and getId, and turns the button back on through
 * setPublishEnable on its failure paths. storeDraft is the fallback the fragment calls when the
 * user chooses to keep a draft after a failed publish.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.view.ArticleTitleView;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.brandcollege.entity.ArticleDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class SelectArticleCategoryActivity extends AbsPreBaseActivity {

    @InjectView(R.id.ll_publish_article)
    public LinearLayout llPublishArticle;
    @InjectView(R.id.btn_publish)
    Button btnPublish;
    @InjectView(R.id.title_bar)
    ArticleTitleView mTitleView;
    private String mArticleId; //(来自课程管理)文章id 后台返回  没有的话，为空
    private int mRequestCode; //(来自课程管理)是从课程管理来的还是从文章管理来的，默认是文章管理
    private SelectArticleCategoryFragment mFragment;
    public ArticleDetailEntity mArticleContentEntity;

    /**
     * Both starters put the content entity as a Serializable under "articleContent" and the id
     * under "articleId"; neither sets "requestCode", so getIntentExtras falls back to 1.
     */
    public static void startSelectArticleClassificationActivity(Activity mActivity, String id, ArticleDetailEntity mArticleContentEntity) {
        Intent intent = new Intent(mActivity, SelectArticleCategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleContent", mArticleContentEntity);
        intent.putExtra("articleId", id);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    /**
     * Same as the starter above but also passes "schoolId", which the fragment uses to preselect a
     * category; an empty or missing value leaves the choice to the first category loaded.
     */
    public static void startActivityWithSchoolId(Activity mActivity, String id, ArticleDetailEntity mArticleContentEntity, String selectedSchoolId) {
        Intent intent = new Intent(mActivity, SelectArticleCategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleContent", mArticleContentEntity);
        intent.putExtra("articleId", id);
        intent.putExtra("schoolId", selectedSchoolId);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_select_article_classification;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    @Override
    protected void init() {
        // Injection must run before mTitleView is used below, otherwise the field is still null.
        ButterKnife.inject(this);
        initFragment();
        getIntentExtras();
        // The left title button reports the click to MobileDispatcher and then only closes this
        // screen.
        mTitleView.setLeftOnClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/articleManagement/SelectArticleCategoryActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                finish();
            }
        });
    }


    public void initFragment() {
        // Looks up the fragment already placed in the layout under this id; onClick relies on this
        // having run, and the cast assumes the fragment is a SelectArticleCategoryFragment.
        mFragment = (SelectArticleCategoryFragment) getSupportFragmentManager().findFragmentById(R.id.pre_fragment_selectArticleCategory);
    }

    @OnClick(R.id.btn_publish)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_publish:
                // Disabling first blocks repeated presses while a publish is running; the fragment
                // turns the button back on when a check or the upload fails.
                setPublishEnable(false);
                mFragment.publishArticle();
                break;
        }
    }

    public void setPublishEnable(boolean enable) {
        btnPublish.setEnabled(enable);
    }

    /**
     * 从intent 获取传过来的参数
     */
    public void getIntentExtras() {
        // An empty or missing articleId leaves mArticleId null instead of storing an empty string.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("articleId"))) {
            mArticleId = getIntent().getStringExtra("articleId");
        }
        setRequestCode(getIntent().getIntExtra("requestCode", 1));
        mArticleContentEntity = (ArticleDetailEntity) getIntent().getSerializableExtra("articleContent");
    }

    /**
     * 保存草稿
     */
    public void storeDraft() {
        // With no input content only a toast appears and nothing is written, so no empty draft is
        // saved.
        if (mArticleContentEntity.isInputContentNull()) {
            ToastUtil.longShow("请输入内容");
        } else {
            ArticleHelper.getInstance().saveEntityToFile(mArticleContentEntity);
        }
    }

    public String getId() {
        return mArticleId;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public void setRequestCode(int requestCode) {
        this.mRequestCode = requestCode;
    }

    public ArticleDetailEntity getArticleContentEntity() {
        return mArticleContentEntity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a fixed event key to Umeng each time the screen resumes.
        UmengUtil.umengClick(HelperFactory.getInstance().getContext(), "scartpub2");
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
