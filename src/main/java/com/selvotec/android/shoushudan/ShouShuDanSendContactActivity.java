/*
 * Shows the surgery sites proposed for one surgery, lets the doctor check some of them and sends
 * the checked site ids to the server under that surgery's id. The surgery id arrives as the
 * "surgeryId" intent extra. loadData fetches the site list, and setContextInfo inflates one row
 * per site into llContact, while mData keeps the same list in the same order. sendClick later
 * walks the rows by index and reads each site id from mData at that index, so rows and mData must
 * stay aligned. Each row's contact area opens SendContactInfoDialog for its site, and a successful
 * send shows a confirmation dialog that closes the activity.
 */
package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.shoushudan.entity.GetReferSurgerySitesBySurgeryIdEntity;
import com.selvotec.android.shoushudan.entity.SurgerySubmitEntity;
import com.selvotec.android.shoushudan.view.SendContactInfoDialog;

import java.util.ArrayList;

public class ShouShuDanSendContactActivity extends BaseActivity {

    @InjectView(R.id.ll_contacts)
    LinearLayout llContact;
    @InjectView(R.id.tv_send_btn)
    TextView tvSend;
    @InjectView(R.id.tv_send_title)
    TextView tvSendTitle;
    /**
     * Read once in onViewCreated and sent with every request here; it is null if the activity was
     * started without the extra that startActivity puts in.
     */
    private String mSurgeryId;
    /**
     * Replaced wholesale by each successful load; index i here matches the i-th child of
     * llContact, which sendClick relies on.
     */
    private ArrayList<GetReferSurgerySitesBySurgeryIdEntity.Hospital> mData = new ArrayList<>();
    /**
     * Created in onViewCreated and reused for every send; showLoading recreates it only if it is
     * null.
     */
    private Dialog loadingDialog;

