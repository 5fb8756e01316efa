/*
 * Shows a taxpayer's certificate and bank card details read from the host activity's intent, lets
 * the user open screens to edit either part, and submits the result. init fills the views and
 * seeds the shared CommitDataDto. setCardInfo and setBankInfo later copy edited values into both
 * cardInformationDto and that shared object, so the two stay in step. commit reads only the shared
 * object, normalises its account number and bank mark, and sends it through CommitCardAPI; on a
 * successful response it opens CommitSuccessActivity and clears the shared data. setCardInfo,
 * setBankInfo and the edit buttons need cardInformationDto, which exists only when the intent
 * carried it.
 */
package com.selvotec.android.biz.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.consts.Config;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.basic.yizhen.api.HttpListener;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.account.api.CommitCardAPI;
import com.selvotec.android.biz.account.entity.CardInformationDto;
import com.selvotec.android.biz.account.entity.CommitCardEntity;
import com.selvotec.android.biz.account.entity.CommitDataDto;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 银行卡填写界面
 */
public class CardInformationFragment extends AbsBaseFragment {
    @InjectView(R.id.tv_title)
    TextView title;
    @InjectView(R.id.tv_taxpayer_content)
    TextView taxpayerContent;
    @InjectView(R.id.tv_card_number)
    TextView tvCardNumber;
    @InjectView(R.id.tv_card_number_content)
    TextView cardNumberContent;
    @InjectView(R.id.tv_cardholder_content)
    TextView cardholderContent;
    @InjectView(R.id.tv_bank_logo)
    ImageView bankLogo;
    @InjectView(R.id.tv_bank_name)
    TextView bankName;
    @InjectView(R.id.tv_bank_number)
    TextView bankNumber;
    /**
     * Current values shown on screen; null when the launching intent has no "cardInformationDto"
     * extra.
     */
    CardInformationDto cardInformationDto;
    /**
     * Instance from CommitDataDto.getInstance(); it is what commit actually sends, so every edit
     * must be written here too.
     */
    CommitDataDto commitDataDto;

    @Override
    protected int getContentLayout() {
        return R.layout.biz_cardinformation_fragment;
    }

    @Override
    public void setFragmentType(int currentFragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views must be bound before any of them is touched below.
        ButterKnife.inject(this, contentView);
        title.setText(R.string.card_information);
        cardInformationDto = getActivity().getIntent().getParcelableExtra("cardInformationDto");
        commitDataDto = CommitDataDto.getInstance();
        if (null != cardInformationDto) {
            taxpayerContent.setText(cardInformationDto.getTaxPayerName());
            setCertificateTypeByCode(cardInformationDto.getCardType());
            cardNumberContent.setText(cardInformationDto.getCardNumber());
            cardholderContent.setText(cardInformationDto.getTaxPayerName());
            setBankLogo(cardInformationDto.getBankLogoUrl());
            bankName.setText(cardInformationDto.getBankName());
            bankNumber.setText(cardInformationDto.getBankNumber());
            // The arguments are, in order, card number, card type, bank name, bank number,
            // taxpayer name and bank mark; the taxpayer name also fills the cardholder field
            // above.
            commitDataDto.init(cardInformationDto.getCardNumber(),
                    cardInformationDto.getCardType(), cardInformationDto.getBankName(), cardInformationDto.getBankNumber(),
                    cardInformationDto.getTaxPayerName(), cardInformationDto.getBankMark());
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }

    }

    /**
     * Maps certificate codes "0" to "3" to a label with a trailing colon; any other code,
     * including null, leaves the label's current text unchanged.
     */
    private void setCertificateTypeByCode(String cardTypeCode) {
        //身份证
        if (TextUtils.equals(cardTypeCode, "0")) {
            tvCardNumber.setText(getString(R.string.biz_account_certificate_type_id) + ":");
            //军官证
        } else if (TextUtils.equals(cardTypeCode, "2")) {
            tvCardNumber.setText(getString(R.string.biz_account_certificate_type_officer) + ":");
            //护照
        } else if (TextUtils.equals(cardTypeCode, "1")) {
            tvCardNumber.setText(getString(R.string.biz_account_certificate_type_passport) + ":");
            //港澳通行证
        } else if (TextUtils.equals(cardTypeCode, "3")) {
            tvCardNumber.setText(getString(R.string.biz_account_certificate_type_hk_pass) + ":");
        }
    }

    /**
     * Copies only the certificate type and number from the edited DTO into cardInformationDto, the
     * label, the number view and the shared commit data; requires cardInformationDto to be
     * non-null.
     */
    public void setCardInfo(CardInformationDto cardInfoDto) {
        cardInformationDto.cardType = cardInfoDto.cardType;
        cardInformationDto.cardNumber = cardInfoDto.cardNumber;
        setCertificateTypeByCode(cardInfoDto.getCardType());
        cardNumberContent.setText(cardInfoDto.getCardNumber());
        commitDataDto.setCardType(cardInfoDto.cardType);
        commitDataDto.setIdentityCardNo(cardInfoDto.cardNumber);
    }

