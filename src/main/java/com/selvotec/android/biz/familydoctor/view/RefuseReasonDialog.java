package com.selvotec.android.biz.familydoctor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorOrderDetailEntity.ContentBean.RefuseReason;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.activities.manager.IRefuseReasonParamsListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RefuseReasonDialog {
    public static Dialog getRefuseTelOrderDialog(final Activity act, final IRefuseReasonParamsListener paramsListener,
                                                 View.OnClickListener onClickListener, final List<RefuseReason> reason) {

        LayoutInflater inflater = (LayoutInflater) act.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_familydoctor_refuse_reason, null);
        ImageView btnCancel = (ImageView) view.findViewById(R.id.iv_cancle); //关闭按钮
        TextView tvTitle = (TextView) view.findViewById(com.suirui.zhumu.R.id.title);
        if (StringUtils.isNotEmpty(paramsListener.getDialogTitle())) {
            tvTitle.setText(paramsListener.getDialogTitle());
        }
        final ListView lvReason = (ListView) view.findViewById(R.id.lv_reason);
        final TextView tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        final EditText footer = (EditText) view.findViewById(R.id.et_other_reason);
        if (StringUtils.isNotEmpty(paramsListener.getCommitText())) {
            tvCommit.setText(paramsListener.getCommitText());
        }
        footer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    int textlength = s.toString().trim().length();
                    if (textlength > 50) {
                        ToastUtil.longShow("最多输入50个字");
                        footer.setText(s.toString().trim().substring(0, 50));
                        footer.setSelection(s.toString().trim().substring(0, 50).length());
                    }
                }
            }
        });
        final ReasonAdapter reasonAdapter = new ReasonAdapter(act, reason);
        lvReason.setAdapter(reasonAdapter);
        lvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/view/RefuseReasonDialog$2",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                if (StringUtils.isNotEmpty(reason.get(position).getRefuseType()) && reason.get(position).getRefuseType().equals("5")
                        && footer != null) {
                    footer.setVisibility(View.VISIBLE);
                } else {
                    footer.setVisibility(View.GONE);
                    KeyBoardManager.hide(act, footer);
                }
                reasonAdapter.selectView(position);
                paramsListener.setSelectItem(position);
                tvCommit.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.ptt_button_blue));
                tvCommit.setClickable(true);
            }
        });
        btnCancel.setOnClickListener(onClickListener);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/view/RefuseReasonDialog$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                KeyBoardManager.hide(act, footer);
                UmengUtil.umengClick(act, "medclinic_detailpage_refuse_confirm");
                if (footer.getVisibility() == View.VISIBLE) {
                    if (StringUtils.isEmpty(footer.getText().toString().trim())) {
                        ToastUtil.longShow("请填写不能开药原因");
                        return;
                    } else {
                        paramsListener.onOtherReasonResult(footer.getText().toString());
                    }
                }
                onClickListener.onClick(tvCommit);
            }
        });
        for (int i = 0; i < reason.size(); i++) {
            if (reason.get(i).isChose == 1) {
                tvCommit.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.ptt_button_blue));
                tvCommit.setClickable(true);
                break;
            } else {
                tvCommit.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.biz_shape_backgroud_gray));
                tvCommit.setClickable(false);
            }
        }

        final Dialog dialog = new Dialog(act, R.style.FloatNormalDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reasonAdapter.selectView(-1);
            }
        });
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    public static class ReasonAdapter extends BaseAdapter {
        private Context context;
        private List<RefuseReason> reason;

        public ReasonAdapter(Context context, List<RefuseReason> reason) {
            this.context = context;
            this.reason = reason;
        }

        public void selectView(int position) {
            for (int i = 0; i < reason.size(); i++) {
                if (i == position) {
                    reason.get(i).isChose = 1;
                } else {
                    reason.get(i).isChose = 0;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return reason.size();
        }

        @Override
        public Object getItem(int position) {
            return reason.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.dialog_familydoctor_refuse_reason_item, null);
            TextView tvReasonContent = (TextView) view.findViewById(R.id.tv_reason_content);
            tvReasonContent.setText(reason.get(position).reason);
            if (reason.get(position).isChose == 0) {
                tvReasonContent.setCompoundDrawablesWithIntrinsicBounds(context.getResources().
                                getDrawable(R.drawable.net_consult_setting_no_checked)
                        , null, null, null);
            } else {
                tvReasonContent.setCompoundDrawablesWithIntrinsicBounds(context.getResources().
                                getDrawable(R.drawable.net_consult_setting_checked)
                        , null, null, null);
            }
            return view;
        }

    }
}