    public static void startActivity(Activity activity, String surgeryId) {
        Intent intent = new Intent();
        intent.setClass(activity, ShouShuDanSendContactActivity.class);
        // The key must match the one read back in onViewCreated.
        intent.putExtra("surgeryId", surgeryId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_contact;
    }

    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this, view);
        mSurgeryId = getIntent().getStringExtra("surgeryId");
        loadingDialog = DialogUtils.getProgressDialog(this, " ");
        // The span runs from index 6 to the end, so the first six characters keep the default
        // colour and the last five, 发送给患者, are coloured red.
        SpannableString ss = new SpannableString("选择最终安排发送给患者");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));
        ss.setSpan(colorSpan, 6, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSendTitle.setText(ss);
        loadData();
    }

    @Override
    public void onReload() {
        super.onReload();
        // Re-fetches the site list when the base activity asks for a reload.
        loadData();
    }


    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("发送手术安排");
    }

    /**
     * 得到列表数据
     */
    private void loadData() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorsurgery_getReferSurgerySitesBySurgeryId");
        builder.put("surgeryId", mSurgeryId);
        builder.clazz(GetReferSurgerySitesBySurgeryIdEntity.class);
        builder.callback(new RequestCallbackV2<GetReferSurgerySitesBySurgeryIdEntity>() {
            @Override
            public void onSuccess(long reqId, BaseRequest request, GetReferSurgerySitesBySurgeryIdEntity entity) {
                // A null body or list only shows a toast; rows already on screen stay as they are.
                if (entity == null || entity.content == null) {
                    ToastUtil.longShow("数据出错啦~");
                } else {
                    // mData and the rows are built from the same list, which keeps their order
                    // matched.
                    mData = entity.content;
                    setContextInfo(entity.content);
                }
            }

            @Override
            public void onFailed(long reqId, BaseRequest request, GetReferSurgerySitesBySurgeryIdEntity entity) {
                ToastUtil.longShow(entity.msg);
                // Only a failure changes the base status; a successful load leaves it untouched.
                setStatus(4);
            }
        });
        builder.request();
    }

    public void setContextInfo(ArrayList<GetReferSurgerySitesBySurgeryIdEntity.Hospital> otherHospital) {
        // Clears old rows first so a reload does not append a second copy of every site.
        llContact.removeAllViews();
        for (int i = 0, len = otherHospital.size(); i < len; i++) {
            ViewHolder holder = new ViewHolder();
            // Inflated with a null parent, so the row's layout params come from addView rather
            // than from the item root's own attributes.
            View view = LayoutInflater.from(this).inflate(R.layout.item_shoushudian_send_contact, null, false);
            holder.tvSelectItem = (CheckBox) view.findViewById(R.id.cb_select_item);
            holder.tvHospitalItem = (TextView) view.findViewById(R.id.tv_hospital_item);
            holder.tvDescItem = (TextView) view.findViewById(R.id.tv_desc_item);
            holder.tvShoushuPriceItem = (TextView) view.findViewById(R.id.tv_shoushu_price_item);
            holder.tvShoushuTimeItem = (TextView) view.findViewById(R.id.tv_shoushu_time_item);
            holder.tvAddContact = (TextView) view.findViewById(R.id.tv_add_contact);
            holder.rlContacts = (RelativeLayout) view.findViewById(R.id.rl_contacts);
            holder.tvShoushuContact = (TextView) view.findViewById(R.id.tv_shoushu_contact);
            holder.tvModifyContact = (TextView) view.findViewById(R.id.tv_modify_contact);
            // Captured per row so both listeners open the dialog for their own site.
            final String hospitalSiteId = otherHospital.get(i).hospitalSiteId;
            holder.rlContacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                addAndModifyContact(hospitalSiteId);
                }
            });
            holder.tvAddContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addAndModifyContact(hospitalSiteId);
                }
            });
            holder.tvHospitalItem.setText(otherHospital.get(i).hospitalName);
            // isPrimary "1" hides the fee line; any other value, null included, shows price, the
            // currency unit and priceExplain after the fee label.
            if (TextUtils.equals("1", otherHospital.get(i).isPrimary)) {
                holder.tvDescItem.setVisibility(View.GONE);
            } else {
                holder.tvDescItem.setVisibility(View.VISIBLE);
                holder.tvDescItem.setText("出诊费：" + otherHospital.get(i).price + "元" + otherHospital.get(i).priceExplain);
            }
            holder.tvShoushuPriceItem.setText("预计手术费用：" + otherHospital.get(i).estimatedPrice + "元");
            holder.tvShoushuTimeItem.setText("预计排上手术时间：" + otherHospital.get(i).estimatedTime);

            // Three cases: both name and mobile empty shows only the add button; both present
            // shows name and mobile on two lines; exactly one empty joins the two without the line
            // break.
            if (TextUtils.isEmpty(otherHospital.get(i).contactName) && TextUtils.isEmpty(otherHospital.get(i).contactMobile)) {
                holder.tvAddContact.setVisibility(View.VISIBLE);
                holder.rlContacts.setVisibility(View.GONE);
            } else {
                holder.tvAddContact.setVisibility(View.GONE);
                holder.rlContacts.setVisibility(View.VISIBLE);
                String content = otherHospital.get(i).contactName + "\n" + otherHospital.get(i).contactMobile;
                if (TextUtils.isEmpty(otherHospital.get(i).contactName) || TextUtils.isEmpty(otherHospital.get(i).contactMobile)) {
                    content = otherHospital.get(i).contactName + otherHospital.get(i).contactMobile;
                }
                holder.tvShoushuContact.setText(content);
            }
            // The holder tag is how sendClick finds each row's checkbox again.
            view.setTag(holder);
            llContact.addView(view);
        }
    }

    /**
     * Holds one row's views; after setContextInfo only the checkbox is read again.
     */
    private class ViewHolder {
        CheckBox tvSelectItem;
        TextView tvHospitalItem;
        TextView tvDescItem;
        TextView tvShoushuPriceItem;
        TextView tvShoushuTimeItem;
        TextView tvAddContact;
        RelativeLayout rlContacts;
        TextView tvShoushuContact;
        TextView tvModifyContact;
    }

    /**
     * Serves both adding and changing a contact; the dialog receives the site id and the surgery
     * id.
     */
    public void addAndModifyContact(String hospitalSiteId) {
        SendContactInfoDialog sendContactInfoDialog = new SendContactInfoDialog(this, hospitalSiteId,mSurgeryId).builder();
        sendContactInfoDialog.show();
    }

    /**
     * 发送按钮
     */
    @OnClick(R.id.tv_send_btn)
    public void sendClick() {
        // Drops rapid repeat taps in addition to the injector's debouncing listener.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Collects checked site ids, each followed by a comma; with sites 12 and 34 checked the
        // result is "12,34,". The empty append adds nothing.
        StringBuffer buffer = new StringBuffer();
        buffer.append("");
        for (int i = 0; i < llContact.getChildCount(); i++) {
            View view = llContact.getChildAt(i);
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder.tvSelectItem.isChecked()) {
                // Row i maps to mData.get(i), relying on setContextInfo having built the rows from
                // mData in order.
                buffer.append(mData.get(i).hospitalSiteId);
                buffer.append(",");
            }
        }
        // The length is 0 only when nothing was checked, because every checked row adds at least a
        // comma.
        if (buffer.toString().length() <= 0) {
            ToastUtil.longShow("请选择后发送");
            return;
        }
        // Disabled until a callback arrives; onSuccess and onFailed both enable it again and hide
        // the loading dialog.
        tvSend.setEnabled(false);
        showLoading();
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorsurgery_sendContactInfo");
        builder.put("userId", User.getInstance().getUserId() + "");
        builder.put("hospitalSiteIds", buffer.toString());
        builder.put("surgeryId", mSurgeryId);
        builder.clazz(SurgerySubmitEntity.class);
        builder.callback(new RequestCallbackV2<SurgerySubmitEntity>() {
            @Override
            public void onSuccess(long reqId, BaseRequest request, SurgerySubmitEntity entity) {
                tvSend.setEnabled(true);
                hideLoading();
                // A null body re-enables the button but only toasts, leaving the activity open for
                // another try.
                if (entity == null || entity.content == null) {
                    ToastUtil.longShow("数据出错啦~");
                } else {
                    // Tapping the dialog's button dismisses it and finishes the activity, ending
                    // this screen.
                    final GeneralDialog dialogSuccess = new GeneralDialog(ShouShuDanSendContactActivity.this).builder();
                    dialogSuccess.setTitle("发送成功");
                    dialogSuccess.setMsg("手术安排已发送给患者，本次预约手术服务已完成，感谢老师的配合协助");
                    dialogSuccess.setPositiveButton("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogSuccess.dismiss();
                            finish();
                        }
                    });
                    dialogSuccess.show();
                }
            }

            @Override
            public void onFailed(long reqId, BaseRequest request, SurgerySubmitEntity entity) {
                tvSend.setEnabled(true);
                hideLoading();
                ToastUtil.longShow(entity.msg);
            }
        });
        builder.request();
    }

    /**
     * Hides the keyboard for the window that v belongs to; does nothing when the system returns no
     * input service.
     */
    public void hindSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void showLoading() {
        // Recreates the dialog with a null message only when the one made in onViewCreated is
        // absent.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.getProgressDialog(this, null);
        }
        // The isShowing check avoids calling show on a dialog already on screen.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        // Does nothing when no dialog exists or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
