/*
 * Lets a doctor choose the prescription fee, shows how that fee adds to the price of each paid
 * consultation type, and submits the chosen fee. init binds views, builds the assistant notice
 * dialog, reads the page source from the host and loads price info. A successful load stores
 * tipInfo and the fee list, shows the fee and renders the consultation, phone and video totals.
 * Picking a fee in the wheel dialog updates price, rewrites every total in tipInfo and redraws
 * them, and savePrice later submits price and navigates by entrance. The host must be an
 * OnlineSetPriceActivity, because several methods cast getActivity() to it.
 */
package com.selvotec.android.onlineprescribe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.SelvotecDialogContact;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.biz.vipConsultation.widget.PriceRecipeSelectDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.CommitRecordActivity;
import com.selvotec.android.onlineprescribe.activity.OnlineSetPriceActivity;
import com.selvotec.android.onlineprescribe.activity.OnlineSetSuccessActivity;
import com.selvotec.android.onlineprescribe.api.GetOnlineRecipePriceApi;
import com.selvotec.android.onlineprescribe.api.OnlinePrescribeSetPriceForFirstApi;
import com.selvotec.android.onlineprescribe.entity.OnlinePrescribeSetPriceEntity;
import com.selvotec.android.onlineprescribe.entity.SuccesSetEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RecipePriceSetFragment extends AbsBaseFragment {


    /**
     * Shown when the server's fee is null or empty; until a fee is loaded or picked, price holds
     * "100" instead.
     */
    private static final String DEFAULT_PRICE = "20";
    @InjectView(R.id.recipe_price_tv)
    TextView mPrice;
    @InjectView(R.id.rl_page_end)
    ViewGroup mPageEnd;
    @InjectView(R.id.tv_head)
    TextView mTvHead;

    @InjectView(R.id.rl_tuwen)
    RelativeLayout mRlTuwen;
    @InjectView(R.id.rl_tel)
    RelativeLayout mRlTel;
    @InjectView(R.id.rl_video)
    RelativeLayout mRlVideo;

    @InjectView(R.id.tv_tuwen_content)
    TextView mTvTuwenContent;
    @InjectView(R.id.tv_tel_content)
    TextView mTvTelContent;
    @InjectView(R.id.tv_video_content)
    TextView mTvVideoContent;
    /**
     * Fee choices from the server, handed to the wheel dialog; null until the first load succeeds.
     */
    private String[] mPriceListStr;
    /**
     * Where the host page was opened from; the value "setting" hides the page end block.
     */
    private String mPageFrom;
    /**
     * Last loaded price info; picking a fee mutates it in place, and the three price texts are
     * redrawn from it.
     */
    private OnlinePrescribeSetPriceEntity.TipInfo tipInfo;
    private DialogFragmentAccess mDialogCallAssistant;//联系助理
    private SelvotecDialogContact mDialogContact;//联系医生助理
    /**
     * Fee as a string without the unit, kept in step with mPrice's text by updatPrice; savePrice
     * submits it and the wheel gets it as lastSelection.
     */
    private String price = "100";

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_recipe_price_set_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Binding must come first, because initPageEnd and the load callback write to the injected
        // views.
        ButterKnife.inject(this, contentView);

        // Built once here but only shown later, from SendAdviceAPI's success; its button closes it
        // through DialogContactAssistant.
        mDialogCallAssistant = Dialog.getDialogAccess().setDialogTag("Dialog_Assistant")
                .setDContent(
                        "医生助理已经收到您的信息，将会在工作时间（09:30-21:00）尽快联系您")
                .setButtonOne("我知道了").setDOnClick(new DialogContactAssistant());

        mPageFrom = ((OnlineSetPriceActivity) getActivity()).getPagerFrom();


        initTipInfo();

        initPageEnd();
    }

    private void initPageHead(String text) {
            mTvHead.setText(text);

        //初始化标头
    }

    private void initPageEnd() {
        // The literal is compared first, so a null mPageFrom shows the block instead of throwing.
        if ("setting".equals(mPageFrom)) {
            mPageEnd.setVisibility(View.GONE);
        } else {
            mPageEnd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads price info exactly as init does.
     */
    @Override
    protected void onRefresh() {
        initTipInfo();
    }

    @OnClick({R.id.recipe_price_tv, R.id.contact_assistant})
    public void onClick(View v) {
        // Both bound views route here, and the view id picks the action.
        switch (v.getId()) {
            case R.id.recipe_price_tv:
                showPriceDialog();
                break;
            // The analytics event is only sent when Config.RELEASE is true; the dialog opens
            // either way.
            case R.id.contact_assistant:
                //umeng代码，判断是否为开发版本
                if (Config.RELEASE) {
                    // 友盟统计代码
                    MobclickAgent.onEvent(getActivity(), "onlinedoctor_setting_closed_assistant_click");
                }
                showHelp();
                break;
            default:
        }
    }

    private void initTipInfo() {
        // Without a network no request is made and the fragment goes straight to its error state.
        if (!NetWorkUtil.checkNetWork()) {
            ToastUtil.longShow(R.string.no_internet);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {

            // The request carries no parameters of its own; the callbacks below run once the API
            // helper gets a reply.
            HelperFactory.getInstance().getAPIHelper().putAPI(new GetOnlineRecipePriceApi(new GetOnlineRecipePriceApi.GetOnlineRecipePriceApiRequest() {

            }, new GetOnlineRecipePriceApi.GetOnlineRecipePriceApiResponse() {

                @Override
                public void onSuccess(OnlinePrescribeSetPriceEntity preVIPConsultationIntroduceInfoEntity) {
                    // Order matters: tipInfo and the fee list are set before the views that read
                    // them are drawn, and showPriceDialog relies on mPriceListStr from here.
                    tipInfo = preVIPConsultationIntroduceInfoEntity.getContent();
                    mPriceListStr = tipInfo.getFeeArr();
                    // A blank fee falls back to DEFAULT_PRICE, e.g. "" shows "20元" and sets price
                    // to "20".
                    initPriceData(tipInfo.getFee());
                    initWenzhenPriceView(tipInfo);
                    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    initPageHead(tipInfo.getTopTips());
                }

                @Override
                public void onError(int errorCode, String msg) {
                    setFragmentStatus(FRAGMENT_STATUS_ERROR);
                    defaultErrorHandle(errorCode, msg);
                }
            }));
        }
    }

    /**
     * Each renderer hides its row when its list is null or empty, and otherwise writes HTML lines
     * into its text view.
     */
    private void initWenzhenPriceView(OnlinePrescribeSetPriceEntity.TipInfo tipInfo) {

        initTuwenPriceView(tipInfo);

        initTelPriceView(tipInfo);

        initVedioPriceView(tipInfo);

    }

    private void initVedioPriceView(OnlinePrescribeSetPriceEntity.TipInfo tipInfo) {
        List<OnlinePrescribeSetPriceEntity.TipInfo.VideoConsultationEntity> videoConsultation = tipInfo.getVideoConsultation();
        if (videoConsultation == null || videoConsultation.size() == 0) {
            mRlVideo.setVisibility(View.GONE);
            return;
        }
        StringBuilder vedio = new StringBuilder();
        for (int i = 0; i < videoConsultation.size(); i++) {

            OnlinePrescribeSetPriceEntity.TipInfo.VideoConsultationEntity videoConsultationEntity = videoConsultation.get(i);
            // Each line reads total元/unit（consultation price+fee） with the fee in a highlight
            // color, e.g. total 50, unit u, price 30 and fee 20 give "50元/u（30+20）".
            vedio.append(videoConsultationEntity.getTotalPrice() + "元")
                    .append("/" + videoConsultationEntity.getUnit() + "（" + videoConsultationEntity.getConsultationPrice() + "+<font color='#ff4d52'>" + tipInfo.getFee() + "</font>）");

            // The <br> goes between lines but not after the last one, and Html.fromHtml turns it
            // into a line break.
            if (i + 1 != videoConsultation.size()) {
                vedio.append("<br>");
            }
        }


        mTvVideoContent.setText(Html.fromHtml(vedio.toString()));
    }

    private void initTelPriceView(OnlinePrescribeSetPriceEntity.TipInfo tipInfo) {
        List<OnlinePrescribeSetPriceEntity.TipInfo.PhoneConsultationEntity> phoneConsultation = tipInfo.getPhoneConsultation();

        if (phoneConsultation == null || phoneConsultation.size() == 0) {
            mRlTel.setVisibility(View.GONE);
            return;
        }

        StringBuilder tel = new StringBuilder();
        for (int i = 0; i < phoneConsultation.size(); i++) {
            OnlinePrescribeSetPriceEntity.TipInfo.PhoneConsultationEntity phoneConsultationEntity = phoneConsultation.get(i);

            // Numbering is added only when there are two or more phone entries.
            if (phoneConsultation.size() > 1) {
                // i + 1 is summed before the string is joined, so i = 0 gives "1、", not "01、".
                tel.append(i + 1 + "、");
            }
            tel.append(phoneConsultationEntity.getTotalPrice() + "元")
                    .append("/" + phoneConsultationEntity.getUnit() + "（" + phoneConsultationEntity.getConsultationPrice() + "+<font color='#ff4d52'>" + tipInfo.getFee() + "</font>）");

            if (i + 1 != phoneConsultation.size()) {
                tel.append("<br>");
            }
        }

        mTvTelContent.setText(Html.fromHtml(tel.toString()));
    }

    private void initTuwenPriceView(OnlinePrescribeSetPriceEntity.TipInfo tipInfo) {

        List<OnlinePrescribeSetPriceEntity.TipInfo.ConsultationEntity> consultation = tipInfo.getConsultation();

        if (consultation == null || consultation.size() == 0) {
            mRlTuwen.setVisibility(View.GONE);
            return;
        }

        StringBuilder tuwen = new StringBuilder();
        for (int i = 0; i < consultation.size(); i++) {
            OnlinePrescribeSetPriceEntity.TipInfo.ConsultationEntity consultationEntity = consultation.get(i);
            // Unlike the phone and video lines, no unit is shown, giving e.g. "50元/（30+20）".
            tuwen.append(consultationEntity.getTotalPrice() + "元")
                    .append("/（" + consultationEntity.getConsultationPrice() + "+<font color='#ff4d52'>" + tipInfo.getFee() + "</font>）");

            if (i + 1 != consultation.size()) {
                tuwen.append("<br>");
            }
        }


        mTvTuwenContent.setText(Html.fromHtml(tuwen.toString()));


    }

    private void initPriceData(String defaultPrice) {
        // TextUtils.isEmpty is true for both null and "", so either one uses the default.
        if (TextUtils.isEmpty(defaultPrice)) {
            updatPrice(DEFAULT_PRICE);
        } else {
            updatPrice(defaultPrice);
        }
    }

    /**
     * A new dialog is created on every tap of the price text.
     */
    public PriceRecipeSelectDialog priceWheelSelectDialog = null;

    /**
     * 显示选择对话框
     */
    private void showPriceDialog() {
        // mPriceListStr is only set after a successful load; the current price goes into the
        // arguments as the last selection.
        priceWheelSelectDialog = new PriceRecipeSelectDialog(mPriceListStr);
        Bundle bundle = new Bundle();
        bundle.putString("lastSelection", price);
        priceWheelSelectDialog.setArguments(bundle);
        priceWheelSelectDialog.show(getFragmentManager(), "");
        // The listener is attached after show(); the dialog delivers the picked fee through it,
        // and an empty string is ignored.
        priceWheelSelectDialog
                .selecteListener(new PriceRecipeSelectDialog.GetPriceListener() {

                    @Override
                    public void getPrice(String string) {
                        if (!string.isEmpty()) {
                            updatPrice(string);
                            updateWenzhenView(string);
                        }
                    }
                });
    }

    /**
     * Totals are recomputed as each entry's consultation price plus the new fee, then all three
     * views are redrawn from tipInfo.
     */
    private void updateWenzhenView(String string) {

        // The fee is stored first because the renderers print tipInfo.getFee() as the highlighted
        // addend.
        tipInfo.setFee(string);

        List<OnlinePrescribeSetPriceEntity.TipInfo.ConsultationEntity> consultation = tipInfo.getConsultation();//图文

        if (consultation != null && consultation.size() > 0) {
            for (int i = 0; i < consultation.size(); i++) {

                OnlinePrescribeSetPriceEntity.TipInfo.ConsultationEntity consultationEntity = consultation.get(i);
                // E.g. fee "30" with consultation price "20" gives 50.0f, stored as the text
                // "50.0".
                float modify = ipRecipePriceSet(string, consultationEntity.getConsultationPrice());
                consultationEntity.setTotalPrice("" + modify);
            }

        }

        List<OnlinePrescribeSetPriceEntity.TipInfo.PhoneConsultationEntity> phoneConsultation = tipInfo.getPhoneConsultation();//电话
        if (phoneConsultation != null && phoneConsultation.size() > 0) {
            for (int i = 0; i < phoneConsultation.size(); i++) {

                OnlinePrescribeSetPriceEntity.TipInfo.PhoneConsultationEntity phoneConsultationEntity = phoneConsultation.get(i);
                float modify = ipRecipePriceSet(string, phoneConsultationEntity.getConsultationPrice());
                phoneConsultationEntity.setTotalPrice("" + modify);
            }

        }

        List<OnlinePrescribeSetPriceEntity.TipInfo.VideoConsultationEntity> videoConsultation = tipInfo.getVideoConsultation();//视频
        if (videoConsultation != null && videoConsultation.size() > 0) {
            for (int i = 0; i < videoConsultation.size(); i++) {

                OnlinePrescribeSetPriceEntity.TipInfo.VideoConsultationEntity videoConsultationEntity = videoConsultation.get(i);
                float modify = ipRecipePriceSet(string, videoConsultationEntity.getConsultationPrice());
                videoConsultationEntity.setTotalPrice("" + modify);
            }

        }

        initWenzhenPriceView(tipInfo);
    }


    /**
     * Adds the fee (first argument) to one consultation price (second), both parsed as float.
     */
    private float ipRecipePriceSet(String totalPrice, String thisPrice) {

        float newTotalPrice = 0.00f;

        float fee = Float.parseFloat(totalPrice);

        float consultationPrice = Float.parseFloat(thisPrice);

        newTotalPrice = fee + consultationPrice;

        return newTotalPrice;
    }

    /**
     * Every fee change goes through here, so the shown text and the price field stay in step.
     */
    private void updatPrice(String totalPrice) {
        mPrice.setText(totalPrice + "元");
        price = totalPrice;
    }

    public void showHelp() {
        // Only one contact dialog exists at a time: a tap while it is open does nothing, and the
        // field is cleared when it closes.
        if (mDialogContact == null) {
            mDialogContact = new SelvotecDialogContact();
            mDialogContact.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View v) {
                    switch (v.getId()) {
                        case R.id.tv_dialog_contact_doc_assistant_assistant:
                            // The request holds this fragment as its reference; its success shows
                            // the assistant notice dialog.
                            SendAdviceAPI sendAdviceAPI = new SendAdviceAPI(RecipePriceSetFragment.this);
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(sendAdviceAPI);
                            break;
                        // This button opens AdviceActivity instead of sending a request.
                        case R.id.tv_dialog_contact_doc_assistant_leave_word:
                            getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
                            break;

                    }
                    // Any button closes the dialog and clears the field, so the next tap builds a
                    // fresh one.
                    if (mDialogContact != null) {
                        mDialogContact.dismiss();
                        mDialogContact = null;
                    }
                }

                // Back also closes the dialog and clears the field.
                @Override
                public boolean onKeyBack() {
                    mDialogContact.dismiss();
                    mDialogContact = null;
                    return true;
                }
            }).show(getFragmentManager(), "");
        }
    }


    /**
     * entrance "first" or "modify" picks the next screen after a successful save; any other value
     * saves without navigating.
     */
    public void savePrice(final String entrance) {
        // The host's action-bar button is re-enabled on every exit: here with no network, and
        // below on success and on error.
        if (!NetWorkUtil.checkNetWork()) {
            ToastUtil.longShow(R.string.no_internet);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            ((OnlineSetPriceActivity) getActivity()).setActioinBarRightClickAble(true);
            return;
        }
        String pagerFrom = ((OnlineSetPriceActivity) getActivity()).getPagerFrom();
        // The flag is true only when the host page came from "setting"; it is sent together with
        // the current price.
        boolean isReceivePhoneEveryDay = TextUtils.equals(pagerFrom, "setting");

        HelperFactory.getInstance().getAPIHelper().putAPI(new OnlinePrescribeSetPriceForFirstApi(new OnlinePrescribeSetPriceForFirstApi.OnlinePrescribeSetPriceApiNewRequset(isReceivePhoneEveryDay, price), new OnlinePrescribeSetPriceForFirstApi.OnlinePrescribeSetPriceApiResponse() {
            @Override
            public void onSuccess(SuccesSetEntity applyVIPConsultationEntity) {


                String pagerFrom = ((OnlineSetPriceActivity) getActivity()).getPagerFrom();
                ((OnlineSetPriceActivity) getActivity()).setActioinBarRightClickAble(true);
                // "first" opens CommitRecordActivity with request code 1; "modify" opens
                // OnlineSetSuccessActivity with code 2 and the page source.
                if ("first".equals(entrance)) {
                    CommitRecordActivity.startActivityForResult(getActivity(), 1);
                } else if ("modify".equals(entrance)) {
                    OnlineSetSuccessActivity.startActivityForResult(getActivity(), 2, pagerFrom);
                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                ((OnlineSetPriceActivity) getActivity()).setActioinBarRightClickAble(true);
                defaultErrorHandle(errorCode, msg);
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
            }
        }));
    }


    /**
     * describe：联系助理回调
     */
    class DialogContactAssistant implements IDialog {
        @Override
        public void onClickButton(View v) {
            // The button just closes the notice if it is still showing.
            if (mDialogCallAssistant.isShowing())
                mDialogCallAssistant.closeDialog();
        }

        @Override
        public boolean onKeyBack() {
            // Back is reported as not handled here, unlike in the contact dialog.
            return false;
        }
    }

    /**
     * Posts a suggestion with adviceType 1 and isFromRecipe 1 to doctoruser_sendSuggestion, and
     * reports back to the fragment it was built with.
     */
    public static class SendAdviceAPI extends AbsAPIRequestNew<RecipePriceSetFragment, ResponseData> {
        public SendAdviceAPI(RecipePriceSetFragment reference) {
            super(reference);
            putParams("adviceType", "1");
            putParams("isFromRecipe", "1");
        }

        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            return "doctoruser_sendSuggestion";
        }

        @Override
        public void onSuccess(RecipePriceSetFragment homeServiceFragment, ResponseData info) {
            // A null fragment or null response skips the notice.
            if (homeServiceFragment == null || info == null) {
                return;
            }
            // The private dialog field is reached through the fragment passed back, since this
            // nested class is static.
            homeServiceFragment.mDialogCallAssistant.showNewD();
        }

        @Override
        public void onError(RecipePriceSetFragment homeServiceFragment, int errorCode, String errorMsg) {
            // Any failure only shows a toast; errorCode and errorMsg are not used.
            ToastUtil.longShow(R.string.send_advice_fail);
        }
    }
}
