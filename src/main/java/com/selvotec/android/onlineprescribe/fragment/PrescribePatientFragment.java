/*
 * Shows the patient summary for a prescription and leads on to the diagnosis screen. init copies
 * the request ids from the hosting PrescribePatientActivity, looks up the views through the
 * activity and queues a GetPrescribeInfosApi request; onRefresh queues the same request again.
 * onSuccess stores the result in PrescribeInfoHelper, where the diagnosis fragment reads it later,
 * and then fills the views. A separate empty layout, kept in onEmptyLayoutInit, can show an
 * unauthorized message through setUnauthorizedErrorMsg.
 */
package com.selvotec.android.onlineprescribe.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.activity.PrescribeDiagnoseActivity;
import com.selvotec.android.onlineprescribe.activity.PrescribePatientActivity;
import com.selvotec.android.onlineprescribe.api.GetPrescribeInfosApi;
import com.selvotec.android.onlineprescribe.entity.PrescribeInfosEntity;

import java.util.ArrayList;
import java.util.List;

public class PrescribePatientFragment extends AbsBaseFragment{

    TextView btnPatient;
    //基本信息
    TextView tvSignName;
    TextView tvSignAllergy;
    TextView tvSignGravidity;
    TextView tvSignGravidityHint;
    TableRow trSignGravidity;
    TextView tvSignIllness;
    TableRow trSignIllness;
    ImageView tvSignUpDown;//展开收起图标
    LinearLayout llTipThree;
    //数据
    private String orderId;
    private String type;
    private String recipedetailId;
    private String patientId;
    private String sourceType;
    /**
     * Only the values 0 and 1 are written to PrescribeInfoHelper as the recipe property; any other
     * value leaves that property unset.
     */
    private int     fromTypeCommmonOrSpecial;
    //未授权样式
    View unAuthorizedView;

    @Override
    protected int getContentLayout(){
        return R.layout.fragment_prescribe_patient;
    }

    @Override
    protected void onRefresh(){
        loadData();
    }

    @Override
    protected void init(
            Bundle savedInstanceState, View contentView){
        // The page stays in the loading state until onSuccess switches it to success.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        UmengUtil.umengClick(this.getActivity(), "prescribe_patientinfo_visit");
        // The cast ties this fragment to PrescribePatientActivity; under any other host it throws
        // ClassCastException.
        PrescribePatientActivity prescribePatientActivity = (PrescribePatientActivity) getActivity();
        orderId = prescribePatientActivity.mSourceId;
        recipedetailId = prescribePatientActivity.mRecipeDetailId;
        patientId = prescribePatientActivity.mPatientId;
        type = prescribePatientActivity.mRecipeAction;
        sourceType = prescribePatientActivity.mSourceType;
        fromTypeCommmonOrSpecial = ((PrescribePatientActivity) getActivity()).mFromTypeCommmonOrSpecial;
        initView();
        loadData();
    }

