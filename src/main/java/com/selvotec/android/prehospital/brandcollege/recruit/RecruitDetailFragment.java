/*
 * Shows one recruitment's details and lets the user stop it, edit it or apply to it, depending on
 * the role and status in the loaded entity. init reads the school and recruitment ids from the
 * host activity's intent and wires the three bottom buttons. Every resume or refresh sends a
 * detail request through the shared API helper, and initData, given an entity, fills the views,
 * stores it in bean and decides which controls are visible. The modify and apply actions read
 * bean, so they rely on initData having run; stop uses the intent's recruitment id. Each click
 * handler first reports the click to MobileDispatcher.
 */
package com.selvotec.android.prehospital.brandcollege.recruit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.GeneralDialog;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.IsApplyJoinSchoolRequest;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApprovalActivity;
import com.selvotec.android.prehospital.brandcollege.recruit.api.RecruitDeleteApi;
import com.selvotec.android.prehospital.brandcollege.recruit.api.RecruitDetailApi;
import com.selvotec.android.prehospital.brandcollege.recruit.entity.RecruitDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 招募详情
 */
public class RecruitDetailFragment extends AbsPreBaseFragment {

    @InjectView(R.id.recruit_info_title)
    TextView recruitInfoTitle;
    @InjectView(R.id.recruit_info_detail)
    TextView recruitInfoDetail;
    @InjectView(R.id.recruit_info_area)
    TextView recruitInfoArea;
    @InjectView(R.id.recruit_info_grade)
    TextView recruitInfoGrade;
    @InjectView(R.id.recruit_info_num)
    TextView recruitInfoNum;
    @InjectView(R.id.recruit_info_apply_num)
    TextView recruitInfoApplyNum;
    @InjectView(R.id.tv_recruit_operation_detail)
    TextView tvRecruitOperationDetail;
    @InjectView(R.id.rl_recruit_detail)
    RelativeLayout rlRecruitDetail;
    @InjectView(R.id.recruit_modify)
    TextView recruitModify;
    @InjectView(R.id.recruit_stop)
    TextView recruitStop;
    @InjectView(R.id.recruit_apply)
    TextView recruitApply;
    @InjectView(R.id.recruit_bottom_layout)
    LinearLayout recruitBottomLayout;
    @InjectView(R.id.bottom_line)
    View bottomLine;
    /**
     * Starts as an empty string but init replaces it with the intent extra, which is null when the
     * extra is missing.
     */
    String recruitId = "";
    /**
     * Extra keys read from the host activity's intent; RecruitDetailActivity.startActivity writes
     * both, the school id under the same literal text.
     */
    public static final String RECRUIT_ID = "recruitId";
    public static final String SCHOOL_ID = "schoolId";
    String schoolId;
    /**
     * Entity last passed to initData; null until initData first runs.
     */
    RecruitDetailEntity.ContentBean bean;

