/*
 * Screen hosting two member-list tabs, in progress and all members, in a ViewPager linked to a
 * TabLayout. It uses its own back and history buttons and hides the base title bar. startActivity
 * packs the club id, the starting tab and a history-button flag into the intent. The fragments
 * later read the club id from this same intent, so a launch without it sends no list request.
 * initView builds the pager and applies the flags once the views are injected.
 */
package com.selvotec.android.biz.memberclub;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.biz.familydoctor.NetConsultListActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ClubMemberManageActivity extends BaseActivity {

    @InjectView(R.id.tabLayout)
    TabLayout tabLayout;
    @InjectView(R.id.viewPager_list)
    ViewPager viewPager_list;
    @InjectView(R.id.tv_back)
    TextView tv_back;
    @InjectView(R.id.tv_history)
    TextView tv_history;
    @InjectView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_member_manage_layout;
    }

    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this, view);
        initView();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        // The layout supplies its own title and buttons, so the base title bar is hidden.
        titlebar.hide();
    }

    private void initView() {
        // The history button is shown only when the show extra is exactly "1".
        if (StringUtils.isNotBlank(getIntent().getStringExtra("show")) && "1".equals(getIntent().getStringExtra("show"))) {
            tv_history.setVisibility(View.VISIBLE);
        } else {
            tv_history.setVisibility(View.GONE);
        }
        tv_title.setText("会员管理");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ClubMemberManageIngFragment());
        fragments.add(new ClubMemberManageAllFragment());
        // Titles are matched to fragments by index: the first title goes with the in-progress
        // list, the second with all members.
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"进行中", "全部会员"});
        viewPager_list.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager_list);
        // Tab "0" or "1" selects that page. Any other value, or no extra, leaves the pager on its
        // default first page.
        if (StringUtils.isNotBlank(getIntent().getStringExtra("tab"))) {
            switch (getIntent().getStringExtra("tab")) {
                case "0":
                    viewPager_list.setCurrentItem(0);
                    break;
                case "1":
                    viewPager_list.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }

    }

    @OnClick({R.id.tv_back, R.id.tv_history})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackKeyPressed();
                break;
            case R.id.tv_history:
                // Opens the consult list on the tab named by "tab_all".
                NetConsultListActivity.startActivity(this,"tab_all");
                break;
        }
    }

    /**
     * initView reads tab and show back, and the fragments' requests read memberClubId.
     */
    public static void startActivity(Activity act, String memberClubId, String tab, String show) {
        Intent t = new Intent(act, ClubMemberManageActivity.class);
        t.putExtra("memberClubId", memberClubId);
        t.putExtra("tab", tab);
        t.putExtra("show", show);
        act.startActivity(t);
    }


    public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList = null;
        private String[] titles;

        /**
         * This constructor leaves titles null, so getPageTitle returns null for every page.
         */
        public TitleFragmentPagerAdapter(FragmentManager mFragmentManager, ArrayList<Fragment> fragmentList) {
            super(mFragmentManager);
            this.mFragmentList = fragmentList;
        }

        public TitleFragmentPagerAdapter(FragmentManager mFragmentManager, List<Fragment> fragmentList, String[] titles) {
            super(mFragmentManager);
            this.mFragmentList = fragmentList;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // A position past the end falls back to the first fragment instead of throwing.
            if (position < mFragmentList.size()) {
                fragment = mFragmentList.get(position);
            } else {
                fragment = mFragmentList.get(0);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild its pages whenever notifyDataSetChanged is
            // called.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //页面保留，不销毁
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // An empty or null title array gives no title for any page.
            return titles != null && titles.length > 0 ? titles[position] : null;
        }
    }
}
