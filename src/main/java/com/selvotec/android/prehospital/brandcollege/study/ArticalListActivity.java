/*
 * Shows article categories as swipeable tabs, with one article list fragment per category.
 * startActivity passes an entry type in the from extra; onViewCreated binds the views and shows a
 * loading page. onTitleBarCreated then reads from, sets the title and starts loading. Loading
 * checks the network, requests the category list with from as its type, and on success builds an
 * ArticleListFragment per category into MyPagerAdapter and styles the tab strip. Failures show an
 * error page whose reload callback, onRefresh, repeats the same check and request.
 */
package com.selvotec.android.prehospital.brandcollege.study;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.viewpager.ViewPagerData;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.view.LazyViewPager;
import com.selvotec.android.prehospital.brandcollege.study.entity.GetArticleCategoryResponseEntity;
import com.selvotec.android.prehospital.brandcollege.study.statuspage.ArticalErrorPager;
import com.selvotec.android.prehospital.brandcollege.study.statuspage.ArticalListEmptyPager;
import com.selvotec.android.prehospital.brandcollege.study.statuspage.ArticalLoadingPager;
import com.selvotec.android.prehospital.brandcollege.views.HorizontalTabSTrip;

import java.util.ArrayList;
import java.util.List;

public class ArticalListActivity extends BaseActivity implements ArticalErrorPager.IReloadListener {

    @InjectView(R.id.tabs)
    HorizontalTabSTrip tabs;

    @InjectView(R.id.ll_title)
    LinearLayout llTitle;

    @InjectView(R.id.pager)
    LazyViewPager pager;

    /**
     * Created only after categories arrive, so it stays null until a successful response.
     */
    private MyPagerAdapter adapter;
    /** 从 品牌学院 进入**/
    public static  final int FROM_COLLAGE=1;
    /** 从 学习园地 进入**/
    public static final int FROM_STUDY_AREA=0;
    /** 入口**/
    private int from;

