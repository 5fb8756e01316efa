/*
 * Fetches order details for a course purchase and opens CommonPayActivity with them. The
 * constructor stages the course id and buyer space id, and keeps the fragment in its own field for
 * callbackPlay to use. Both callbacks first dismiss the shared LoadingDialog instance. Errors are
 * shown as a toast and, for UnLearningRecordListFragment only, also passed to its dealError.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.pay.CommonPayActivity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.entity.PlayCourseOrderEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.UnLearningRecordListFragment;

public class PayCourseRequest extends AbsAPIRequestNew<Fragment, PlayCourseOrderEntity> {

    Fragment fragment;

    /**
     * Request code passed to startActivityForResult, so the onActivityResult that receives the
     * result can tell the payment result apart from others.
     */
    public static final int PAY_COURSE_REQUESTCODE = 0xfc1b;

    public PayCourseRequest(Fragment reference, String courseId, String buyerSpaceId) {
        super(reference);
        fragment = reference;
        putParams("courseId", courseId);
        putParams("buyerSpaceId", buyerSpaceId);
    }

    @Override
    public boolean isNeedReference() {
        return false;
    }

    @Override
    public Class<PlayCourseOrderEntity> getClazz() {
        return PlayCourseOrderEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_getCourseOrderInfo";
    }

    @Override
    public void onSuccess(Fragment fragment, PlayCourseOrderEntity playCourseOrderEntity) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        callbackPlay(playCourseOrderEntity);
    }

    @Override
    public void onError(Fragment fragment, int errorCode, String msg) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        ToastUtil.longShow(msg);
        if(fragment instanceof UnLearningRecordListFragment){
            ((UnLearningRecordListFragment)fragment).dealError(errorCode);
        }
    }


    public void callbackPlay(PlayCourseOrderEntity entity) {
        // The response may arrive after the fragment was detached. Without an attached activity
        // there is no context to build the Intent, so the call is dropped.
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), CommonPayActivity.class);
        intent.putExtra("OrderNumber",
                entity.content.orderNumber);
        intent.putExtra("OrderName",
                entity.content.orderName);
        intent.putExtra("ServiceType",
                entity.content.serviceType);
        intent.putExtra("DrName",
                entity.content.drName);
        // Double.valueOf turns totoalPayment into a Double, so the extra is stored as a double
        // value.
        intent.putExtra("TotalPayment",
                Double.valueOf(entity.content.totoalPayment));
        // PayTime is set to -1 for every course order sent from here.
        intent.putExtra("PayTime",
                -1l);
        intent.putExtra("ClassName",
                entity.content.className);
        // For UnLearningRecordListFragment the hosting activity starts the payment, so the result
        // reaches the activity's onActivityResult. Any other fragment starts it itself and
        // receives the result directly.
        if(fragment instanceof UnLearningRecordListFragment){
            fragment.getActivity().startActivityForResult(intent, PAY_COURSE_REQUESTCODE);
        }else {
            fragment.startActivityForResult(intent, PAY_COURSE_REQUESTCODE);
        }

    }
}
