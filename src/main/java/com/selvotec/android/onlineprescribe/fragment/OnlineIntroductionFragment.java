/*
 * Shows the online-prescribing introduction in a WebView and offers a help dialog. init and
 * onRefresh both call initTipInfo. When the network check passes, initTipInfo queues
 * GetPrescribeIntroduceInfoAPI. On success it stores tipInfo, loads its contentUrl, passes
 * insureitemsUrl to the host activity and shows the bottom button. On error it hides that button.
 * showHelp builds a ContactAssistantDialog whose choices place a call, send a GetCallAPI request
 * or open AdviceActivity, and any tap closes the dialog.
 */
package com.selvotec.android.onlineprescribe.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.basic.flow.AddReplyTemplateSuccessEvent;
import com.selvotec.android.biz.vipConsultation.api.GetCallAPI;
import com.selvotec.android.biz.vipConsultation.widget.CallAssistantDialog;
import com.selvotec.android.biz.vipConsultation.widget.ContactAssistantDialog;
import com.selvotec.android.biz.vipConsultation.widget.PriceWheelSelectDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.OnlineIntroductionActivity;
import com.selvotec.android.onlineprescribe.activity.SettingOnlineCertificateActivity;
import com.selvotec.android.onlineprescribe.api.GetPrescribeIntroduceInfoAPI;
import com.selvotec.android.onlineprescribe.entity.OnlinePrescribeIntroduceInfoEntity;

import java.util.List;

public class OnlineIntroductionFragment extends AbsBaseFragment {

    @InjectView(R.id.wb_showweb_introduce)
    public WebView wb_showweb;
    public OnlinePrescribeIntroduceInfoEntity.TipInfo tipInfo;
    /**
     * Set by casting in init, so the host must be an OnlineIntroductionActivity or init throws
     * ClassCastException.
     */
    private OnlineIntroductionActivity mActivity;
    private CallAssistantDialog mDialogCall;
    private ContactAssistantDialog mDialogContact;
    private int selectedPosition = -1;
    private boolean isResetPrice = true;
    public PriceWheelSelectDialog priceWheelSelectDialog;
    private List<String> mPriceList;
    private boolean isCheck = true;

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_online_prescribe_fragment_apply;
    }

    @Override
    protected void onRefresh() {
        initTipInfo();
    }


    @Override
    protected void init(Bundle savedInstanceState, View mContentView) {
        // Injection must precede initTipInfo, because its success path loads into wb_showweb.
        ButterKnife.inject(this, mContentView);
        mActivity = (OnlineIntroductionActivity) getActivity();
        initTipInfo();
    }


    public void applyVIPConsultation() {
        // Offline, it shows a toast and error status instead of opening the next screen.
        if (!NetWorkUtil.checkNetWork()) {
            ToastUtil.longShow(R.string.no_internet);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            // Forwards the host activity's getPagerFrom value to SettingOnlineCertificateActivity.
            SettingOnlineCertificateActivity.startActivity(getActivity(), ((OnlineIntroductionActivity) getActivity()).getPagerFrom());
        }
    }

    private void initTipInfo() {
        if (!NetWorkUtil.checkNetWork()) {
            ToastUtil.longShow(R.string.no_internet);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            HelperFactory.getInstance().getAPIHelper().putAPI(new GetPrescribeIntroduceInfoAPI(new GetPrescribeIntroduceInfoAPI.GetPrescribeIntroduceInfoAPIRequest() {
            }, new GetPrescribeIntroduceInfoAPI.GetPrescribeIntroduceInfoAPIResponse() {
                @Override
                public void onSuccess(OnlinePrescribeIntroduceInfoEntity response) {
                    // response.content is dereferenced at once, so a success without content
                    // throws NullPointerException here.
                    tipInfo = response.content;
                    initTip(tipInfo.contentUrl);
                    // The activity gets the insurance URL before the bottom button is shown.
                    mActivity.setInsuranceURL(tipInfo.insureitemsUrl);
                    mActivity.showBottomBtn();
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    super.onSuccess(response);
                }

                @Override
                public void onError(int statusCode, String errorMsg) {
                    setFragmentStatus(FRAGMENT_STATUS_ERROR);
                    mActivity.hideBottomBtn();
                    defaultErrorHandle(statusCode, errorMsg);
                }
            }));
        }
    }

    private void initTip(String url) {
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wb_showweb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        WebSettings webSettings = wb_showweb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wb_showweb.setWebChromeClient(new ChromeClient());
        // An empty or null contentUrl shows a toast and finishes the host activity instead of
        // loading a page.
        if (!TextUtils.isEmpty(url)) {
            // The URL passes through EncodeParasUtils.generateWebViewUrl before loading.
            wb_showweb.loadUrl(EncodeParasUtils.generateWebViewUrl(url));
        } else {
            ToastUtil.longShow("地址有误!");
            getActivity().finish();
        }
    }

    /**
     * Adds nothing to WebChromeClient, so the WebView gets default chrome handling.
     */
    class ChromeClient extends WebChromeClient {

    }

    public void showHelp() {
        // The field is non-null only while the dialog is open, which stops a second tap from
        // stacking another dialog.
        if (mDialogContact == null) {
            mDialogContact = new ContactAssistantDialog();
            mDialogContact.setDOnClick(new IDialog() {

                @Override
                public void onClickButton(View v) {
                    switch (v.getId()) {
                        case R.id.tv_dialog_contact_doc_assistant_call:
                            mDialogCall = new CallAssistantDialog(HdfBaseInfo.getInstance().getConsultationPhone());
                            mDialogCall.show(getFragmentManager(), "");
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_assistant:
                            GetCallAPI.SendAdviceAPI api = new GetCallAPI.SendAdviceAPI(OnlineIntroductionFragment.this);
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                            break;
                        case R.id.tv_dialog_contact_doc_assistant_leave_word:
                            getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
                            break;
                        // Dismisses and nulls the dialog here, so the check after the switch skips
                        // it.
                        case R.id.layout_out:
                            mDialogContact.dismiss();
                            mDialogContact = null;
                            break;
                        default:
                            break;
                    }
                    // Every other tap, including unmatched ids, also closes the dialog.
                    if (mDialogContact != null) {
                        mDialogContact.dismiss();
                        mDialogContact = null;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    // The back key closes the dialog and reports it as handled.
                    mDialogContact.dismiss();
                    mDialogContact = null;
                    return true;
                }
            });
            mDialogContact.show(getFragmentManager(), "");
        }
    }

    /**
     * Finishes the host activity when an AddReplyTemplateSuccessEvent is delivered to this method.
     */
    public void onEvent(AddReplyTemplateSuccessEvent info) {
        getActivity().finish();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }
}