    private void initView(){
        // These lookups go through the activity rather than contentView, so they only find views
        // already in the activity's hierarchy. A missing id leaves a field null, and the first
        // setText or setVisibility on it then throws.
        tvSignName = (TextView) getActivity().findViewById(R.id.tv_sign_name);
        tvSignAllergy = ((TextView) getActivity().findViewById(R.id.tv_sign_allergy));
        tvSignGravidity = (TextView) getActivity().findViewById(R.id.tv_sign_gravidity);
        tvSignGravidityHint = (TextView) getActivity().findViewById(R.id.tv_sign_gravidity_hint);
        trSignGravidity = (TableRow) getActivity().findViewById(R.id.tr_sign_gravidity);
        tvSignIllness = (TextView) getActivity().findViewById(R.id.tv_sign_illness);
        trSignIllness = (TableRow) getActivity().findViewById(R.id.tr_sign_illness);
        tvSignUpDown = (ImageView) getActivity().findViewById(R.id.iv_sign_up_down);
        llTipThree = (LinearLayout) getActivity().findViewById(R.id.ll_tip_three);
        // The expand/collapse icon is never used on this page, so it is hidden from the start.
        tvSignUpDown.setVisibility(View.GONE);
        btnPatient = ((TextView) getActivity().findViewById(R.id.btn_patient));
        btnPatient.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(
                    View v){
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Passes the clicked view, together with a class and method signature string, to
                // MobileDispatcher before the click is handled.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/fragment/PrescribePatientFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getActivity(), "prescribe_patientinfo_next");
                // Starts the diagnosis screen for a result with request code 11. That screen's
                // goBackCheck finishes with RESULT_OK.
                PrescribeDiagnoseActivity.startActivityForResult(getActivity(), 11);
            }
        });
    }

    /**
     * 请求数据
     */
    private void loadData(){
        // Builds the request from the ids copied in init and hands this fragment to it. Calling
        // loadData again, as onRefresh does, simply queues a fresh request.
        GetPrescribeInfosApi getPrescribeInfosApi = new GetPrescribeInfosApi(this, patientId, orderId,
                sourceType, type, recipedetailId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getPrescribeInfosApi);
    }

    public void onSuccess(
            PrescribeInfosEntity result){
        // The status becomes success even when the result is unusable, so the error toast shows
        // over a page without data.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        if (result != null && result.content != null){
            // The helper is reset before saving, so data from an earlier prescription does not
            // carry over into this one.
            PrescribeInfoHelper.getInstance().initPrescribeInfosEntity();
            PrescribeInfoHelper.getInstance().savePrescribeInfosEntity(result);
            //来源类型为0或1时记录处方属性
            if (fromTypeCommmonOrSpecial == 0 || fromTypeCommmonOrSpecial == 1){
                PrescribeInfoHelper.getInstance().setRecipeProperty(String.valueOf(fromTypeCommmonOrSpecial));
            }
            updateUI(result);
        } else{
            ToastUtil.longShow("请求数据出错，请稍后再试！");
        }

    }

    /**
     * The title is updated only when the host is PrescribePatientActivity and recipeInfo exists.
     * If patientInfo is missing, a toast is shown and the rows keep their previous contents.
     */
    private void updateUI(PrescribeInfosEntity prescribeInfosEntity){
        //同步页面标题
        if (getActivity() != null && (getActivity() instanceof PrescribePatientActivity)
                && prescribeInfosEntity.content.recipeInfo != null)
            ((PrescribePatientActivity) getActivity()).mTvTitle.setText(prescribeInfosEntity.content.recipeInfo.pageTitle);
        //填充内容
        if (prescribeInfosEntity.content.patientInfo == null){
            ToastUtil.longShow("服务端数据有误啦~");
        } else{

            //姓名+性别+年龄+地区
            tvSignName.setText(prescribeInfosEntity.content.patientInfo.patientName + " " +
                    prescribeInfosEntity.content.patientInfo.patientSex + " " +
                    prescribeInfosEntity.content.patientInfo.patientAge + " " +
                    prescribeInfosEntity.content.patientInfo.patientArea);
            //过敏史
            tvSignAllergy.setText(prescribeInfosEntity.content.patientInfo.allergicHistory);

            // A recipeType of "1" (compared ignoring case) hides the third tip, and any other
            // value, null included, shows it. When recipeInfo is null, the tip's visibility is
            // left as it is.
            if(prescribeInfosEntity.content.recipeInfo!=null){
                if("1".equalsIgnoreCase(prescribeInfosEntity.content.recipeInfo.recipeType)){
                    llTipThree.setVisibility(View.GONE);
                }else{
                    llTipThree.setVisibility(View.VISIBLE);
                }
            }

            // An expected date takes priority over reproductive history. If both are present, the
            // row shows "预产期：" with the date, and it is hidden only when both are empty.
            if (!TextUtils.isEmpty(prescribeInfosEntity.content.patientInfo.expectedDate)){
                //预产期
                trSignGravidity.setVisibility(View.VISIBLE);
                tvSignGravidityHint.setText("预产期：");
                tvSignGravidity.setText(prescribeInfosEntity.content.patientInfo.expectedDate);
            } else if (!TextUtils.isEmpty(prescribeInfosEntity.content.patientInfo.reproductiveHistory)){
                //妊娠期
                trSignGravidity.setVisibility(View.VISIBLE);
                tvSignGravidityHint.setText("妊娠期：");
                tvSignGravidity.setText(prescribeInfosEntity.content.patientInfo.reproductiveHistory);
            } else{
                //隐藏
                trSignGravidity.setVisibility(View.GONE);
            }
            //患者主诉
            if (TextUtils.isEmpty(prescribeInfosEntity.content.patientInfo.complaint)){
                // An empty complaint hides the whole row; otherwise the text is set and the row is
                // shown.
                trSignIllness.setVisibility(View.GONE);
            } else{
                tvSignIllness.setText(prescribeInfosEntity.content.patientInfo.complaint);
                trSignIllness.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected int getEmptyLayout(){
        return R.layout.brand_fragment_invited_doctor_empty;
    }

    @Override
    protected void onEmptyLayoutInit(
            View view){
        // This layout is kept so that setUnauthorizedErrorMsg can change its text later.
        unAuthorizedView = view;
    }


    /**
     * Does nothing until the empty layout has been inflated, or if it has no such text view. An
     * empty or null message falls back to the default no-permission text.
     */
    public void setUnauthorizedErrorMsg(
            String msg){
        if (unAuthorizedView == null)
            return;

        TextView notice = (TextView) unAuthorizedView.findViewById(R.id.empty_layout_textView);

        if (notice == null)
            return;

        if (TextUtils.isEmpty(msg)){
            notice.setText("您暂没有开处方的权限");
        } else{
            notice.setText(msg);
        }
    }
}
