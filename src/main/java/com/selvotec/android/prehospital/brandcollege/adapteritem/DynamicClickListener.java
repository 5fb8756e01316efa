/*
 * Click handler for one home-page dynamic entry, holding the fragment, the dynamic and a callback
 * given at construction. onClick reports the click to MobileDispatcher and then dispatches on the
 * dynamic's type string. Some types open a detail page directly. The course type checks payment
 * first, and the class-related types first ask GetRoleApi for the user's role in the school. An
 * unpaid course gets a confirmation dialog whose right button hands the dynamic to the callback
 * and queues a PayCourseRequest through the API helper.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.app.Activity;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.activity.bookingorder.dialog.CustomDialog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.brandcollege.api.GetRoleApi;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.entity.HomeEntity;
import com.selvotec.android.prehospital.brandcollege.entity.RoleEntity;
import com.selvotec.android.prehospital.brandcollege.home.ClassIntroActivity;
import com.selvotec.android.prehospital.brandcollege.home.CourseTrainingHomeActivity;
import com.selvotec.android.prehospital.brandcollege.home.LectureActivity;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.PayCourseRequest;
import com.selvotec.android.prehospital.brandcollege.home.NoticeDetailActivity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApprovalActivity;
import com.selvotec.android.prehospital.brandcollege.recruit.RecruitDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class DynamicClickListener implements View.OnClickListener {

    /**
     * Receives the dynamic just before a payment request is queued. DynamicItem passes the
     * CollegeHomeListFragment itself as this callback.
     */
    IDynamicClickSource callback;

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/adapteritem/DynamicClickListener", "onClick",
                "onClick(Landroid/view/View;)V");
        typeClick();
    }

    /**
     * 按动态类型打开对应页面
     */
    private void typeClick() {
        Activity activity = fragment.getActivity();
        // Types are compared with "1".equals, so a null type matches no branch and the click does
        // nothing. Types "1", "8" and "9" share the role lookup, and "6" and "7" both open
        // ApprovalActivity with the audit flag. Any other value is ignored.
        if ("1".equals(dynamic.type)) {
            gotoCourseOrClass();
        } else if ("2".equals(dynamic.type)) {//2：招聘
            RecruitDetailActivity.startActivity(activity, dynamic.schoolId, dynamic.sourceId);
        } else if ("3".equals(dynamic.type)) {
            sourceClick();
        } else if ("4".equals(dynamic.type)) {//4：公告
            NoticeDetailActivity.startActivity(activity, dynamic.schoolId, dynamic.sourceId);
        } else if ("5".equals(dynamic.type)) {//5：讲座
            LectureActivity.startActivity(activity, dynamic.schoolId, dynamic.sourceId);
        } else if ("6".equals(dynamic.type) || "7".equals(dynamic.type)) {
            ApprovalActivity.startActivity(activity, dynamic.schoolId, dynamic.isAudit, dynamic.sourceId);
        } else if ("8".equals(dynamic.type) || "9".equals(dynamic.type)) {
            gotoCourseOrClass();
        }
    }

    private void gotoCourseOrClass() {
        GetRoleApi api = new GetRoleApi(fragment.getActivity());
        // Navigation waits for the role reply. Role "2" opens the class intro page, and every
        // other role value opens the course training home.
        api.getRole(dynamic.schoolId, new GetRoleApi.RoleInterface() {
            @Override
            public void roleBack(RoleEntity.RoleEntityContent roleEntityContent) {
                if ("2".equals(roleEntityContent.role)) {
                    ClassIntroActivity.startActivity(fragment.getActivity(), dynamic.schoolId);
                } else {
                    CourseTrainingHomeActivity.startActivity(fragment.getActivity(), dynamic.schoolId);
                }
            }
        });
    }


    private void sourceClick() {
        // Only an isPay of exactly "1" counts as paid. Null or any other value leads to the pay
        // dialog.
        if ("1".equals(dynamic.isPay)) {//已经支付
            startCourseDetallActvity();
        } else {
            showPayDialog();
        }
    }

    public void startCourseDetallActvity() {
        CourseDetailActivity.startActivity(fragment.getActivity(), dynamic.sourceId);
    }

    CustomDialog dialog;

    /**
     * The dialog is created once per listener and then reused. Its texts and click listener are
     * set again on every show, replacing the previous listener.
     */
    private void showPayDialog() {
        if (dialog == null) {
            dialog = new CustomDialog(fragment.getActivity());
        }
        dialog.setLeftAndRightButtonText("我再想想", "去付费");
        dialog.setTitleAndMsg("该课程为收费课程，收费1元，是否去付费学习该课程", null);
        dialog.setButtonClickListenter(new CustomDialog.ICustomDialogClickListenter() {
            @Override
            public void cuctomDialogLeftClick(View view) {
                dialog.dismissDialog();
            }

            @Override
            public void cuctomDialogRightClick(View view) {
                // The callback learns which dynamic is being paid for before the PayCourseRequest
                // is queued. The request carries the fragment, the course source id and the user's
                // space id converted to a string.
                callback.setDynamic(dynamic);
                //付费
                HelperFactory.getInstance().getAPIHelper().putNewAPI(new PayCourseRequest(fragment, dynamic.sourceId, String.valueOf(User.getInstance().getSpaceId())));
                dialog.dismissDialog();
            }
        });
        dialog.showDialog();
    }


    /**
     * All three arguments are stored as given and used on every click, so none of them may be
     * null.
     */
    public DynamicClickListener(AbsPreBaseFragment f, HomeEntity.Dynamic d, IDynamicClickSource callback) {
        this.fragment = f;
        this.dynamic = d;
        this.callback = callback;
    }

    AbsPreBaseFragment fragment;
    HomeEntity.Dynamic dynamic;
}
