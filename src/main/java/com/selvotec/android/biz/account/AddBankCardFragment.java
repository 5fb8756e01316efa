/*
 * Collects a bank card for the doctor, who is shown as taxpayer: the card number, the bank and the
 * province and city where the account was opened. The card field is grouped into blocks of four as
 * the user types. When focus moves to the bank field, the digits are sent to a lookup request that
 * fills in the bank name and logo. The next-step button is enabled only while the agreement is
 * ticked and all three fields are non-blank. Pressing it either returns the edited card to the
 * calling activity or opens the card information screen with the certificate data from the intent.
 * A contact-assistant dialog can queue an advice request, whose success shows a confirmation
 * dialog built in init.
 */
package com.selvotec.android.biz.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.DialogAccessNoBlur;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.SelvotecDialogCallAssistant;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.biz.account.entity.BankEntity;
import com.selvotec.android.biz.account.entity.BankListEntity;
import com.selvotec.android.biz.account.entity.CardInformationDto;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.async.SynManager;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.widget.AddressSelectDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance serves as card-number text watcher, bank-field focus listener, click handler for
 * the injected views and dialogs, and receiver of both address dialog callbacks.
 */
public class AddBankCardFragment extends AbsBaseFragment implements TextWatcher, View.OnClickListener, AddressSelectDialog.GetAddressStringListener, View.OnFocusChangeListener, AddressSelectDialog.GetAddressPositionListener {

    @InjectView(R.id.tv_taxpayer)
    TextView tvTaxpayer;
    @InjectView(R.id.et_bank_card_number)
    EditText etBankCardNumber;
    @InjectView(R.id.iv_clear_input)
    ImageView ivClearInput;
    @InjectView(R.id.iv_bank_logo)
    ImageView ivBankLogo;
    @InjectView(R.id.tv_belong_to_bank)
    TextView tvBelongToBank;
    @InjectView(R.id.et_belong_to_bank)
    EditText etBelongToBank;
    @InjectView(R.id.et_open_account_city)
    EditText etOpenAccountCity;
    @InjectView(R.id.iv_agreement_chosen)
    ImageView ivAgreementChosen;
    @InjectView(R.id.btn_next_step)
    Button btnNextStep;

    private Dialog mDialog;
    /**
     * Starts true, so the agreement counts as accepted until the user taps the tick icon.
     */
    private boolean isAgreementChosen = true;
    /**
     * Set from the "isEdit" extra. In edit mode the fields are prefilled, the button reads save,
     * and next step returns the result instead of opening the next screen.
     */
    private boolean isEdit = false;
    private String mBankLogoUrl;
    private String mCardNumber;
    private String mOpenAccountCity;
    private String mOpenCity;
    private String mOpenProvince;
    private String mBelongToBank;
    /**
     * Indexes reported by AddressSelectDialog. They are used to reopen the dialog on the last
     * choice and are copied into the card DTO.
     */
    private int mOpenProvincePosition;
    private int mOpenCityPosition;
    private SelvotecDialogCallAssistant mDialogCall;

