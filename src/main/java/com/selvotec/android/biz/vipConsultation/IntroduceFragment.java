/*
 * Shows an introduction image fetched from the server, plus an apply button that opens the
 * business setup screen. The image request is sent when the view is created and again on each
 * refresh. Its callbacks store the returned content, load the image, and switch the fragment to
 * its success or error status.
 */
package com.selvotec.android.biz.vipConsultation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.biz.vipConsultation.business.BusinessSetInfoAcivity;
import com.selvotec.android.biz.vipConsultation.api.GetVIPConsultationIntroduceInfoApi;
import com.selvotec.android.biz.vipConsultation.entity.VIPConsultationIntroduceInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;

public class IntroduceFragment extends AbsBaseFragment {
    @InjectView(R.id.image_introduce)
    ImageView mIntroduceImage;

    private VIPConsultationIntroduceInfoEntity.IntroduceInfo introduceInfo;

    @Override
    public void setFragmentType(int type) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_vipconsultation_fragment_introduce;
    }

    /**
     * The request is only queued here, so the fragment status is set later by the response
     * callbacks, not by this refresh.
     */
    @Override
    protected void onRefresh() {
        getIntroduceInfo();
        super.onRefresh();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        getIntroduceInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, null);
    }

    @OnClick({R.id.tv_apply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                // Nothing happens when checkNetWork returns false, and the analytics event is sent
                // only in release builds.
                if (NetWorkUtil.checkNetWork()) {
                    if (Config.RELEASE) {
                        UmengUtil.umengClick(getActivity(), "vip_consultation_apply");
                    }
                    //申请
                    BusinessSetInfoAcivity.startBusinessSetInfoAcivity(getActivity());
                }
                break;
        }
    }

    private void getIntroduceInfo() {
        // The request subclass adds nothing; all the logic is in the response handler.
        GetVIPConsultationIntroduceInfoApi api = new GetVIPConsultationIntroduceInfoApi(new
                GetVIPConsultationIntroduceInfoApi.GetVIPConsultationIntroduceInfoApiRequest() {

                }, new GetVIPConsultationIntroduceInfoApi.GetVIPConsultationIntroduceInfoApiResponse() {
            @Override
            public void onSuccess(VIPConsultationIntroduceInfoEntity vipConsultationIntroduceInfoEntity) {
                introduceInfo = vipConsultationIntroduceInfoEntity.content;
                initIntroduceInfo();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                // Calls the response base class's own onSuccess after the fragment has been
                // updated.
                super.onSuccess(vipConsultationIntroduceInfoEntity);
            }

            @Override
            public void onError(int errorCode, String msg) {
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
                defaultErrorHandle(errorCode, msg);
            }
        });
        HelperFactory.getInstance().getAPIHelper().putAPI(api);

    }

    private void initIntroduceInfo() {
        // Loads imgUrl into mIntroduceImage through the shared image helper, passing the local
        // introduction icon drawable along with the URL.
        HelperFactory.getInstance().getImaghelper().load(introduceInfo.imgUrl, mIntroduceImage,
                R.drawable.vip_introduction_icon);
    }

}
