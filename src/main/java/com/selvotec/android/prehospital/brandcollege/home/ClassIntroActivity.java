/*
 * Shows a class detail page. onViewCreated reads the schoolId extra and getData fetches the
 * detail, which is stored in mDetail. doWithUI then picks which controls to show from the returned
 * role and fills in the name, founder line, recruit, notice, member count, intro and member
 * avatars. mDetail also feeds the title bar's edit item through getTrainingData, while recruitId
 * and noticeId gate the recruit and notice list screens. A RefreshEvent whose data is true reloads
 * the page. The add icon fetches invitable doctors and opens a selection screen for a result, and
 * onActivityResult sends the chosen ids to the invite request.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.components.tag.FlowLayout;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.entity.ClassIntroEntity;
import com.selvotec.android.prehospital.brandcollege.entity.InviteMemberEntity;
import com.selvotec.android.prehospital.brandcollege.entity.RefreshEvent;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApplyJoinSchoolActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.CreateSchoolActivity;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitListActivity;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitmentActivity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.DiscussDoctorSelectActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ClassIntroActivity extends BaseActivity {
    @InjectView(R.id.ll_bottom)
    public View ll_bottom;
    @InjectView(R.id.rl_goto_course)
    public View rl_goto_course;
    @InjectView(R.id.rl_notice)
    public RelativeLayout rl_notice;
    @InjectView(R.id.ll_publish)
    public LinearLayout ll_publish;
    @InjectView(R.id.iv_add)
    public ImageView iv_add;
    @InjectView(R.id.flow_layout)
    FlowLayout flow_layout;
    @InjectView(R.id.tv_notice)
    public TextView tv_notice;
    @InjectView(R.id.riv_doctor_icon)
    public RoundImageView riv_doctor_icon;
    @InjectView(R.id.tv_college_title)
    public TextView tv_college_title;
    @InjectView(R.id.tv_college_info)
    public TextView tv_college_info;
    @InjectView(R.id.rl_gongao)
    public View rl_gongao;
    @InjectView(R.id.rl_zhaomu)
    public View rl_zhaomu;
    @InjectView(R.id.tv_gonggao)
    public TextView tv_gonggao;
    @InjectView(R.id.tv_gonggao_content)
    public TextView tv_gonggao_content;
    @InjectView(R.id.tz_zhaomu_title)
    public TextView tz_zhaomu_title;
    @InjectView(R.id.tv_zhaomu)
    public TextView tv_zhaomu;
    @InjectView(R.id.tv_num)
    public TextView tv_num;
    @InjectView(R.id.tv_intro_content)
    public TextView tv_intro_content;
    @InjectView(R.id.tv_join)
    public TextView tv_join;
    @InjectView(R.id.tv_wait)
    public TextView tv_wait;

    @InjectView(R.id.tv_remind)
    public TextView tv_remind;

    /**
     * Comes from the launching intent. It is sent with every request and passed to each screen
     * opened from here.
     */
    private String schoolId;
    /**
     * Set only when a loaded detail carries a recruit, and never cleared when a later load has
     * none.
     */
    private String recruitId;
    private String noticeId;
    /**
     * Null until the first successful load, and it keeps the last good value when a reload fails.
     */
    private ClassIntroEntity.Content mDetail;
    private AwaitingDialog mLoadingDialog;
    /**
     * Assigned in onTitleBarCreated and hidden there. doWithUI shows it only for role "0".
     */
    private View mRightBtn;
    /**
     * Request code that onActivityResult matches to pick out the doctor selection result.
     */
    private static final int INVITE_CODE = 666;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_intro_layout;
    }

    /**
     * Injection has to come first because every later step reads injected views. The loading
     * dialog is created before getData because the request callback dismisses it. When offline,
     * status 4 is set and no request is made.
     */
    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        schoolId = getIntent().getStringExtra("schoolId");
        setStatus(2);
        mLoadingDialog = new AwaitingDialog();
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.ptt_video_net_error);
            setStatus(4);
        } else {
            getData();
        }
    }

    /**
     * 收到刷新事件时刷新页面
     *
     * @param refreshEvent
     */
    public void onEvent(RefreshEvent refreshEvent) {
        if (refreshEvent.getData()){
            showLoadingDialog(true);
            getData();
        }
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("班级介绍");
        titlebar.setTitleBarBackground(R.drawable.shape_backgroud_f0f0f0_stroke_cccccc);
        TitleBarItem mRightItem = titlebar.newRightItem();
        mRightBtn = mRightItem.getContentView();
        mRightBtn.setVisibility(View.GONE);
        mRightItem.setText("编辑");
        mRightItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mDetail check matters because getTrainingData reads fields of mDetail
                // without checking it. This guard rereads schoolId from the intent rather than the
                // field.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("schoolId")) && mDetail != null) {
                    CreateSchoolActivity.startCreateSchoolActivity(ClassIntroActivity.this, getTrainingData(), true);
                }
            }
        });
    }

    /**
     * 网络请求
     * 获取班级详情
     */
    private void getData() {
        // On any response the loading dialog is dismissed first. Status 3 is set and then replaced
        // by 4 when errorCode is non-zero or content is null. On success mDetail is stored before
        // doWithUI runs, so the edit item can use it at once.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorcollege_getSchoolDetailNew");
        builder.clazz(ClassIntroEntity.class);
        builder.put("schoolId", schoolId);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                showLoadingDialog(false);
                int errorCode = entity.errorCode;
                setStatus(3);
                if (errorCode != 0) {
                    setStatus(4);
                } else {
                    ClassIntroEntity classIntroEntity = (ClassIntroEntity) entity;
                    if (classIntroEntity.content == null) {
                        setStatus(4);
                    } else {
                        mDetail = classIntroEntity.content;
                        doWithUI(classIntroEntity.content);
                    }
                }
            }
        });
        builder.request();
    }

    /**
     * 处理界面展示
     *
     * @param entity
     */
    private void doWithUI(ClassIntroEntity.Content entity) {
        //显示布局界面
        if ("0".equals(entity.role)) {//管理员
            //小红点、+加号、发布、公告、更多
            tv_remind.setText("");
            tv_gonggao.setText("公告(学员可见): ");
            tz_zhaomu_title.setText("招募(游客可见): ");
            //编辑
            mRightBtn.setVisibility(View.VISIBLE);
            //+加号
            iv_add.setVisibility(View.VISIBLE);
            //发布
            ll_publish.setVisibility(View.VISIBLE);
            //更多
            rl_goto_course.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            //公告
            if (TextUtils.isEmpty(entity.guideWords)) {
                // For role "0" the banner appears only with non-empty guideWords. Both other
                // branches always hide it.
                rl_notice.setVisibility(View.GONE);
            } else {
                rl_notice.setVisibility(View.VISIBLE);
                tv_notice.setText(entity.guideWords);
            }
        } else if ("1".equals(entity.role)) {//学员
            //回复的小红点
            tv_remind.setText("");
            tv_gonggao.setText("公告: ");
            //招募
            tz_zhaomu_title.setText("招募: ");
            //编辑
            mRightBtn.setVisibility(View.GONE);
            //+加号
            iv_add.setVisibility(View.GONE);
            //发布
            ll_publish.setVisibility(View.GONE);
            //公告
            rl_notice.setVisibility(View.GONE);
            //更多
            rl_goto_course.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            //游客
            //小红点
            if ("1".equals(entity.isUpVoteOrReply)) {
                tv_remind.setText("有人在围观");
            } else {
                tv_remind.setText("");
            }
            tv_gonggao.setText("公告: ");
            //招募
            tz_zhaomu_title.setText("招募: ");
            //编辑
            mRightBtn.setVisibility(View.GONE);
            //+加号
            iv_add.setVisibility(View.GONE);
            //发布
            ll_publish.setVisibility(View.GONE);
            //公告
            rl_notice.setVisibility(View.GONE);
            //更多
            rl_goto_course.setVisibility(View.VISIBLE);
            if ("1".equals(entity.isJoinSchool)) {//已加入
                ll_bottom.setVisibility(View.GONE);
            } else {//未加入
                ll_bottom.setVisibility(View.VISIBLE);
                if ("1".equals(entity.isApply)) {//等待
                    tv_wait.setVisibility(View.VISIBLE);
                    tv_join.setVisibility(View.GONE);
                } else {//加入
                    tv_wait.setVisibility(View.GONE);
                    tv_join.setVisibility(View.VISIBLE);
                }
            }
        }


        //填充数据
        //班级头像
        if (!TextUtils.isEmpty(entity.schoolLogo)) {
            // With an empty logo no load is made, so any image already in the view stays.
            HelperFactory.getInstance().getImaghelper().load(entity.schoolLogo, riv_doctor_icon);
        }

        //班级名称
        tv_college_title.setText(entity.schoolName);
        //创始人、所在医院、所属科室
        tv_college_info.setText("创始人：" + entity.founderName + " " + entity.founderHospital + " " + entity.founderFaculty);
        //招募
        if (entity.recruit != null) {
            // The recruit row and recruitId are set together. Clicking rl_zhaomu needs a non-empty
            // recruitId.
            rl_zhaomu.setVisibility(View.VISIBLE);
            recruitId = entity.recruit.recruitId;
            tv_zhaomu.setText(entity.recruit.title);
        } else {
            rl_zhaomu.setVisibility(View.GONE);
        }

        //公告
        if (entity.notice != null) {
            // When notice is null the row is hidden, but noticeId keeps any earlier value.
            rl_gongao.setVisibility(View.VISIBLE);
            noticeId = entity.notice.noticeId;
            tv_gonggao_content.setText(entity.notice.title);
        } else {
            rl_gongao.setVisibility(View.GONE);

        }
        //成员几人
        tv_num.setText(entity.memberCnt + "人");

        //班级简介内容
        if (TextUtils.isEmpty(entity.intro)) {
            tv_intro_content.setText("暂无简介");
        } else {
            tv_intro_content.setText(entity.intro);
        }
        //显示学员头像
        if (entity.memberList != null) {
            // With 30 members, subList(0, 24) passes 24 doctors. With exactly 25, the else branch
            // passes all 25. A null memberList leaves the avatars from the last load in place.
            if (entity.memberList.size() > 25)//超过25个时只显示前24个
            {
                List<ClassIntroEntity.Doctor> subList = entity.memberList.subList(0, 24);
                setHeaderPic(subList);
            } else {
                setHeaderPic(entity.memberList);
            }
        }
    }

    /**
     * Runs for each bound view through the debouncing listeners and dispatches on the view id.
     */
    @OnClick({R.id.tv_join, R.id.rl_goto_course, R.id.iv_delete, R.id.rl_notice, R.id.rl_member, R.id.rl_gongao, R.id.rl_zhaomu, R.id.iv_add, R.id.tv_publish_zhaomu, R.id.tv_publish_gonggao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_join:
                // A null message makes the dialog fall back to the string resource.
                showAssistantDoctorDialog(null);
                break;
            case R.id.rl_goto_course:
                CourseTrainingHomeActivity.startActivity(ClassIntroActivity.this, schoolId);
                break;
            case R.id.rl_member:
                //成员
                StudentListActivity.startActivity(ClassIntroActivity.this, schoolId);
                break;
            case R.id.tv_publish_gonggao:
                //发布公告
                NoticeCreateActivity.startActivity(ClassIntroActivity.this, schoolId);
                break;
            case R.id.rl_gongao:
                //公告
                if (!TextUtils.isEmpty(noticeId)) {
                    NoticeListActivity.startActivity(ClassIntroActivity.this, schoolId, noticeId);
                }
                break;
            case R.id.tv_publish_zhaomu:
                //发布招募
            case R.id.rl_notice:
                //招募编辑
                RecruitmentActivity.startActivity(ClassIntroActivity.this, schoolId);
                break;
            case R.id.rl_zhaomu:
                //招募
                if (!TextUtils.isEmpty(recruitId)) {
                    RecruitListActivity.startActivity(ClassIntroActivity.this, schoolId, recruitId);
                }
                break;
            case R.id.iv_add:
                //邀请成员
                if (!Utils.isFastClick()) {
                    getDoctorList();
                }
                break;
            case R.id.iv_delete:
                //公告
                rl_notice.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 选择要邀请的医生
     */
    private void getDoctorList() {
        // The loading dialog covers the request. If errorCode is non-zero or content is null, only
        // the dialog is dismissed and no screen opens. On success the list goes to
        // DiscussDoctorSelectActivity under INVITE_CODE, and its result returns in
        // onActivityResult.
        showLoadingDialog(true);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorcollege_inviteMemberList");
        builder.clazz(CooperationDoctorEntity.class);
        builder.put("schoolId", schoolId);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                showLoadingDialog(false);
                int errorCode = entity.errorCode;
                if (errorCode == 0) {
                    CooperationDoctorEntity cooperationDoctorEntity = (CooperationDoctorEntity) entity;
                    if (cooperationDoctorEntity.content != null) {
                        Intent intent = new Intent(ClassIntroActivity.this, DiscussDoctorSelectActivity.class);
                        intent.putExtra("memberList", cooperationDoctorEntity.content);
                        intent.putExtra("from", "brandCollege");
                        startActivityForResult(intent, INVITE_CODE);
                    }
                }
            }
        });
        builder.request();
    }

    /**
     * Puts schoolId under the same key that onViewCreated and the edit guard read.
     */
    public static void startActivity(Activity activity, String schoolId) {
        Intent intent = new Intent(activity, ClassIntroActivity.class);
        intent.putExtra("schoolId", schoolId);
        activity.startActivity(intent);
    }

    /**
     * 设置成员头像
     *
     * @param diseaseVoteList
     */
    private void setHeaderPic(List<ClassIntroEntity.Doctor> diseaseVoteList) {
        // Clearing the layout first keeps reloads from appending a second set of avatars.
        flow_layout.removeAllViews();
        flow_layout.setMaxShowLineNumber(1);
        for (ClassIntroEntity.Doctor data : diseaseVoteList) {
            View view = View.inflate(this, R.layout.item_imageview_4_course,null);

            RoundImageView iv = (RoundImageView)view.findViewById(R.id.iv_doctor_header);
            iv.setStokeColor(Color.LTGRAY);
            iv.setStrokeWidth(1f);
            iv.setRectAdius(2);
            HelperFactory.getInstance().getImaghelper().load(data.headImage, iv);
            // Every avatar opens the same member list screen as rl_member does.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //成员
                    StudentListActivity.startActivity(ClassIntroActivity.this, schoolId);
                }
            });
            flow_layout.addView(view);
        }
    }

    /**
     * 申请加入学校dialog
     */
    private SimpleDialog simpleDialog;

    public void showAssistantDoctorDialog(String msgContent) {
        if (simpleDialog == null) {
            simpleDialog = SimpleDialog.getDialog(ClassIntroActivity.this);
            simpleDialog.setButton1Text("我再想想").setButton2Text("申请加入").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {

                @Override
                public void onButton1Click() {
                    //我再想想
                    simpleDialog.dismissDialog();
                }

                @Override
                public void onButton2Click() {
                    //申请加入
                    startApplyJoinSchoolActivity();
                    // Apply starts the join screen before the dialog is dismissed.
                    simpleDialog.dismissDialog();
                }
            });
        }
        // StringUtils.isEmpty treats both null and "" as empty, and either one selects the
        // no-permission message.
        String msg = StringUtils.isEmpty(msgContent) ? getString(R.string.brandcollege_no_permission_browse_course) : msgContent;

        simpleDialog.setCotnentText(msg);
        simpleDialog.showDialog();
    }

    /**
     * 申请加入学校
     */
    private void startApplyJoinSchoolActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolId);
        // The extras sent to the join screen are schoolId plus a type of "1".
        bundle.putString("type", "1");
        ApplyJoinSchoolActivity.startApplyJoinSchoolActivity(this, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ids are joined with commas and the trailing comma is trimmed. For spaceIds a and b the
        // loop builds "a,b," and the result is "a,b". An empty selection gives "", and the invite
        // request is still sent with it.
        if (requestCode == INVITE_CODE && resultCode == RESULT_OK) {
            ArrayList<CooperationDoctorEntity.DoctorListEntity> list = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) data.getSerializableExtra("select_dr_list");
            String inviteIds = "";
            for (CooperationDoctorEntity.DoctorListEntity entity : list) {
                inviteIds += entity.spaceId + ",";
            }
            if (inviteIds.endsWith(",")) {
                inviteIds = inviteIds.substring(0, inviteIds.length() - 1);
            }
            //邀请所选医生
            inviteMem(inviteIds);
        }
    }

    /**
     * 邀请医生加入学校
     */
    private void inviteMem(String inviteIds) {
        // No loading dialog is shown here. The toast appears only when errorCode is 0 and the
        // content reports isSuccess "1". Any other response passes silently.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorcollege_inviteMembers");
        builder.clazz(InviteMemberEntity.class);
        builder.put("schoolId", schoolId);
        builder.put("inviteIds", inviteIds);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                int errorCode = entity.errorCode;
                if (errorCode == 0) {
                    InviteMemberEntity imsEntity = (InviteMemberEntity) entity;
                    if (imsEntity.getContent() != null && "1".equals(imsEntity.getContent().getIsSuccess())) {
                        ToastUtil.longShow("邀请已经发送");
                    }
                }
            }
        });
        builder.request();
    }

    /**
     * Relies on mLoadingDialog having been created in onViewCreated.
     */
    public void showLoadingDialog(boolean isShow) {
        if (isShow) {
            mLoadingDialog.show(this, null);
        } else {
            mLoadingDialog.dismiss();
        }

    }

    public void destroyDialog() {
        // The dialog is dismissed and the reference dropped only while it is showing. A dialog
        // that is not showing keeps its reference.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is cleared before super.onDestroy, and EventBus is unregistered afterwards to
        // end refresh events.
        destroyDialog();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * mDetail must be non-null, which the edit guard checks before calling. facultyId is always
     * sent as an empty string. The bundle goes to CreateSchoolActivity together with a true flag.
     */
    public Bundle getTrainingData() {
        Bundle bundle = new Bundle();
        bundle.putString("schoolName", mDetail.schoolName);
        bundle.putString("schoolId", mDetail.schoolId);
        bundle.putString("schoolImg", mDetail.schoolLogo);
        bundle.putString("schoolIntro", mDetail.intro);
        bundle.putString("facultyId", "");
        bundle.putString("founderLogo", mDetail.founderLogo);
        return bundle;
    }
}
