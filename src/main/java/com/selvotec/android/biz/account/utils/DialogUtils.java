/*
 * Builds the app's dialogs: each static factory inflates a layout, fills its text, attaches click
 * handlers, wraps the view in a themed Dialog and returns it unshown, so the caller must call
 * show(). Most factories hand their buttons to a caller-supplied listener and never dismiss the
 * dialog themselves, so that listener must close it. The insurance, booking-type and price dialogs
 * handle their own clicks: they dismiss themselves, and the last two report the user's choice
 * through IOnClickSelected. The certificate, delete-type and expert-team dialogs adjust their
 * window attributes to appear as animated bottom sheets. The price dialog checks typed input with
 * isInteger before reporting it.
 */
package com.selvotec.android.biz.account.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.utils.TextUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.basic.home.SelvotecWebActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.register.NoScrollGridView;
import com.selvotec.android.doctor.adapter.netcase.NetPriceAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consultant.adapter.SelectTypeAdapter;
import com.selvotec.android.doctor.consultant.entity.SelectTypeEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.flow.dialog.WarmHeartIntroductionDialog;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.entity.WarmHeartDialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DialogUtils {
    /**
     * Shows only a message and one button; unlike get1BtnDialog it does no empty check, so the
     * message view stays visible even when msg is empty. The listener receives the button's click
     * and must dismiss the dialog itself.
     */
    public static Dialog get1BtnDialogWithOutTitle(Context contxt, String msg, String btnName, View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) contxt.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_1_btn_without_title, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        Button btnOK = (Button) view.findViewById(R.id.btn_ok);
        tvMsg.setText(msg);
        btnOK.setText(btnName);
        btnOK.setOnClickListener(listener);
        Dialog dialog = new Dialog(contxt, R.style.FloadNormalDialogStyle);
        // Tapping outside the window cancels the dialog without calling the button listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Title-and-message dialog with one button, whose click goes to the listener; the dialog is
     * not dismissed here.
     */
    public static Dialog get1BtnDialog(Context contxt, String title, String msg, String btnName,
                                       View.OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) contxt.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_1_btn, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        Button btnOK = (Button) view.findViewById(R.id.btn_ok);
        // An empty or null title or message hides its view with GONE rather than leaving a blank
        // gap, so for example a null title shows only the message and button.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        }
        btnOK.setText(btnName);
        btnOK.setOnClickListener(listener);
        Dialog dialog = new Dialog(contxt, R.style.FloadNormalDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Two-button confirmation dialog; each button gets its own listener, and neither listener is
     * wrapped, so each must dismiss the dialog when needed. Empty title or message views are
     * collapsed the same way as in get1BtnDialog.
     */
    public static Dialog get2BtnDialog(Context context, String title, String msg, String leftBtnStr, String rightBtnStr, View.OnClickListener listenerLeft, View.OnClickListener listenerRight) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_2_btn, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        Button btnLeft = (Button) view.findViewById(R.id.btn_left);
        Button btnRight = (Button) view.findViewById(R.id.btn_right);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        } else {
            tvMsg.setVisibility(View.GONE);
        }
        btnLeft.setText(leftBtnStr);
        btnRight.setText(rightBtnStr);
        btnLeft.setOnClickListener(listenerLeft);
        btnRight.setOnClickListener(listenerRight);
        // Uses the FloatNormalDialogStyle theme, while the one-button builders use
        // FloadNormalDialogStyle.
        Dialog dialog = new Dialog(context, R.style.FloatNormalDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 设置上班时间
     */
    public static Dialog getSetTime(Context context,
                                    String title, String msg, String leftBtnStr,
                                    String rightBtnStr, View.OnClickListener listenerLeft,
                                    View.OnClickListener listenerRight) {
        // Same title, message and two-button handling as get2BtnDialog, but inflated from the
        // dialog_2_btn_set_time layout.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_2_btn_set_time, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        Button btnLeft = (Button) view.findViewById(R.id.btn_left);
        Button btnRight = (Button) view.findViewById(R.id.btn_right);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        } else {
            tvMsg.setVisibility(View.GONE);
        }
        btnLeft.setText(leftBtnStr);
        btnRight.setText(rightBtnStr);
        btnLeft.setOnClickListener(listenerLeft);
        btnRight.setOnClickListener(listenerRight);
        Dialog dialog = new Dialog(context, R.style.FloatNormalDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * One shared listener receives all five buttons, so it must tell them apart by the string tag
     * set below, not by view identity.
     */
    public static Dialog getCertificateTypeDialog(final Context context, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.FloadAnimateDialogStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_certificate_type, null);
        // A minimum width far larger than any screen makes the layout fill the whole width the
        // window allows.
        layout.setMinimumWidth(10000);
        Button btnId = (Button) layout.findViewById(R.id.btn_id);
        Button btnOfficer = (Button) layout.findViewById(R.id.btn_officer);
        Button btnPassport = (Button) layout.findViewById(R.id.btn_passport);
        Button btnHKPass = (Button) layout.findViewById(R.id.btn_hk_pass);
        Button btnCancel = (Button) layout.findViewById(R.id.btn_cancel);
        // The tags are the certificate type codes passed back through the listener; note that the
        // passport is "1" and the officer certificate "2", the reverse of the button order.
        btnId.setTag("0");//身份证
        btnOfficer.setTag("2");//军官证
        btnPassport.setTag("1");//护照
        btnHKPass.setTag("3");//港澳通行证
        // The cancel button is tagged with the non-numeric "cancel" so the listener can tell it
        // apart from a type code.
        btnCancel.setTag("cancel");
        btnId.setOnClickListener(listener);
        btnOfficer.setOnClickListener(listener);
        btnPassport.setOnClickListener(listener);
        btnHKPass.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        // Window attributes are edited before the content is set: bottom gravity with a zero x
        // offset anchors the sheet to the bottom edge, and the animation style plays when it opens
        // and closes.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.AnimationDialog;
        // Applies the edited parameters to the window; changing lp alone does not update the
        // window.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * 温暖心简介
     */
    public static WarmHeartIntroductionDialog getIntroductionWarmHeartDialog(final Context context, View.OnClickListener listener) {
        // Both buttons share one listener, which must tell them apart by view id.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.biz_introduction_warmheart_dialog, null);
        Button btnLeft = (Button) view.findViewById(R.id.btn_left);
        Button btnRight = (Button) view.findViewById(R.id.btn_right);
        btnLeft.setOnClickListener(listener);
        btnRight.setOnClickListener(listener);
        WarmHeartIntroductionDialog dialog = new WarmHeartIntroductionDialog(context, R.style.FloadNormalDialogStyle);
        // Touching outside the window does not close it, so only the caller's listener can dismiss
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 接收到的温暖心
     */
    public static Dialog getDoctorRecieveWarmHeart(Context context, View.OnClickListener listener, String warmHeartNameKey,
                                                   String warmHeartNameValue, String deliverCount, String deliverContent) {
        // Asks WarmHeartDialogUtils for a key based on the incoming one; the result decides below
        // whether a bundled icon or a downloaded image is shown.
        String nameKey = WarmHeartDialogUtils.getWarmHeartNameKey(warmHeartNameKey);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.biz_doctor_recieve_warmheart_dialog, null);
        Button btn = (Button) view.findViewById(R.id.only_one_btn);
        btn.setOnClickListener(listener);
        TextView tvNum = (TextView) view.findViewById(R.id.warm_heart_num);
        tvNum.setText(deliverCount);
        TextView tvContent = (TextView) view.findViewById(R.id.warm_heart_content);
        tvContent.setText(deliverContent);
        ImageView imageView = (ImageView) view.findViewById(R.id.warm_heart_icon);
        // TextUtils.equals treats two nulls as equal, so a null key with a null lookup result
        // takes the bundled-resource branch.
        boolean isSpanEquals = TextUtils.equals(nameKey, warmHeartNameKey);
        if (isSpanEquals) {
            // When the lookup gives back the same key, the icon comes from a local resource chosen
            // by that key.
            imageView.setImageResource(WarmHeartDialogUtils.findResIdByPosition(warmHeartNameKey));
        } else {
            // Otherwise the icon is loaded from warmHeartNameValue through the app's image helper,
            // with the unaccepted-heart drawable as the placeholder.
            HelperFactory.getInstance().getImaghelper().load(warmHeartNameValue, imageView,
                    R.drawable.biz_flow_post_warm_heart_unaccepted);
        }
        Dialog dialog = new Dialog(context, R.style.FloadNormalDialogStyle);
        // Outside touches don't dismiss it; only the single button's listener can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 展示保险
     */
    public static Dialog getDoctorReceiveInsurance(final Context context, View.OnClickListener listener, final FlowDetailEntity.ContentEntity.InsuranceEntity insuranceEntity) {
        // Builds the insurance gift card from insuranceEntity, which must be non-null with a
        // non-null patientName, or the length calls throw NullPointerException. The dialog is
        // created before the view so the detail link's handler can close it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(context, R.style.FloadNormalDialogStyle);
        View view = inflater.inflate(R.layout.biz_doctor_recieve_insurance_dialog, null);
        Button btn = (Button) view.findViewById(R.id.only_one_btn);
        btn.setOnClickListener(listener);
        TextView tvPatientTitle = (TextView) view.findViewById(R.id.tv_patient_title);
        String patientTitle = insuranceEntity.patientName;
        // A name of at most four characters goes in front of the "送您" suffix; a longer name is
        // dropped and only the suffix shows.
        tvPatientTitle.setText((patientTitle.length() > 4 ? "" : patientTitle) + "送您");
        // Colors the first patientName.length() characters opaque red (ARGB 0xFFFF3A3A); for a
        // three-character name the text has five characters and the first three are highlighted.
        TextUtil.setHeighLightTextView(tvPatientTitle, 0, insuranceEntity.patientName.length(), 0xFFFF3A3A);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        // Shows the price between a yuan sign and the "元" suffix, so a price of 50 becomes "¥50元".
        tvPrice.setText("¥" + insuranceEntity.price + "元");
        TextView tvInsuranceName = (TextView) view.findViewById(R.id.tv_insurance_name);
        tvInsuranceName.setText(insuranceEntity.insuranceName);
        TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
        tvTips.setText(insuranceEntity.remark);
        TextView tvInsuranceDetail = (TextView) view.findViewById(R.id.tv_insurance_detail);
        // Wraps the localized label in an underline tag and parses it with Html.fromHtml so it
        // looks like a link.
        tvInsuranceDetail.setText(Html.fromHtml("<u>" + context.getString(R.string.insurance_detail) + "</u>"));
        tvInsuranceDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Reports the click, with the view, to the monitoring agent before handling it.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/account/utils/DialogUtils$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Utils.isFastClick filters repeated taps so a double tap can't open the web page
                // twice.
                if (!Utils.isFastClick()) {
                    // Opens the insurance detail URL in the in-app web activity, titled with the
                    // same label, then closes the card so it isn't left behind the page.
                    SelvotecWebActivity.startActivity(context, insuranceEntity.insuranceDetailUrl, context.getString(R.string.insurance_detail));
                    dialog.dismiss();
                }
            }
        });
        ImageView imageView = (ImageView) view.findViewById(R.id.insurance_icon);
        HelperFactory.getInstance().getImaghelper().load(insuranceEntity.bigImgUrl, imageView, R.drawable.biz_insurance_big_icon);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 选择删除那一天的数据
     */
    public static Dialog getVipDeleteTypeDialog(final Context context, View.OnClickListener listener) {
        // Three options, one shared listener, told apart by view id; the listener is responsible
        // for dismissal.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.biz_select_delete_type_dialog, null);
        TextView deleteToday = (TextView) view.findViewById(R.id.delete_today);
        TextView deleteAllSameDate = (TextView) view.findViewById(R.id.delete_all_same_date);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        deleteToday.setOnClickListener(listener);
        deleteAllSameDate.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
        Dialog dialog = new Dialog(context, R.style.FloadNormalDialogStyle);
        // Same bottom-sheet window setup as getCertificateTypeDialog, done before the content view
        // is set; no minimum width is forced here.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.AnimationDialog;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 选择新建或加入专家团队
     */
    public static Dialog getCreateExpertTeamDialog(final Context context, View.OnClickListener listener) {
        // Offers joining an existing group as a team, creating a team, or cancel, all through one
        // listener told apart by view id.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pha_create_expert_team_dialog, null);
        TextView tv_group2team = (TextView) view.findViewById(R.id.tv_group2team);
        TextView tv_create_team = (TextView) view.findViewById(R.id.tv_create_team);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_group2team.setOnClickListener(listener);
        tv_create_team.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
        Dialog dialog = new Dialog(context, R.style.FloadNormalDialogStyle);
        // Bottom-anchored, animated window configured exactly like the delete-type sheet.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.AnimationDialog;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 开通vip
     */
    public static Dialog getOpenVipDialog(final Activity context, View.OnClickListener listener) {
        // Requires an Activity rather than any Context, and reuses the WarmHeartIntroductionDialog
        // class for the open-VIP prompt, returned as a plain Dialog.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.biz_go_to_vip_dialog, null);
        TextView cancelOpenVip = (TextView) view.findViewById(R.id.cancel_open_vip);
        TextView openVip = (TextView) view.findViewById(R.id.open_vip);
        cancelOpenVip.setOnClickListener(listener);
        openVip.setOnClickListener(listener);
        WarmHeartIntroductionDialog dialog = new WarmHeartIntroductionDialog(context, R.style.FloadNormalDialogStyle);
        // The prompt can't be closed by tapping outside; only the cancel or open option, through
        // the listener, can end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }


    /**
     * Loading dialog with an animated GIF and a prompt line; outside touches don't dismiss it, so
     * the caller must dismiss it when the work finishes.
     */
    public static Dialog getProgressDialog(Context context, String prompt) {
        Dialog dialog = new Dialog(context, R.style.NoTitleDialogStyle);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout mainView = (LinearLayout) inflater.inflate(
                R.layout.new_layout_progress, null);
        GifImageView gifImageView = (GifImageView) mainView.findViewById(R.id.giv_loading);
        GifDrawable gifDrawable = null;
        // The GIF is read from the app assets; if reading fails the IOException is only printed
        // and the dialog still appears, just without animation.
        try {
            gifDrawable = new GifDrawable(context.getResources().getAssets(), "icon_niudefu_loading.gif");
            // The null check covers a layout without the giv_loading view; the drawable is then
            // simply not shown.
            if (gifImageView != null) {
                gifImageView.setBackground(gifDrawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        TextView textprompt = ButterKnife.findById(mainView, R.id.tv_screen_loading);
        // A null or empty prompt falls back to the localized please-wait string.
        if (TextUtils.isEmpty(prompt)) {
            textprompt.setText(R.string.please_waiting);
        } else {
            textprompt.setText(prompt);
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(mainView);
        return dialog;
    }

    /**
     * 取消预约确认
     */
    public static Dialog getRefuseTelOrderDialog(final Context context, View.OnClickListener listener) {
        // Two buttons sharing one listener, told apart by view id; outside touches don't dismiss
        // the dialog.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_refuse_tel_order, null);
        Button cancel = ButterKnife.findById(view, R.id.btn_cancel);
        Button ok = ButterKnife.findById(view, R.id.btn_confirm);
        cancel.setOnClickListener(listener);
        ok.setOnClickListener(listener);
        Dialog dialog = new Dialog(context, R.style.FloatNormalDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }


    /**
     * Same GIF spinner as getProgressDialog but with no prompt text set and the
     * FloatNormalDialogStyle theme.
     */
    public static Dialog getWaitDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.new_layout_progress, null);
        GifImageView gifImageView = (GifImageView) view.findViewById(R.id.giv_loading);
        GifDrawable gifDrawable = null;
        try {
            gifDrawable = new GifDrawable(context.getResources().getAssets(), "icon_niudefu_loading.gif");
            if (gifImageView != null) {
                gifImageView.setBackground(gifDrawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Dialog dialog = new Dialog(context, R.style.FloatNormalDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 选择预约方式
     */
    public static Dialog getSelectTypeDialog(Context context, SelectTypeEntity.ContentEntity contentEntity, final IOnClickSelected iOnClickSelected) {
        // contentEntity must be non-null; its title, content and footer fill the text views, and
        // its buttons list feeds a grid adapter that tracks which option is selected.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_select_type, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(contentEntity.title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(contentEntity.content);
        TextView tv_foot = (TextView) view.findViewById(R.id.tv_foot);
        tv_foot.setText(contentEntity.footerContent);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        NoScrollGridView gv_type = (NoScrollGridView) view.findViewById(R.id.gv_type);
        final SelectTypeAdapter adapter = new SelectTypeAdapter(contentEntity.buttons);
        gv_type.setAdapter(adapter);
        View btnOK = view.findViewById(R.id.btn_ok);
        final Dialog dialog = new Dialog(context, R.style.FloadNormalDialogStyle);
        // Both outside touches and the back key are disabled, so the close icon and the OK button
        // are the only ways out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        // The close icon only dismisses; the callback isn't called, so the caller learns of no
        // choice.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/account/utils/DialogUtils$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                dialog.dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/account/utils/DialogUtils$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Dismisses first, then passes the adapter's current selection to the callback, so
                // the callback runs with the dialog already closed.
                dialog.dismiss();
                iOnClickSelected.getSelected(adapter.getSelected());
            }
        });
        return dialog;
    }

    /**
     * 设置价格
     */
    public static Dialog getPriceDialog(Context context, List<String> priceList, final int type, final int lowPrice, String priceRange, final IOnClickSelected iOnClickSelected) {
        // type picks the title and unit suffix: 1 for picture-text consultation, 3 for
        // one-question-one-answer, and any other value for follow-up questions.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_set_price, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_price_range = (TextView) view.findViewById(R.id.tv_price_range);
        final EditText et_price = (EditText) view.findViewById(R.id.et_price);
        final TextView tv_danwei = (TextView) view.findViewById(R.id.tv_danwei);
        if (type == 1) {
            tv_title.setText("设置图文咨询价格");
            tv_danwei.setText("元");
        } else if (type == 3) {
            tv_title.setText("设置一问一答价格");
            tv_danwei.setText("元/1次回复");
        } else {
            tv_title.setText("设置追问价格");
            tv_danwei.setText("元/3条回复");
        }
        // An empty priceRange hides the range line instead of showing a blank row.
        if (TextUtils.isEmpty(priceRange)) {
            tv_price_range.setVisibility(View.GONE);
        } else {
            tv_price_range.setVisibility(View.VISIBLE);
            tv_price_range.setText(priceRange);
        }
        TextView btn_close = (TextView) view.findViewById(R.id.btn_close);
        NoScrollGridView gv_price = (NoScrollGridView) view.findViewById(R.id.gv_price);
        // Tapping a preset price in the grid copies it into the edit field and puts the cursor at
        // its end, so the user can keep editing it.
        NetPriceAdapter adapter = new NetPriceAdapter(priceList, new NetPriceAdapter.IPriceSelected() {
            @Override
            public void priceSelected(String price) {
                et_price.setText(price);
                et_price.setSelection(price.length());
            }
        });
        gv_price.setAdapter(adapter);
        View btnOK = view.findViewById(R.id.btn_ok);
        final Dialog dialog = new Dialog(context, R.style.FloadNormalDialogStyle);
        // Tapping outside closes the dialog without calling the callback, like the close button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/account/utils/DialogUtils$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                dialog.dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/account/utils/DialogUtils$6", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Validation order: the text must pass isInteger first, then its numeric value
                // must be at least lowPrice; only then is the dialog dismissed and the price
                // reported.
                String price = et_price.getText().toString();
                if (!isInteger(price)) {
                    // Rejects empty, decimal or negative input, such as "12.5" or "-3", with a
                    // long toast and keeps the dialog open.
                    ToastUtil.longShow("请输入正确的价格");
                } else {
                    // With lowPrice 10, entering "8" shows a toast naming the minimum for the
                    // current type and leaves the dialog open, while "15" passes.
                    if (Str.toInt(price) < lowPrice) {
                        if (type == 1) {
                            ToastUtil.longShow("图文咨询最低价格为" + lowPrice + "元");
                        } else if (type == 3) {
                            ToastUtil.longShow("一问一答最低价格为" + lowPrice + "元");
                        } else {
                            ToastUtil.longShow("追问最低" + lowPrice + "元");
                        }
                    } else {
                        // Dismisses, reports the accepted text unchanged, then clears the field so
                        // a reused dialog starts empty.
                        dialog.dismiss();
                        iOnClickSelected.getSelected(price);
                        et_price.setText("");
                    }
                }
            }
        });
        return dialog;
    }

    /**
     * 判断是否为整数
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    private static boolean isInteger(String str) {
        // Null and empty input are rejected up front, before the pattern runs.
        if (str == null || "".equals(str)) {
            return false;
        }
        // Allows one optional leading plus sign followed by digits only, so "12" and "+5" match
        // while "1.5", "-3" and "1 2" do not; the pattern is compiled on every call.
        Pattern pattern = Pattern.compile("^[+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }


    /**
     * 回调
     */
    public static interface IOnClickSelected {
        /**
         * Receives the accepted price text from getPriceDialog or the selected option from
         * getSelectTypeDialog; in both dialogs it is called only after the dialog has been
         * dismissed.
         */
        public void getSelected(String priceOrType);
    }
}
