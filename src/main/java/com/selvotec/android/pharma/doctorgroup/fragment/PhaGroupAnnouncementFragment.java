/*
 * Shows a circle's announcement: the owner's avatar, name, title, hospital and department, the
 * announcement text and when it was published. Everything is read from the DoctorClusterInfoEntity
 * in the "data" intent extra; init finds the views, reads the entity, then fills them. An edit
 * entry is visible only to the owner when the content type is "0". Tapping it opens the edit
 * activity for a result, with the current text and the clusterId.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.android.comm.view.RoundCornerImageView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.pharma.doctorgroup.activity.PhaEditAnnouncementActivity;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 制药-医生圈-圈子管理-圈子公告
 * 圈子公告信息
 */
public class PhaGroupAnnouncementFragment extends AbsPreBaseFragment {

    private RoundCornerImageView creatorIcon;
    private TextView creatorName;
    private TextView creatorHospital;
    private TextView creatorDepartments;
    private View editAnnouncement;
    private TextView announcementContent;
    private TextView creatorTitle;
    private TextView announcementTime;
    /**
     * Read once from the intent in init. initData and the edit click both depend on it.
     */
    private DoctorClusterInfoEntity infoEntity;


    @Override
    protected int getContentLayout() {
        return R.layout.pha_group_announcement_fragment_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The status is set to success at once, since no loading happens and all data is already
        // in the intent.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // 找控件
        initView(contentView);
        //获取Activity中传递过来的数据
        infoEntity = (DoctorClusterInfoEntity) getActivity().getIntent().getSerializableExtra("data");

        // 初始化数据
        initData();
    }

    private void initView(View contentView) {
        // 找控件
        creatorIcon = (RoundCornerImageView) contentView.findViewById(R.id.pha_group_announcement_iv_creator_icon);
        creatorName = (TextView) contentView.findViewById(R.id.pha_group_announcement_tv_creator_name);
        creatorTitle = (TextView) contentView.findViewById(R.id.pha_group_announcement_tv_creator_title);
        creatorHospital = (TextView) contentView.findViewById(R.id.pha_group_announcement_tv_creator_hospital);
        creatorDepartments = (TextView) contentView.findViewById(R.id.pha_group_announcement_tv_creator_departments);
        announcementContent = (TextView) contentView.findViewById(R.id.pha_group_announcement_tv_content);
        editAnnouncement = contentView.findViewById(R.id.pha_group_announcement_ll_edit);
        announcementTime = (TextView) contentView.findViewById(R.id.pha_group_announcement_tv_time);
        editAnnouncement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> monitorArgs = new ArrayList<>();
                monitorArgs.add(v);
                MobileDispatcher.monitorListener(monitorArgs,
                        "com/selvotec/android/pharma/doctorgroup/fragment/PhaGroupAnnouncementFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The null check keeps the edit click from failing when no entity was passed.
                if(infoEntity != null){
                    if (Config.RELEASE) {
                        MobclickAgent.onEvent(getActivity(), "mydoctorgroup_noticeedit");
                    }
                    // Request code 2 is passed to the edit screen together with the current
                    // announcement text and the clusterId.
                    PhaEditAnnouncementActivity.startActivityForResult(getActivity(),2,infoEntity.content.announcement,infoEntity.content.clusterId);
                }
            }
        });
    }

    // 初始化数据
    public void initData() {
        // infoEntity, its content and its owner must all be non-null. None of them is checked
        // here.
        HelperFactory.getInstance().getImaghelper().load(infoEntity.content.owner.headImgUrl, creatorIcon);
        creatorName.setText(infoEntity.content.owner.doctorName);
        creatorTitle.setText(infoEntity.content.owner.grade);
        creatorHospital.setText(infoEntity.content.owner.hospitalName);
        creatorDepartments.setText(infoEntity.content.owner.hospitalFacultyName);
        announcementContent.setText(infoEntity.content.announcement);
        //当圈子owner是当前登录医生且type为"0"时，显示编辑公告
        if (!TextUtils.isEmpty(infoEntity.content.owner.spaceId) && infoEntity.content.owner.spaceId.equals("" + User.getInstance().getSpaceId()) && "0".equals(infoEntity.content.type)) {
            editAnnouncement.setVisibility(View.VISIBLE);
        } else {
            editAnnouncement.setVisibility(View.GONE);
        }
        // The publish time is shown with "发布" appended, for example "2小时前发布" when announceutime
        // holds "2小时前".
        announcementTime.setText(infoEntity.content.announceutime + "发布");
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    
}