    /**
     * set bankinfo
     *
     * @param bankInfoDto
     */
    public void setBankInfo(CardInformationDto bankInfoDto) {
        cardInformationDto.bankLogoUrl = bankInfoDto.bankLogoUrl;
        cardInformationDto.bankName = bankInfoDto.bankName;
        cardInformationDto.bankNumber = bankInfoDto.bankNumber;
        cardInformationDto.bankMark = bankInfoDto.bankMark;
        cardInformationDto.openProvincePosition = bankInfoDto.openProvincePosition;
        cardInformationDto.openCityPosition = bankInfoDto.openCityPosition;
        setBankLogo(bankInfoDto.getBankLogoUrl());
        bankName.setText(bankInfoDto.getBankName());
        bankNumber.setText(bankInfoDto.getBankNumber());
        commitDataDto.setBankName(bankInfoDto.bankName);
        commitDataDto.setBankAccountNo(bankInfoDto.bankNumber);
        commitDataDto.setBankMark(bankInfoDto.bankMark);
    }

    private void setBankLogo(String bankLogoUrl) {
        // The image helper is used only while the fragment is attached to an activity and a URL
        // exists; otherwise a fixed drawable is shown.
        if (getActivity() != null && !TextUtils.isEmpty(bankLogoUrl)) {
            HelperFactory.getInstance().getImaghelper().load(bankLogoUrl, bankLogo, R.drawable.biz_account_default_bank_logo);
        } else {
            bankLogo.setImageResource(R.drawable.me_crash_bankcard);
        }
    }

    @OnClick({R.id.btn_Commit, R.id.card_number_edit, R.id.bank_name_edit})
    public void onClick(View view) {
        // One handler serves the three clickable views; the edit cases pass the current
        // cardInformationDto values with isEdit set to true.
        switch (view.getId()) {
            case R.id.card_number_edit:
                // 跳转到证件类型界面
                Intent intent = new Intent(getActivity(), SubmitTaxpayerActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("certificateType", cardInformationDto.cardType);
                intent.putExtra("certificateNumber", cardInformationDto.cardNumber);
                getActivity().startActivityForResult(intent, 65281);
                break;
            case R.id.bank_name_edit:
                // 跳转到银行卡编辑界面
                Intent AddBankIntent = new Intent(getActivity(), AddBankCardActivity.class);
                AddBankIntent.putExtra("isEdit", true);
                AddBankIntent.putExtra("cardNumber", cardInformationDto.bankNumber);
                AddBankIntent.putExtra("bankLogoUrl", cardInformationDto.bankLogoUrl);
                AddBankIntent.putExtra("belongToBank", cardInformationDto.bankName);
                AddBankIntent.putExtra("openAccountCity", cardInformationDto.bankMark);
                AddBankIntent.putExtra("provincePosition", cardInformationDto.openProvincePosition);
                AddBankIntent.putExtra("cityPosition", cardInformationDto.openCityPosition);
                getActivity().startActivityForResult(AddBankIntent, 65282);
                break;
            case R.id.btn_Commit:
                // The analytics event is sent only when Config.RELEASE is true; the commit itself
                // runs either way.
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getActivity(), "commit_cardinformation");
                }
                commit();
                break;
            default:
                break;
        }
    }

    /**
     * get bank card number, keeping only its digits
     */
    private String getBankCardNumber(String bankCardNumber) {
        // Removes every character that is not 0-9, so "1234 5678-90" becomes "1234567890".
        String digits = "";
        Pattern continuousNumberPattern = Pattern.compile("[^0-9]");
        Matcher m = continuousNumberPattern.matcher(bankCardNumber);
        digits = m.replaceAll("").trim();
        return digits;
    }

    /**
     * 保存信息
     */
    private void commit() {
        // The guard checks cardInformationDto, but the values sent come from commitDataDto.
        if (cardInformationDto != null && cardInformationDto.getCardNumber() != null) {
            LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), getString(R.string.commit_tip));
            // Normalisation rewrites the shared object in place, so a retry after a failure sends
            // the already-normalised value.
            commitDataDto.setBankAccountNo(getBankCardNumber(commitDataDto.getBankAccountNo()));
            String bankMark = commitDataDto.getBankMark();
            if (!TextUtils.isEmpty(bankMark)) {
                // Keeps the part after the first space: "A B" becomes "B", "A B C" also becomes
                // "B", and a single word "A" is kept as is.
                String[] bankMarkArray = bankMark.split(" ");
                if (bankMarkArray != null && bankMarkArray.length == 1/*只有省，没有市的情况*/) {
                    commitDataDto.setBankMark(bankMark);
                } else if (bankMarkArray != null && bankMarkArray.length > 1) {
                    commitDataDto.setBankMark(bankMarkArray[1]);
                }
            }
            // The loading dialog shown above is dismissed on both failure and success; a response
            // whose isSucc is false just closes it without a message.
            CommitCardAPI commitCardAPI = new CommitCardAPI(this, commitDataDto, new HttpListener<CommitCardEntity>() {
                @Override
                public void onFail(int code, String errorMessage) {
                    LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                    ToastUtil.longShow(errorMessage);
                }

                @Override
                public void onSuccess(CommitCardEntity response) {
                    LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                    if (response.isSucc()) {
                        Intent intent = new Intent(getActivity(), CommitSuccessActivity.class);
                        startActivity(intent);
                        // The shared commit data is cleared only after a successful submission;
                        // failed attempts keep it.
                        CommitDataDto.clear();
                    }
                }
            });
            // Nothing is sent until the request is handed to the API helper here.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(commitCardAPI);
        } else {
            ToastUtil.longShow("\u4fe1\u606f\u4e0d\u5b8c\u6574\uff0c\u8bf7\u8fd4\u56de\u91cd\u5199\u586b\u5199");
        }
    }
}