    private ArticalLoadingPager mLoadingPage;
    /**
     * Created lazily; the no-network path replaces it on each attempt, while the server-error path
     * reuses an existing one.
     */
    private ArticalErrorPager mErrorPager;
    private ArticalListEmptyPager mEmptyPager;
    /**
     * fromType is meant to be FROM_STUDY_AREA or FROM_COLLAGE; it later picks the title and
     * becomes the request's type parameter.
     */
    public static void startActivity(Activity activity, int fromType) {
        Intent intent = new Intent(activity, ArticalListActivity.class);
        intent.putExtra("from", fromType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.brandcollage_activity_articalist;
    }

    @Override
    protected void onViewCreated(View findViewById) {
        getWindow().setBackgroundDrawable(null);
        // Fills tabs, llTitle and pager; they stay null until this call.
        ButterKnife.inject(this);
        mLoadingPage = new ArticalLoadingPager();
        // The loading page must exist before initStatusAndGetData runs, since both of its paths
        // end up calling hideLoading on it.
        mLoadingPage.showLoading(getContentView());
    }

    /**  初始化状态页面,并根据页面加载数据*/
    private void initStatusAndGetData() {
        //检查网络
        if (NetWorkUtil.checkNetWork()) {
            //从service获取品牌学院栏目
            getTabData();
        } else {
            mLoadingPage.hideLoading();
            mErrorPager = new ArticalErrorPager(this);
            mErrorPager.showLoading(getContentView());
        }
    }

    /** 从service 中获取标签页 数据*/
    private void getTabData() {
        // from is sent as text, "0" or "1" for the two entry types, so it has to be read before
        // this request is built.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("collegearticle_getArticleCategory");
        builder.clazz(GetArticleCategoryResponseEntity.class);
        builder.put("type","" + from);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest baseRequest, ResponseEntity entity) {
                // A null entity falls through the whole block: the loading page stays and no error
                // page appears.
                if(entity!=null)
                    switch (entity.errorCode) {
                        // errorCode 0 is the success case: any earlier error page and the loading
                        // page are hidden before the tabs are built.
                        case 0 :
                            if(mErrorPager!=null)
                                mErrorPager.hideLoading();
                            mLoadingPage.hideLoading();
                            initTabData((GetArticleCategoryResponseEntity)entity);
                            break;
                        // Any non-zero code shows the error page, creating it on first use, and
                        // shows the server message in a toast.
                        default:
                            if(mErrorPager==null)
                                mErrorPager=new ArticalErrorPager(ArticalListActivity.this);
                            mErrorPager.showLoading(getContentView());
                            ToastUtil.longShow(entity.msg);
                            break;
                    }
            }
        });
        builder.request();
    }

    private void initTabData(GetArticleCategoryResponseEntity getArticleCategoryResponseEntity) {
        // A null content list leaves the pager without an adapter.
        if(getArticleCategoryResponseEntity.getContent()!=null) {
            ArrayList<ViewPagerData> viewPagerDatas=new ArrayList<>();
            ViewPagerData viewPagerData;
            Bundle bundle;
            //添加tab
            for (int i=0;i<getArticleCategoryResponseEntity.getContent().size();i++) {
                viewPagerData=new ViewPagerData();
                // Each category gets its own fragment, told which category to load through the
                // "id" argument.
                viewPagerData.fragment=new ArticleListFragment();
                bundle=new Bundle();
                bundle.putString("id",getArticleCategoryResponseEntity.getContent().get(i).getId());
                viewPagerData.fragment.setArguments(bundle);
                viewPagerData.tab= getArticleCategoryResponseEntity.getContent().get(i).getCategory();
                viewPagerDatas.add(viewPagerData);
            }
            adapter=new MyPagerAdapter(getSupportFragmentManager());
            // Must be set before setAdapter, because getCount reads viewPagerDatas.
            adapter.viewPagerDatas=viewPagerDatas;
            pager.setAdapter(adapter);
            tabs.setViewPager(pager);
            // Sets the off-screen page limit to the number of tabs, for example 4 for four
            // categories.
            pager.setOffscreenPageLimit(viewPagerDatas.size());
            //设置标签显示类型
            setTabsValue();
        }
    }

    /**
     * Reload callback from the error page; it repeats the full network check and request.
     */
    @Override
    public void onRefresh() {
        initStatusAndGetData();

    }

    private void setTabsValue() {
        // The display metrics convert the dp and sp values below to pixels: at a density of 3, 2dp
        // gives 6px, and 16sp gives 48px at the default font scale.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);

        tabs.setDividerColor(Color.WHITE);

        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0, dm));

        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));

        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, dm));

        tabs.setIndicatorColor(Color.parseColor("#46a0f0"));

        tabs.setSelectedTextColor(Color.parseColor("#46a0f0"));


        tabs.setTabBackground(0);

        tabs.setTextColor(Color.BLACK);
        //设置tabs和Pager之间灰色线的颜色
        tabs.setDividerColorResource(R.color.base_color_f4f4f4);
    }

    /**
     * Serves the prebuilt fragments; viewPagerDatas is filled by initTabData, not through the
     * constructor.
     */
    private final class MyPagerAdapter extends FragmentPagerAdapter implements HorizontalTabSTrip.TitleIconTabProvider {

        ArrayList<ViewPagerData> viewPagerDatas;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public ArrayList<ViewPagerData> getViewPagerDatas() {
            return viewPagerDatas;
        }

        public ViewPagerData getData(int position) {
            return  viewPagerDatas.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return viewPagerDatas.get(position).tab;
        }


        @Override
        public long getItemId(int position) {

            return super.getItemId(position);
        }

        @Override
        public int getCount() {
            return viewPagerDatas.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment made in initTabData instead of creating one, so its "id"
            // argument is already set.
            return viewPagerDatas.get(position).fragment;
        }

        /**
         * Every position gets the same drawable.
         */
        @Override
        public int getPageIconResId(int position) {
            // 设置tab红色小圆点
            return R.drawable.ptt_red_point;

        }
    }

    @Override
     protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        // A missing extra defaults to 0, FROM_STUDY_AREA; any value other than 0 or 1 leaves the
        // title unset.
        from= getIntent().getIntExtra("from",0);
        switch (from){
            case FROM_STUDY_AREA:
                titlebar.setTitle("学习园地");
                break;
            case FROM_COLLAGE:
                titlebar.setTitle("好大夫大学");
                break;
        }
        TitleBarItem backItem = titlebar.newLeftItem();
        backItem.setText("返回");
        backItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/brandcollege/study/ArticalListActivity$2", "onClick", "onClick(Landroid/view/View;)V");
                        finish();
                    }
                });
        // Loading starts only after from is read above, since getTabData sends it.
        initStatusAndGetData();
    }
}
