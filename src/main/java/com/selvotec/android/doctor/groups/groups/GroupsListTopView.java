/*
 * Header view shown above a patient list. Each constructor inflates the top layout into the view
 * itself and binds its views and clicks. setBannerData shows or hides an advert banner, and
 * onClick routes four entry areas to their screens. Three of the four entries launch from
 * instanceFragment's activity, so setInstanceFragment must be called before the user can tap them;
 * the transfer-list entry starts from the constructor's context instead. Analytics events are sent
 * only when Config.RELEASE is true.
 */
package com.selvotec.android.doctor.groups.groups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;
import com.selvotec.android.basic.widget.BannerView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.pharma.doctorgroup.activity.PhaTransferListActivity;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsKeySearchActivity;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsListOfGroupActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.PatientCaseInDiscussActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 患者列表顶部布局
 */
public class GroupsListTopView extends LinearLayout {
    @InjectView(R.id.iv_share_me_point)
    ImageView mMyPatientShare;

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * share indicator image; the image must already be bound by init.
     */
    public void setPatientShareVis(int isV){
        mMyPatientShare.setVisibility(isV);
    }

    private Context mContext;

    /**
     * 广告
     */
    @InjectView(R.id.banner_view)
    BannerView mBannerView;

    /**
     * A null or empty list collapses the banner with GONE, so it takes no space; otherwise this
     * sets the click analytics key, makes the banner visible and hands it the list.
     */
    public void setBannerData(List<AdAboutInfoEntity.BannerListsBean> data){
        if(data != null && data.size() > 0){
            mBannerView.setUmengClickKey("doctor_ad_06");
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setAdvertiseInfos(data);
        }else{
            mBannerView.setVisibility(View.GONE);
        }

    }

    /**
     * One handler serves all four bound areas; the switch picks the screen by view id, and any
     * other id does nothing.
     */
    @OnClick({R.id.rl_attention, R.id.ll_header_search, R.id.rl_share_me,R.id.rl_transfer_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_attention:
                // 点击重点关注
                if (Config.RELEASE){
                    MobclickAgent.onEvent(GroupsListTopView.this.getContext(), "MyPatients_VIPCase");
                }
                PatientsListOfGroupActivity.startPatientListOfAttentionActivity(instanceFragment.getActivity(),3,
                        65281, 1);
                break;
            case R.id.ll_header_search://搜索
            {
                if (Config.RELEASE){
                    MobclickAgent.onEvent(mContext, "MyPatients_Search");
                }
                PatientsKeySearchActivity.startActivity(instanceFragment.getActivity(),
                        65302, -1L);
            }
            break;
            case R.id.rl_share_me: // 点击患者分享到我
            {
                if (Config.RELEASE){
                    MobclickAgent.onEvent(GroupsListTopView.this.getContext(), "MyPatients_CaseInDiscussion");
                }
                PatientCaseInDiscussActivity.startPcInDiscussActivity(instanceFragment.getActivity());
            }
            break;
            case R.id.rl_transfer_list:
            {
                if (Config.RELEASE){
                    MobclickAgent.onEvent(GroupsListTopView.this.getContext(), "transpatientlist");
                }
                //点击转诊记录入口跳转
                Intent intent=new Intent(mContext, PhaTransferListActivity.class);
                mContext.startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    public GroupsListTopView(Context context) {
        super(context);
        init(context);
    }

    public GroupsListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("NewApi")
    public GroupsListTopView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors. The context is kept for launching screens and for
     * analytics. The layout must be inflated with this view as parent before ButterKnife.inject,
     * because binding looks the ids up among the inflated children.
     */
    private void init(Context context) {
        mContext = context;
        inflate(mContext, R.layout.pre_groupslist_topview, this);
        ButterKnife.inject(this);
    }

    /**
     * Host fragment whose activity starts three of the click targets; it stays null until
     * setInstanceFragment is called.
     */
    private Fragment instanceFragment;

    public void setInstanceFragment(Fragment f) {
        this.instanceFragment = f;
    }
}
