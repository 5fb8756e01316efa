/*
 * Shows the VIP consultation introduction. On init it reads the open status and the activity's
 * "source" extra, then requests intro info and fills the image, up to three tips and the apply
 * button label from the response. Tapping apply opens the business info page, choosing the entry
 * by source, saves a first-guide flag for the user when the service is already open, and finishes
 * the activity. The fragment's status changes only when the request succeeds; onError just passes
 * the error to the base handler.
 */
package com.selvotec.android.biz.vipConsultation.business;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.vipConsultation.business.api.GetIntroduceInfoApi;
import com.selvotec.android.biz.vipConsultation.business.entity.GetIntroduceInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;

public class IntroduceFragment extends AbsBaseFragment {

    @Override
    public void setFragmentType(int type) {

    }

    @InjectView(R.id.image_introduce)
    public ImageView image_introduce;

    @InjectView(R.id.tv_tip1)
    public TextView tv_tip1;

    @InjectView(R.id.tv_tip2)
    public TextView tv_tip2;

    @InjectView(R.id.tv_tip3)
    public TextView tv_tip3;

    @InjectView(R.id.tv_apply)
    public TextView tv_apply;

    private int vipStatus;

    private String source;

    @Override
    protected int getContentLayout() {
        return R.layout.biz_business_fragment_introduce;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        vipStatus = HelperFactory.getInstance().getGlobalHelper().getIsOpenVipConsultation();
        source = getActivity().getIntent().getStringExtra("source");
        getIntroduceInfo();
    }

    private void getIntroduceInfo() {
        // The request object carries no fields; the response callback does all the view updates.
        HelperFactory.getInstance().getAPIHelper().putAPI(new GetIntroduceInfoApi(new GetIntroduceInfoApi.GetIntroduceInfoRequest() {
                                                                                  },
                new GetIntroduceInfoApi.GetIntroduceInfoResponse() {
                    @Override
                    public void onSuccess(GetIntroduceInfoEntity getIntroduceInfoEntity) {
                        initTipInfo(getIntroduceInfoEntity);
                        // Status switches to success only after the views are filled; on error it
                        // is left unchanged.
                        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                    }
                }));
    }

    private boolean isOpenVip() {
        return vipStatus == 1 || vipStatus == 2;
    }

    private void initTipInfo(GetIntroduceInfoEntity getIntroduceInfoEntity) {
        HelperFactory.getInstance().getImaghelper().load(getIntroduceInfoEntity.content.imgUrl, image_introduce, R.drawable.biz_business_intro_top);
        // Each of the three tip labels shows the tip at its index or is hidden. For example, a
        // list of two tips fills tv_tip1 and tv_tip2 and hides tv_tip3. Tips past the third are
        // not shown.
        ArrayList<String> tipList = getIntroduceInfoEntity.content.tipInfos;
        if (isHasIndex(tipList, 0)) {
            tv_tip1.setText(tipList.get(0));
        } else {
            tv_tip1.setVisibility(View.GONE);
        }
        if (isHasIndex(tipList, 1)) {
            tv_tip2.setText(tipList.get(1));
        } else {
            tv_tip2.setVisibility(View.GONE);
        }
        if (isHasIndex(tipList, 2)) {
            tv_tip3.setText(tipList.get(2));
        } else {
            tv_tip3.setVisibility(View.GONE);
        }
        if (isOpenVip()) {
            tv_apply.setText(getString(R.string.biz_business_opened_btn));
        } else {
            tv_apply.setText(getString(R.string.biz_business_apply_btn));
        }
    }

    /**
     * otherSide的数组中是否包含index的下标
     */
    private boolean isHasIndex(ArrayList<String> otherSide, int index) {
        // True when index is within the list's size; otherSide must not be null.
        return index < otherSide.size();
    }

    /**
     * Same value as IntroduceActivity.SOURCE_VIP; it is compared with the source extra.
     */
    private static final String SOURCE_VIP = "vip";


    @OnClick(R.id.tv_apply)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                // The vip source uses the VIP entry point; any other source, including a missing
                // one, uses the default start.
                if (SOURCE_VIP.equals(source)) {
                    //来源为首页VIP
                    BusinessSetInfoAcivity.startActivityFromVip(getActivity());
                } else {
                    BusinessSetInfoAcivity.startBusinessSetInfoAcivity(getActivity());
                }
                // A guide flag keyed by user id is saved only when the service is open and the
                // source is index or vip; any other source saves nothing.
                if (isOpenVip()) {
                    if (IntroduceActivity.SOURCE_INDEX.equals(source)) {
                        //点击立即开通按钮
                        ShareData.saveBusinessGuideFirst(getActivity(), User.getInstance().getUserId() + "");
                    } else if (SOURCE_VIP.equals(source)) {
                        ShareData.saveBusinessGuideFirst4Vip(getActivity(), User.getInstance().getUserId() + "");
                    }

                }

                // The intro page finishes after navigating, so it does not stay behind the info
                // page.
                getActivity().finish();
                break;
        }
    }
}
