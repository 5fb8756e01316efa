/*
 * Lets the doctor refuse a member order. The caller passes an order id and a list of reason
 * strings, and init wraps each string in a RefuseReason item that RefuseAdapter displays. Clicking
 * a row stores its index in mSelected, shows or hides the free-text box and unlocks the commit
 * button. commit checks the selection, any typed text and the network before sending the refuse
 * request. On success the caller gets RESULT_OK and the screen closes; on failure only a toast is
 * shown. The progress dialog is built once and reused across attempts.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.familydoctor.adapter.RefuseAdapter;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorOrderDetailEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 拒绝会员(家庭医生)订单: 从订单详情带来的拒绝理由里选一条, 选"其他"时须填写原因; 提交成功后以 RESULT_OK 关闭.
 */
public class FamilyDoctorRefuseActivity extends AbsBaseActivity {

    /**
     * These extra keys are shared by startActivityForResult and init, so both must change
     * together.
     */
    private static final String EXTRA_ORDER_ID = "fdOrderId";
    private static final String EXTRA_REASONS = "refuseReason";
    /**
     * A reason whose text contains this substring counts as the free-text case in isOther.
     */
    private static final String OTHER = "其他";

    private String fdOrderId;
    private final List<FamilyDoctorOrderDetailEntity.ContentBean.RefuseReason> mReasons = new ArrayList<>();
    /**
     * Index into mReasons of the chosen row. It stays -1 until the first click, and commit treats
     * any out-of-range value as nothing chosen.
     */
    private int mSelected = -1;
    private EditText etOtherReason;
    private TextView tvCommit;
    private Dialog mProgressDialog;

    /**
     * A null reason list is accepted. init then shows an empty list, and commit can never pass its
     * selection check.
     */
    public static void startActivityForResult(Activity activity, String fdOrderId, ArrayList<String> refuseReason, int requestCode) {
        Intent intent = new Intent(activity, FamilyDoctorRefuseActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, fdOrderId);
        intent.putStringArrayListExtra(EXTRA_REASONS, refuseReason);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_familydoctor_refuse_reason;
    }

    @Override
    protected void init() {
        fdOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        ArrayList<String> reasons = getIntent().getStringArrayListExtra(EXTRA_REASONS);
        if (reasons != null) {
            for (String reason : reasons) {
                // Only the text is set, so refuseType on these items stays null and isOther
                // decides from the text alone.
                FamilyDoctorOrderDetailEntity.ContentBean.RefuseReason item = new FamilyDoctorOrderDetailEntity.ContentBean.RefuseReason();
                item.setReason(reason);
                mReasons.add(item);
            }
        }

        ((TextView) findViewById(com.suirui.zhumu.R.id.title)).setText("拒绝原因");
        etOtherReason = (EditText) findViewById(R.id.et_other_reason);
        etOtherReason.setVisibility(View.GONE);
        tvCommit = (TextView) findViewById(R.id.tv_commit);
        // Commit stays grey and unclickable until a row is clicked, so it cannot be pressed while
        // mSelected is still -1.
        setCommitEnabled(false);

        final RefuseAdapter adapter = new RefuseAdapter(this, mReasons);
        ListView lvReason = (ListView) findViewById(R.id.lv_reason);
        lvReason.setAdapter(adapter);
        lvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                // Every listener here first hands its arguments to
                // MobileDispatcher.monitorListener, then does its own work.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/FamilyDoctorRefuseActivity$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // position can index mReasons directly because the adapter was built over this
                // same list.
                mSelected = position;
                adapter.selectView(position);
                // The text box is shown only for the "other" row. Choosing any other row hides it
                // and closes the keyboard, and commit later reads that visibility to decide
                // whether typed text replaces the chosen reason.
                if (isOther(mReasons.get(position))) {
                    etOtherReason.setVisibility(View.VISIBLE);
                } else {
                    etOtherReason.setVisibility(View.GONE);
                    KeyBoardManager.hide(FamilyDoctorRefuseActivity.this, etOtherReason);
                }
                // Any click enables commit, and nothing later disables it again.
                setCommitEnabled(true);
            }
        });

        findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/FamilyDoctorRefuseActivity$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Finishes without setting a result, so the caller receives the default cancelled
                // result.
                finish();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/familydoctor/FamilyDoctorRefuseActivity$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                commit();
            }
        });
    }

    /**
     * Returns true when refuseType equals "5" or the text contains OTHER. For example, a reason
     * "其他原因" with a null type still counts.
     */
    private boolean isOther(FamilyDoctorOrderDetailEntity.ContentBean.RefuseReason reason) {
        return "5".equals(reason.getRefuseType()) || (reason.reason != null && reason.reason.contains(OTHER));
    }

    /**
     * Disabling only removes clickability and swaps in the grey background; the button stays
     * visible.
     */
    private void setCommitEnabled(boolean enabled) {
        tvCommit.setClickable(enabled);
        tvCommit.setBackgroundResource(enabled ? R.drawable.ptt_button_blue : R.drawable.biz_shape_backgroud_gray);
    }

    private void commit() {
        // Checks the index before mReasons.get. This also covers an empty list, where size is 0
        // and every index fails.
        if (mSelected < 0 || mSelected >= mReasons.size()) {
            ToastUtil.shortShow("请选择原因");
            return;
        }
        String reason = mReasons.get(mSelected).reason;
        // A visible box means "other" is selected. The trimmed typed text then replaces the list
        // text, and whitespace-only input is rejected; for example, "  busy " is sent as "busy".
        if (etOtherReason.getVisibility() == View.VISIBLE) {
            String other = etOtherReason.getText().toString().trim();
            if (TextUtils.isEmpty(other)) {
                ToastUtil.shortShow("请输入原因");
                return;
            }
            reason = other;
        }
        // The network check runs after input validation, so input errors are reported first. It
        // runs before the dialog appears, so no request starts while offline.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            return;
        }
        // The keyboard is closed and the dialog shown before the request, and both callbacks hide
        // the dialog again.
        KeyBoardManager.hide(this, etOtherReason);
        showProgress();
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorfamilydoctor_refuseOrder");
        builder.clazz(ResponseData.class);
        // Sends the id exactly as received; getStringExtra gives null if the starter passed none.
        builder.put("fdOrderId", fdOrderId);
        builder.put("refuseReason", reason);
        builder.callback(new RequestCallbackV2<ResponseData>() {
            @Override
            public void onSuccess(long requestId, BaseRequest request, ResponseData responseEntity) {
                hideProgress();
                // RESULT_OK lets the caller tell a completed refusal apart from the cancel
                // button's default result.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(long requestId, BaseRequest request, ResponseData responseEntity) {
                hideProgress();
                // A null response is reported with the no-internet text; otherwise the server's
                // msg is shown. The screen stays open so the doctor can try again.
                ToastUtil.longShow(responseEntity == null ? getString(R.string.no_internet) : responseEntity.msg);
            }
        });
        builder.request();
    }

    private void showProgress() {
        // The dialog is built lazily once and reused, and the isShowing check keeps repeated
        // commits from calling show twice.
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    private void hideProgress() {
        // Works even if showProgress never ran, because the dialog is checked for null first.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }
}
