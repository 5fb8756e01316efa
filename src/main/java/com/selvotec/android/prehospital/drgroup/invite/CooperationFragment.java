/*
 * Lets the user tick any of five cooperation options and the protocol agreement, then go on to
 * GiftActivity. Each option click flips its boolean flag and its left icon, and adds or removes
 * that option's index (0 to 4) in the shared InviteDao singleton. The protocol click changes only
 * its own flag and icon. After every click the Next button's background is recomputed: it is gray
 * unless at least one option and the protocol are both checked, and Next opens the gift screen
 * only under that same condition. init clears InviteDao first and restores the application id and
 * doctor name only when the intent carries a non-empty applicationId.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 约定合作方式
 *
 */
public class CooperationFragment extends AbsPreBaseFragment implements View.OnClickListener {

    /**
     * Option flags start unchecked; the protocol flag starts checked, so ticking one option is
     * enough to enable Next.
     */
    public boolean isOutcallChecked=false;
    public boolean isOperationChecked=false;
    public boolean isOutpatientChecked=false;
    public boolean isHospitalChecked=false;
    public boolean isGuideChecked=false;
    public boolean isProtocalChecked=true;
    public TextView mTvOutcall, mTvOperation, mTvOutpatient,
            mTvHospital, mTvGuide , mTvNext, mTvProtocol,mTvProtocolDetail;