    /**
     * Reloads on every resume, so coming back from the edit screen or the approval list shows the
     * current server data.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Binds the views first, since the listeners below are set on injected fields; the ids read
     * here feed loadData and the click handlers.
     */
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        schoolId = getActivity().getIntent().getStringExtra(SCHOOL_ID);
        recruitId = getActivity().getIntent().getStringExtra(RECRUIT_ID);
        recruitStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click, with the listener's class and method signature, to the
                // monitoring agent before the real action runs; the same pattern repeats in every
                // listener in this class.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/recruit/RecruitDetailFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                showStopRecruitDialog(recruitId);
            }
        });
        recruitModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/recruit/RecruitDetailFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Passes whatever entity is current at click time, so a reload in between changes
                // what gets edited.
                showModifyRecruitDialog(bean);
            }
        });
        recruitApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/brandcollege/recruit/RecruitDetailFragment$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Uses the recruitment id from the loaded entity rather than the one from the
                // intent.
                joinSchool(bean.getRecruitId());
            }
        });
    }


    /**
     * Reached through the base fragment's refresh and through the stop dialog's delete callback;
     * both end in a new detail request.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_recruitdetail_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    /**
     * Builds a new request object on each call and hands it to the shared API helper along with
     * this fragment; nothing here waits for or reads the result.
     */
    private void loadData() {
        RecruitDetailApi api = new RecruitDetailApi(this, schoolId, recruitId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    //防止数据为空等情况,缺省数据默认填充
    public void initData(RecruitDetailEntity.ContentBean entity) {
        this.bean = entity;
        recruitInfoTitle.setText(entity.getTitle());
        recruitInfoDetail.setText(entity.getContent());
        // An empty or null area shows the no-restriction text instead of a blank field.
        recruitInfoArea.setText(TextUtils.isEmpty(entity.getArea()) ? "无限制" : entity.getArea());
        recruitInfoGrade.setText(getTextGrade(entity.getLimitGrade()));
        // A count of "0" becomes the no-applicants text; any other value, including an empty one,
        // is shown as it is.
        recruitInfoApplyNum.setText("0".equals(entity.getHasJoined()) ? "暂无报名" : entity.getHasJoined());
        recruitInfoNum.setText(entity.getLimitNum());
        if ("0".equals(entity.getStatus())) {
            recruitBottomLayout.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else {
            recruitBottomLayout.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
        if ("0".equals(entity.getRole())) {
            recruitStop.setVisibility(View.VISIBLE);
            recruitModify.setVisibility(View.VISIBLE);
            recruitApply.setVisibility(View.GONE);
        } else if ("1".equals(entity.getRole())) {
            // Role "1" hides the whole bar but leaves the individual buttons as an earlier call
            // set them, inside the hidden bar.
            recruitBottomLayout.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else {//其他
            recruitStop.setVisibility(View.GONE);
            recruitModify.setVisibility(View.GONE);
            recruitApply.setVisibility(View.VISIBLE);
        }
        // Checked before the role, so with no applicants the link stays hidden even for role "0".
        if ("0".equals(entity.getHasJoined()) || TextUtils.isEmpty(entity.getHasJoined())) {
            tvRecruitOperationDetail.setVisibility(View.GONE);
        } else if ("0".equals(entity.getRole())) {
            tvRecruitOperationDetail.setVisibility(View.VISIBLE);
            // Each reload sets a new listener that replaces the previous one; it opens the
            // approval list for this school.
            tvRecruitOperationDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/recruit/RecruitDetailFragment$4", "onClick",
                            "onClick(Landroid/view/View;)V");
                    ApprovalActivity.startActivity(getActivity(), schoolId);
                }
            });
        } else {
            tvRecruitOperationDetail.setVisibility(View.GONE);
        }
        // Tells the base fragment the load succeeded, only after every view has been filled.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * 获取职称限制的文本描述
     */
    private String getTextGrade(String grade) {
        String textGrade = "";
        // A null grade, or any value other than "0", "1" or "2", yields an empty string.
        switch (grade == null ? "" : grade) {
            // Example: "1" maps to the attending-and-above text and "2" to the
            // associate-senior-and-above text.
            case "0":
                textGrade = "无限制";
                break;
            case "1":
                textGrade = "主治及以上";
                break;
            case "2":
                textGrade = "副高及以上";
                break;
            default:
                break;
        }
        return textGrade;
    }

    /**
     * 报名加入学校
     */
    private void joinSchool(String recruitId) {
        // Without a network connection nothing is sent, and this method gives the user no
        // feedback.
        if (NetWorkUtil.checkNetWork()) {
            // The request carries the school id from the intent, a fixed "2" and the recruitment
            // id taken from the entity.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new IsApplyJoinSchoolRequest(this, schoolId, "2", recruitId));
        }
    }

    /**
     * 显示修改招募对话框
     */
    private void showModifyRecruitDialog(final RecruitDetailEntity.ContentBean bean) {
        // Confirm opens the recruitment editor with the given entity and the school id; cancel
        // only records the click. Touching outside the dialog does not close it.
        GeneralDialog generalDialog = new GeneralDialog(getActivity())
                .builder()
                .setTitle("修改后，之前已报名和审核的学员不受影响")
                .setCancelableOnTouchOutside(false)
                .setPositiveButton("确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/prehospital/brandcollege/recruit/RecruitDetailFragment$6", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                RecruitmentActivity.startActivity(getActivity(), bean, schoolId);
                            }
                        }
                ).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/prehospital/brandcollege/recruit/RecruitDetailFragment$5", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                });
        generalDialog.show();
    }

    /**
     * 显示停止招募对话框
     */
    private void showStopRecruitDialog(final String recruitId) {
        // Asks for confirmation before stopping the recruitment; only the confirm button sends a
        // request.
        GeneralDialog generalDialog = new GeneralDialog(getActivity())
                .builder()
                .setTitle("停止本次招募")
                .setCancelableOnTouchOutside(false)
                .setPositiveButton("确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/prehospital/brandcollege/recruit/RecruitDetailFragment$8", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                // Queues the delete request with this fragment and a callback;
                                // when the request calls update, onRefresh reloads the details so
                                // the screen shows the state after stopping.
                                HelperFactory.getInstance().getAPIHelper().putNewAPI(new RecruitDeleteApi(RecruitDetailFragment.this, recruitId, new RecruitDeleteApi.IRecruitDeleteApiCallback() {
                                    @Override
                                    public void update() {
                                        onRefresh();
                                    }
                                }));
                            }
                        }
                ).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/prehospital/brandcollege/recruit/RecruitDetailFragment$7", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                });
        generalDialog.show();
    }
}