    @Override
    protected int getContentLayout() {
        return R.layout.biz_fragment_add_bank_card;
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Must run first, because every view field used below is null until it is injected.
        ButterKnife.inject(this, contentView);

        etBankCardNumber.addTextChangedListener(this);
        // Gaining focus on the bank field starts the bank lookup from the card digits (see
        // onFocusChange). The watcher below only re-evaluates the button.
        etBelongToBank.setOnFocusChangeListener(this);
        etBelongToBank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshBtnState();
            }
        });

        // Edit mode reads the saved card from these extras. Without extras, or with isEdit false,
        // the form starts empty and the button disabled.
        Bundle bundle = getActivity().getIntent().getExtras();
        isEdit = bundle != null ? bundle.getBoolean("isEdit") : false;
        if (bundle != null && isEdit) {
            mCardNumber = bundle.getString("cardNumber");
            mBelongToBank = bundle.getString("belongToBank");
            mBankLogoUrl = bundle.getString("bankLogoUrl");
            mOpenAccountCity = bundle.getString("openAccountCity");
            mOpenProvincePosition = bundle.getInt("provincePosition");
            mOpenCityPosition = bundle.getInt("cityPosition");
            // A saved logo URL shows the logo in place of the bank label. An empty one shows the
            // label, the same rule that setBank and GetBankInfoApi follow.
            if (!TextUtils.isEmpty(mBankLogoUrl)) {
                HelperFactory.getInstance().getImaghelper().load(mBankLogoUrl, ivBankLogo, R.drawable.biz_account_default_bank_logo);
                ivBankLogo.setVisibility(View.VISIBLE);
                tvBelongToBank.setVisibility(View.GONE);
            } else {
                ivBankLogo.setVisibility(View.GONE);
                tvBelongToBank.setVisibility(View.VISIBLE);
            }
            // These setText calls fire the watchers, and refreshBtnState sees the city still empty
            // and disables the button. etOpenAccountCity has no watcher, so the explicit enable
            // below is what turns the button on.
            etBankCardNumber.setText(mCardNumber);
            etBankCardNumber.setSelection(etBankCardNumber.length());
            etBelongToBank.setText(mBelongToBank);
            etBelongToBank.setSelection(etBelongToBank.length());
            etOpenAccountCity.setText(mOpenAccountCity);
            btnNextStep.setEnabled(true);
            btnNextStep.setText(R.string.save);
        } else {
            btnNextStep.setEnabled(false);
            btnNextStep.setText(R.string.next_step);
        }

        tvTaxpayer.setText(User.getInstance().getDoctorName());
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        // Both dialogs share one DialogContactAssistant handler. mDialogCallAssistant is shown
        // later by SendAdviceAPI.onSuccess.
        mDialogChangeDevice = new DialogAccessNoBlur(getActivity(), new DialogContactAssistant());
        mDialogCallAssistant = com.selvotec.android.base.components.dialog.Dialog.getDialogAccess()
                .setDialogTag("Dialog_Assistant")
                .setDContent("医生助理已经收到您的信息，将会在工作时间（09:30-21:00）尽快联系您")
                .setButtonOne("我知道了").setDOnClick(new DialogContactAssistant());

    }

    /**
     * Button handler shared by both assistant dialogs. It closes whichever is showing, and closing
     * the device dialog also triggers a sync.
     */
    class DialogContactAssistant implements IDialog {

        @Override
        public void onClickButton(View view) {
            if (mDialogChangeDevice.isShowing()) {
                mDialogChangeDevice.closeDialog();
                startSynAction();
            }
            if (mDialogCallAssistant.isShowing()) {
                mDialogCallAssistant.closeDialog();
            }
        }

        @Override
        public boolean onKeyBack() {
            // Returning false leaves back-key handling to the dialog.
            return false;
        }
    }

    @OnClick(
            value = {
                    R.id.btn_next_step, R.id.iv_taxpayer_explain, R.id.iv_clear_input, R.id.iv_choose_bank,
                    R.id.et_open_account_city, R.id.iv_choose_city, R.id.iv_agreement_chosen,
                    R.id.tv_bank_card_use_agreement, R.id.tv_contact_doctor_assistant, R.id.btn_ok
            })
    @Override
    public void onClick(View v) {
        // Wraps the clicked view in a list and passes it to the listener-monitoring hook before
        // any click is handled.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/account/AddBankCardFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        String title;
        String msg;
        String btn;
        switch (v.getId()) {
            case R.id.iv_taxpayer_explain:
                title = getString(R.string.biz_account_cardholder_note_title);
                msg = getString(R.string.biz_account_cardholder_note_content);
                btn = getString(R.string.biz_account_i_know);
                // Kept in mDialog so the btn_ok branch can dismiss it. The same field is reused by
                // the wrong-number dialog.
                mDialog = DialogUtils.get1BtnDialog(getActivity(), title, msg, btn, this);
                mDialog.show();
                break;
            case R.id.btn_ok:
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                break;
            case R.id.iv_clear_input:
                etBankCardNumber.setText("");
                break;
            case R.id.iv_choose_bank:
                Intent intentChooseBank = new Intent(getActivity(), ChooseBankActivity.class);
                getActivity().startActivityForResult(intentChooseBank, 65281);
                break;
            case R.id.et_open_account_city:
            case R.id.iv_choose_city:
                //选择城市
                AddressSelectDialog addressSelectDialog = new AddressSelectDialog();
                addressSelectDialog.setClickListener(this);
                addressSelectDialog.setPositionListener(this);
                // Opens the dialog on the last reported province and city indexes, which are 0 and
                // 0 when nothing has been chosen or restored.
                addressSelectDialog.setCurrentItem(mOpenProvincePosition, mOpenCityPosition);
                addressSelectDialog.show(getFragmentManager(), "Address");
                break;
            case R.id.iv_agreement_chosen:
                // The icon is picked from the old state before the flag flips, so it shows the new
                // state. For example, with true it shows the un-chosen icon and the flag becomes
                // false, which disables the button.
                ivAgreementChosen.setImageResource(isAgreementChosen ? R.drawable.biz_account_un_chosen_icon : R.drawable.biz_account_chosen_icon);
                isAgreementChosen = !isAgreementChosen;
                refreshBtnState();
                break;
            case R.id.tv_bank_card_use_agreement:
                Intent intentAgreement = new Intent(getActivity(), AgreementActivity.class);
                startActivity(intentAgreement);
                break;
            case R.id.tv_contact_doctor_assistant:
                contactDoctorAssistant();
                break;
            case R.id.btn_next_step:
                String bankCardNumber = etBankCardNumber.getText().toString();
                // Spaces and other non-digits are ignored by the check, but bankNumber below
                // stores the raw field text, spaces included.
                if (isBankCardNumberRight(bankCardNumber)) {
                    CardInformationDto cardInformationDto = new CardInformationDto();
                    // Edit mode hands the card back to the caller with RESULT_OK and closes. It
                    // sets no taxpayer name, card type or certificate number.
                    if (isEdit) {
                        Intent intentCardInformation = new Intent();
                        cardInformationDto.bankLogoUrl = mBankLogoUrl;
                        cardInformationDto.bankName = etBelongToBank.getText().toString();
                        cardInformationDto.bankNumber = bankCardNumber;
                        cardInformationDto.bankMark = etOpenAccountCity.getText().toString();
                        cardInformationDto.openProvincePosition = mOpenProvincePosition;
                        cardInformationDto.openCityPosition = mOpenCityPosition;
                        intentCardInformation.putExtra("cardInformationDto", cardInformationDto);
                        getActivity().setResult(Activity.RESULT_OK, intentCardInformation);
                        getActivity().finish();
                    } else {
                        // The certificate extra is split on ':', with the first part as card type
                        // and the second as certificate number. For example, "A:123" gives
                        // cardType "A" and cardNumber "123".
                        String certificateInfo = getActivity().getIntent().getStringExtra("certificate");
                        cardInformationDto.taxPayerName = User.getInstance().getDoctorName();
                        cardInformationDto.cardNumber = certificateInfo.split(":")[1];
                        cardInformationDto.bankLogoUrl = mBankLogoUrl;
                        cardInformationDto.bankName = etBelongToBank.getText().toString();
                        cardInformationDto.bankNumber = bankCardNumber;
                        cardInformationDto.cardType = certificateInfo.split(":")[0];
                        cardInformationDto.bankMark = etOpenAccountCity.getText().toString();
                        cardInformationDto.openProvincePosition = mOpenProvincePosition;
                        cardInformationDto.openCityPosition = mOpenCityPosition;

                        CardInformationActivity.startPayActivityForResult(getActivity(), cardInformationDto);
                    }
                } else {
                    // Reached when the field holds no digit at all, such as an empty field or one
                    // with only letters.
                    title = getString(R.string.biz_account_bank_card_number_wrong);
                    msg = getString(R.string.biz_account_re_input);
                    btn = getString(R.string.biz_account_i_know);
                    mDialog = DialogUtils.get1BtnDialog(getActivity(), title, msg, btn, this);
                    mDialog.show();
                }
                break;
        }
    }

    /**
     * Applies a chosen bank: it sets the name, puts the cursor at the end and switches between
     * logo and label using the same isDefaultIcon rule as GetBankInfoApi.
     */
    public void setBank(BankListEntity.Bank bank) {
        etBelongToBank.setText(bank.bankName);
        etBelongToBank.setSelection(etBelongToBank.length());
        // Only "0" loads bankSmallImgUrl as the logo. Any other value, null included, clears
        // mBankLogoUrl so no logo URL is carried into the DTO.
        if (TextUtils.equals(bank.isDefaultIcon, "0")) {
            HelperFactory.getInstance().getImaghelper().load(bank.bankSmallImgUrl, ivBankLogo, R.drawable.biz_account_default_bank_logo);
            mBankLogoUrl = bank.bankSmallImgUrl;
            ivBankLogo.setVisibility(View.VISIBLE);
            tvBelongToBank.setVisibility(View.GONE);
        } else {
            mBankLogoUrl = "";
            ivBankLogo.setVisibility(View.GONE);
            tvBelongToBank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The selection is split on runs of hyphens, first part province and second part city. For
     * example, "P-C" becomes the two arguments of the city format string.
     */
    @Override
    public void getStringNameSelect(String namesSelect) {
        if (!TextUtils.isEmpty(namesSelect)) {
            mOpenProvince = namesSelect.split("[-]+")[0];
            mOpenCity = namesSelect.split("[-]+")[1];
            String provinceCity = getString(R.string.biz_account_open_account_city_format, mOpenProvince, mOpenCity);
            etOpenAccountCity.setText(provinceCity);
        }
        // Runs even when the selection is empty, so the button always reflects the current city
        // text.
        refreshBtnState();
    }

    @Override
    public void getAddressPositionSelect(int openProvincePosition, int openCityPosition) {
        mOpenProvincePosition = openProvincePosition;
        mOpenCityPosition = openCityPosition;
    }

    /**
     * Sync is started with argument 17 only when SynManager reports version "0". Otherwise closing
     * the device dialog does nothing more.
     */
    private void startSynAction() {
        if (SynManager.getSynVer().equals("0")) {
            HelperFactory.getInstance().getSynHelper().startSyn(17);
        }
    }

    private DialogAccessNoBlur mDialogChangeDevice;
    private DialogFragmentAccess mDialogCallAssistant;
    private AssistentContact mSelvotecDialogContact;
    /**
     * 联系医助
     */
    public void contactDoctorAssistant() {
        // The null check stops repeated taps from stacking dialogs. Each close path nulls the
        // field, so the next tap builds a fresh one.
        if (mSelvotecDialogContact == null) {
            mSelvotecDialogContact = new AssistentContact();
            mSelvotecDialogContact
                    .setDOnClick(new IDialog() {

                        @Override
                        public void onClickButton(View v) {
                            switch (v.getId()) {
                                case R.id.tv_dialog_contact_doc_assistant_leave_wordrp:
                                    getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
                                    break;
                                // Queues an advice request of type "1". Its success shows
                                // mDialogCallAssistant.
                                case R.id.tv_dialog_contact_doc_assistant_assistantrp:
                                    SendAdviceAPI api = new SendAdviceAPI(AddBankCardFragment.this);
                                    HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                                    break;
                            }
                            if (mSelvotecDialogContact != null) {
                                mSelvotecDialogContact.dismiss();
                                mSelvotecDialogContact = null;
                            }
                        }

                        // Back dismisses the dialog and returns true, so the key is consumed here.
                        @Override
                        public boolean onKeyBack() {
                            mSelvotecDialogContact.dismiss();
                            mSelvotecDialogContact = null;
                            return true;
                        }
                    })
                    .show(getFragmentManager(), "");
        }
    }

    /**
     * Card field length after the last formatting pass. afterTextChanged compares it with the new
     * length to detect deletion.
     */
    int beforeLength = 0;

    /**
     * Fires only when focus arrives on the bank field. The lookup is skipped when the card field
     * has no digits.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String bankCardNumber = etBankCardNumber.getText().toString();
            bankCardNumber = getBankCardNumber(bankCardNumber);
            if (isBankCardNumberRight(bankCardNumber)) {
                HelperFactory.getInstance().getAPIHelper().putNewAPI(new AddBankCardFragment.GetBankInfoApi(this, bankCardNumber));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Inserts a space after each block of four digits. For example, typing the fourth digit gives
     * length 4, so " " is appended and "1234 " becomes the text. Deleting that space leaves length
     * 4 with beforeLength 5, so the last digit is cut too and "123" remains. setText re-enters
     * this method, which records the new length before the outer call sets it again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String bankCardNumber = etBankCardNumber.getText().toString();
        String space = " ";
        if (TextUtils.isEmpty(bankCardNumber)) {
            ivClearInput.setVisibility(View.INVISIBLE);
        } else {
            ivClearInput.setVisibility(View.VISIBLE);
            int length = bankCardNumber.length();
            boolean isRight = false;
            // 4, 9, 14 and so on are the lengths at which a block of four digits has just been
            // completed, each earlier block being followed by one space.
            if (length == 4 || length == 9 || length == 14 || length == 19 || length == 24 || length == 29 || length == 34) {
                isRight = true;
            }
            if (beforeLength > length && isRight) {
                etBankCardNumber.setText(bankCardNumber.substring(0, length - 1));
            } else if (isRight) {
                etBankCardNumber.setText(bankCardNumber + space);
            }
            // Moves the cursor to the end, because setText would otherwise leave it at the start.
            etBankCardNumber.setSelection(etBankCardNumber.length());
            beforeLength = etBankCardNumber.length();
        }
        refreshBtnState();
    }

    /**
     * Enables the button only when the agreement is ticked and the card, bank and city fields are
     * non-blank after trimming. Any one of them failing disables it.
     */
    private void refreshBtnState() {
        String bankCardNumber = etBankCardNumber.getText().toString();
        String belongToBank = etBelongToBank.getText().toString();
        String openAccountCity = etOpenAccountCity.getText().toString();
        bankCardNumber = bankCardNumber == null ? "" : bankCardNumber.trim();
        belongToBank = belongToBank == null ? "" : belongToBank.trim();
        openAccountCity = openAccountCity == null ? "" : openAccountCity.trim();
        if (!isAgreementChosen || TextUtils.isEmpty(bankCardNumber) || TextUtils.isEmpty(belongToBank) || TextUtils.isEmpty(openAccountCity)) {
            btnNextStep.setEnabled(false);
        } else {
            btnNextStep.setEnabled(true);
        }
    }

    /**
     * True when at least one digit remains after non-digits are stripped. Length is not checked,
     * so "12" passes and "" fails.
     */
    private boolean isBankCardNumberRight(String bankCardNumber) {
        String tempNumber = getBankCardNumber(bankCardNumber);
        Pattern pattern = Pattern
                .compile("[0-9]+");
        Matcher matcher = pattern.matcher(tempNumber);
        return matcher.matches();
    }

    /**
     * Removes every character outside 0 to 9. For example, "6222 0201" becomes "62220201".
     */
    private String getBankCardNumber(String bankCardNumber) {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(bankCardNumber);
        bankCardNumber = matcher.replaceAll("").trim();
        return bankCardNumber;
    }

    /**
     * Looks up the bank for a card number and updates the bank name and logo on this fragment.
     */
    class GetBankInfoApi extends AbsAPIRequestNew<AddBankCardFragment, BankEntity> {
        public GetBankInfoApi(AddBankCardFragment reference, String bankCardNumber) {
            super(reference);
            putParams("bankCardNo", bankCardNumber);
        }

        @Override
        public Class<BankEntity> getClazz() {
            return BankEntity.class;
        }

        @Override
        public String getApi() {
            return "bank_getbankinfo4cardno";
        }

        @Override
        public void onSuccess(AddBankCardFragment addBankCardFragment, BankEntity entity) {
            // Only "1" fills the bank name. Otherwise the name is left as typed and only the logo
            // is cleared.
            if (TextUtils.equals(entity.content.isHasBankInfo, "1")) {
                BankListEntity.Bank bankInfo = entity.content.bankInfo;
                AddBankCardFragment.this.etBelongToBank.setText(bankInfo.bankName);
                AddBankCardFragment.this.etBelongToBank.setSelection(AddBankCardFragment.this.etBelongToBank.length());
                if (TextUtils.equals(bankInfo.isDefaultIcon, "0")) {
                    HelperFactory.getInstance().getImaghelper().load(bankInfo.bankSmallImgUrl, AddBankCardFragment.this.ivBankLogo, R.drawable.biz_account_default_bank_logo);
                    AddBankCardFragment.this.mBankLogoUrl = bankInfo.bankSmallImgUrl;
                    AddBankCardFragment.this.ivBankLogo.setVisibility(View.VISIBLE);
                    AddBankCardFragment.this.tvBelongToBank.setVisibility(View.GONE);
                } else {
                    AddBankCardFragment.this.mBankLogoUrl = "";
                    AddBankCardFragment.this.ivBankLogo.setVisibility(View.GONE);
                    AddBankCardFragment.this.tvBelongToBank.setVisibility(View.VISIBLE);
                }
            } else {
                AddBankCardFragment.this.mBankLogoUrl = "";
                AddBankCardFragment.this.ivBankLogo.setVisibility(View.GONE);
                AddBankCardFragment.this.tvBelongToBank.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onError(AddBankCardFragment addBankCardFragment, int error_code, String error_msg) {
            // A failed lookup clears the logo and shows the label, but leaves the typed bank name
            // unchanged.
            AddBankCardFragment.this.mBankLogoUrl = "";
            AddBankCardFragment.this.ivBankLogo.setVisibility(View.GONE);
            AddBankCardFragment.this.tvBelongToBank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, so it reaches the fragment only through the reference passed to onSuccess, never
     * through an outer instance.
     */
    public static class SendAdviceAPI extends AbsAPIRequestNew<AddBankCardFragment, ResponseData> {

        public SendAdviceAPI(AddBankCardFragment reference) {
            super(reference);
            putParams("adviceType", "1");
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
        public void onSuccess(AddBankCardFragment homeServiceFragment, ResponseData content) {
            // Returns without showing anything when the fragment reference or the response is
            // missing.
            if (null == homeServiceFragment || null == content) {
                return;
            }
            // Shows the confirmation dialog that init built with the shared DialogContactAssistant
            // handler.
            homeServiceFragment.mDialogCallAssistant.showD(homeServiceFragment.getFragmentManager());
        }

        @Override
        public void onError(AddBankCardFragment addBankCardFragment, int error_code, String error_msg) {
            // Failure gives only a long toast; no dialog is shown.
            ToastUtil.longShow(R.string.send_advice_fail);
        }
    }

}