    /**
     * Singleton shared with the other invite screens; this fragment records the chosen option
     * indexes in it.
     */
    public InviteDao mInviteDao;

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_cooperation_ways;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {

        // No data is loaded, so the content is shown at once.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        mInviteDao=InviteDao.getInstance();
        // The doctor name is read before clear() so that it can be put back afterwards.
        String docName=mInviteDao.getmDoctorName();
        mInviteDao.clear();
        String appId = getActivity().getIntent().getStringExtra("applicationId");
        // A null or empty applicationId skips the restore, so the doctor name is also gone after
        // clear().
        if(null!=appId && !appId.equals("")){
            mInviteDao.setmApplicationId(appId);
            mInviteDao.setmDoctorName(docName);
        }

        // Views are found through the activity rather than contentView, so they must already be
        // attached to the activity's view tree when init runs; a missing view would fail at the
        // setOnClickListener calls below.
        mTvOutcall=(TextView)getActivity().findViewById(R.id.pre_tv_outcall);
        mTvOperation=(TextView)getActivity().findViewById(R.id.pre_tv_operation);
        mTvOutpatient=(TextView)getActivity().findViewById(R.id.pre_tv_outpatient);
        mTvHospital=(TextView)getActivity().findViewById(R.id.pre_tv_hospital);
        mTvGuide=(TextView)getActivity().findViewById(R.id.pre_tv_guide);
        mTvNext=(TextView)getActivity().findViewById(R.id.pre_tv_next);
        mTvProtocol=(TextView)getActivity().findViewById(R.id.pre_tv_protocol);
        mTvProtocolDetail=(TextView)getActivity().findViewById(R.id.pre_tv_protocol_detail);

        mTvOutcall.setOnClickListener(this);
        mTvOperation.setOnClickListener(this);
        mTvOutpatient.setOnClickListener(this);
        mTvHospital.setOnClickListener(this);
        mTvGuide.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
        mTvProtocolDetail.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        // Every click is passed to MobileDispatcher.monitorListener with this method's class and
        // signature before it is handled.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroup/invite/CooperationFragment",
                "onClick", "onClick(Landroid/view/View;)V");
        // Created for every click but used only by the protocol-detail and Next cases.
        Intent intent=new Intent();
        switch (view.getId()){
            // Each option case keeps three things in step: the flag, the icon and the DAO index
            // (outcall 0, operation 1, outpatient 2, hospital 3, guide 4).
            case R.id.pre_tv_outcall:
                if(!isOutcallChecked){
                    setCheckedDrawable(mTvOutcall);
                    isOutcallChecked=true;
                    mInviteDao.setmCooperationIntentionArr(0);
                }else{
                    setUnCheckedDrawable(mTvOutcall);
                    isOutcallChecked=false;
                    mInviteDao.deleteCooperationIntentionArr(0);
                }
                break;
            case R.id.pre_tv_operation:
                if(!isOperationChecked){
                    setCheckedDrawable(mTvOperation);
                    isOperationChecked=true;
                    mInviteDao.setmCooperationIntentionArr(1);
                }else{
                    setUnCheckedDrawable(mTvOperation);
                    isOperationChecked=false;
                    mInviteDao.deleteCooperationIntentionArr(1);
                }
                break;
            case R.id.pre_tv_outpatient:
                if(!isOutpatientChecked){
                    setCheckedDrawable(mTvOutpatient);
                    isOutpatientChecked=true;
                    mInviteDao.setmCooperationIntentionArr(2);
                }else{
                    setUnCheckedDrawable(mTvOutpatient);
                    isOutpatientChecked=false;
                    mInviteDao.deleteCooperationIntentionArr(2);
                }
                break;
            case R.id.pre_tv_hospital:
                if(!isHospitalChecked){
                    setCheckedDrawable(mTvHospital);
                    isHospitalChecked=true;
                    mInviteDao.setmCooperationIntentionArr(3);
                }else{
                    setUnCheckedDrawable(mTvHospital);
                    isHospitalChecked=false;
                    mInviteDao.deleteCooperationIntentionArr(3);
                }
                break;
            case R.id.pre_tv_guide:
                if(!isGuideChecked){
                    setCheckedDrawable(mTvGuide);
                    isGuideChecked=true;
                    mInviteDao.setmCooperationIntentionArr(4);
                }else{
                    setUnCheckedDrawable(mTvGuide);
                    isGuideChecked=false;
                    mInviteDao.deleteCooperationIntentionArr(4);
                }
                break;
            case R.id.pre_tv_protocol:
                // The test is reversed compared with the option cases because this flag starts out
                // true.
                if(isProtocalChecked){
                    setProtocalUnCheckedDrawable(mTvProtocol);
                    isProtocalChecked=false;
                }else{
                    setProtocalCheckedDrawable(mTvProtocol);
                    isProtocalChecked=true;

                }
                break;
            case R.id.pre_tv_protocol_detail:
                intent.setClass(getActivity(), ProtocolActivity.class);
                startActivity(intent);
                break;
            case R.id.pre_tv_next:
                // If no option is checked or the protocol is unchecked, Next does nothing and
                // shows no message.
                if(isOutcallChecked|| isOperationChecked|| isOutpatientChecked||isHospitalChecked|| isGuideChecked){
                    if(isProtocalChecked){
                        intent.setClass(getActivity(), GiftActivity.class);
                        startActivity(intent);
                    }

                }
                break;
            default:
                break;
        }
        // Runs after every click, including the detail link. Example: only operation checked with
        // the protocol unchecked gives the gray background; checking the protocol then switches it
        // to pre_mybten_select.
        if((!isOutcallChecked&& !isOperationChecked&& !isOutpatientChecked&&! isHospitalChecked&& !isGuideChecked)||(!isProtocalChecked)){
            mTvNext.setBackgroundResource(R.drawable.pre_selector_gray_button);

        }else{
            mTvNext.setBackgroundResource(R.drawable.pre_mybten_select);
        }
    }
    private void setProtocalCheckedDrawable(TextView tv){
        Drawable drawableLeft=setDrawable(R.drawable.pre_protocol_checked_icon);
        tv.setCompoundDrawables(drawableLeft, null, null, null);
    }
    private void setProtocalUnCheckedDrawable(TextView tv){
        Drawable drawableLeft=setDrawable(R.drawable.pre_protocol_unchecked_icon);
        tv.setCompoundDrawables(drawableLeft, null, null, null);
    }
    private void setCheckedDrawable(TextView tv){
        Drawable drawableLeft=setDrawable(R.drawable.pre_dgroup_checked_icon);
        tv.setCompoundDrawables(drawableLeft, null, null, null);
    }
    private void setUnCheckedDrawable(TextView tv){
        Drawable drawableLeft=setDrawable(R.drawable.pre_dgroup_unchecked_icon);
        tv.setCompoundDrawables(drawableLeft, null, null, null);
    }
    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * width and height before it is returned.
     */
    private Drawable setDrawable(int mDrawable){
        Drawable drawable = getResources().getDrawable(mDrawable);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
