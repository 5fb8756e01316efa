/*
 * Final step of creating an expert team. It lists the chosen members, lets the user pick a
 * consultation price, and submits the team. startActivity passes the members, title and specialty
 * as extras; onViewCreated reads them, builds the list with a header and footer, and then requests
 * the price list. The price response fills priceListEntity, which the footer's price row turns
 * into a choice dialog, and the commit button validates the selection before submitting. Both
 * requests report through the shared success and failure callbacks and are told apart by their
 * stored request ids.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.adapter.CreateDoctorItemAdapter;
import com.selvotec.android.pharma.doctorgroup.entity.CommitSuccessEntity;
import com.selvotec.android.pharma.doctorgroup.entity.PriceListEntity;
import com.selvotec.android.pharma.doctorgroup.entity.TeamMemberEntity;
import com.selvotec.android.pharma.doctorgroup.view.AddMemberSelectRoleDialog;

import java.util.ArrayList;
import java.util.List;

public class NewCreateTeamCommitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Id returned by the price request; the callbacks compare against it to recognise that
     * response.
     */
    private long getDataRequestId;
    /**
     * Id returned by the submit request, compared in onRequestSuccess the same way.
     */
    private long commitRequestId;
    private ListView docList;
    private CreateDoctorItemAdapter createDoctorItemAdapter;
    private RelativeLayout rlSelectPrice;
    private TextView tvCommit;
    private TextView tvPrice;

    ArrayList<TeamMemberEntity> memberEntities;
    private List<String> priceSelectList;
    private AddMemberSelectRoleDialog dialogPrice;

    /**
     * Stays null until the price request succeeds; while it is null, tapping the price row does
     * nothing.
     */
    private PriceListEntity priceListEntity;
    /**
     * The chosen price with its "元" suffix removed, for example "200元" becomes "200". A null or
     * empty value blocks commit.
     */
    private String priceSelect;
    private Dialog mProgressDialog;
    private String teamTitle;
    private String teamGoodAt;

    public static void startActivity(Activity context, ArrayList<TeamMemberEntity> memberEntities, String teamTitle, String teamGoodAt) {
        Intent intent = new Intent(context, NewCreateTeamCommitActivity.class);
        // TeamMemberEntity goes across as a parcelable list, so the type must implement
        // Parcelable.
        intent.putParcelableArrayListExtra("list", memberEntities);
        intent.putExtra("teamTitle", teamTitle);
        intent.putExtra("teamGoodAt", teamGoodAt);
        context.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {

        titlebar.setTitle("专家团队—设置专家和价格");
        // The back item only finishes this screen.
        TitleBarItem backItem = titlebar.newLeftItem();
        backItem.setText("返回");
        backItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/activity/NewCreateTeamCommitActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_create_team_commit_layout;
    }

    @Override
    protected void onViewCreated(View view) {

        docList = (ListView) view.findViewById(R.id.doc_list);

        // If the member list is missing, initWidget is skipped. The adapter and the footer holding
        // the price row and commit button then never exist, so neither can be tapped.
        if (getIntent() != null) {
            memberEntities = getIntent().getParcelableArrayListExtra("list");
            teamTitle = getIntent().getStringExtra("teamTitle");
            teamGoodAt = getIntent().getStringExtra("teamGoodAt");

            if (memberEntities != null) {
                initWidget();
            }

        } else {
            ToastUtil.shortShow("数据传递错误");
        }

        // The price request is sent even when the intent data was missing.
        getData();
    }

    private void getData() {

        // Offline sets status 4, the same status a failed price request sets. Otherwise status 2
        // is set before sending.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            setStatus(4);
        } else {
            setStatus(2);
            BaseRequest.Builder builder = newRequestBuilder();
            builder.api("doctorteam_getDoctorTeamPrice");
            builder.clazz(PriceListEntity.class);
            // spaceId is sent as a string by concatenating it with an empty string.
            builder.put("spaceId", "" + User.getInstance().getSpaceId());
            getDataRequestId = builder.request();
        }

    }

    private void commitData() {

        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
        } else {

            // Checks run in order: network, then a lead expert (an index of -1 means none is
            // chosen), then a price. Only the first failing check shows its toast.
            if (createDoctorItemAdapter.getSelectIndex() == -1) {
                ToastUtil.shortShow("请选择领衔专家");
            } else if (TextUtils.isEmpty(priceSelect)) {
                ToastUtil.shortShow("请选择接诊价格");
            } else {

                showProgress();

                BaseRequest.Builder builder = newRequestBuilder();
                builder.api("doctorteam_submitDoctorTeam");
                builder.clazz(CommitSuccessEntity.class);
                builder.put("createSpaceId", "" + User.getInstance().getSpaceId());
                builder.put("teamPrice", priceSelect);
                builder.put("teamSpecialize", teamGoodAt);
                // The adapter's member data is serialised to JSON with Gson; the field is omitted
                // when that data is null.
                if (createDoctorItemAdapter.getData() != null) {
                    builder.put("memberInfo", new Gson().toJson(createDoctorItemAdapter.getData()));
                }
                builder.put("teamTitle", teamTitle);
                commitRequestId = builder.request();
            }

        }
    }

    /**
     * Does nothing if the dialog was never created or is not showing.
     */
    public void hideProgress() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.cancel();
            }
        }
    }

    /**
     * The dialog is created once and then reused; show is skipped if it is already visible.
     */
    public void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    protected void onRequestSuccess(long id, BaseRequest request, ResponseEntity response) {

        // Runs for either request id, so both responses clear the loading state and the progress
        // dialog.
        setStatus(3);
        hideProgress();

        if (getDataRequestId == id) {
            priceListEntity = (PriceListEntity) response;

        } else if (commitRequestId == id){
            CommitSuccessEntity responseEntity = (CommitSuccessEntity) response;
            if (responseEntity != null && responseEntity.getContent() != null) {

                // Success is the string "1", matched case-insensitively. Any other value leaves
                // the user on this screen with no message.
                if ("1".equalsIgnoreCase(responseEntity.getContent().isSuccess)) {
                    NewCreateTeamSuccessActivity.startActivity(NewCreateTeamCommitActivity.this);
                }

            } else {
                ToastUtil.longShow(response.msg);
            }
        }
    }

    @Override
    protected boolean onRequestFailed(long id, BaseRequest request, ResponseEntity response) {

        // A failure of either request hides the progress dialog, but only a price failure sets
        // status 4. The message comes from the response, or the no-internet text when there is
        // none.
        hideProgress();

        if (getDataRequestId == id) {
            setStatus(4);
        }

        if (response != null) {
            ToastUtil.shortShow(response.msg);
        } else {
            ToastUtil.longShow(R.string.no_internet);
        }
        return super.onRequestFailed(id, request, response);
    }

    @Override
    public void onReload() {
        getData();
    }

    private void initWidget() {

        // The header and footer are added before setAdapter, which ListView required before API
        // 19.
        View headerView = getHeadrView();

        if (headerView != null) {
            docList.addHeaderView(headerView);
        }

        View footerView = getFooterView();
        if (footerView != null) {
            docList.addFooterView(footerView);
        }

        createDoctorItemAdapter = new CreateDoctorItemAdapter(this, memberEntities);
        docList.setAdapter(createDoctorItemAdapter);

    }

    private View getHeadrView() {
        return LayoutInflater.from(this).inflate(R.layout.header_new_create_team_commit_layout, null);
    }

    /**
     * The price row, commit button and price text fields are assigned only here, so they exist
     * only after initWidget has run.
     */
    private View getFooterView() {
        View view = LayoutInflater.from(this).inflate(R.layout.footer_new_create_team_commit_layout, null);
        rlSelectPrice = (RelativeLayout) view.findViewById(R.id.rl_select_price);
        rlSelectPrice.setOnClickListener(this);
        tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);

        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        return view;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/pharma/doctorgroup/activity/NewCreateTeamCommitActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {

            case R.id.tv_commit:
                commitData();
                break;

            case R.id.rl_select_price:
                showSelectPriceDialog();
                break;
        }
    }

    private void showSelectPriceDialog() {

        // Requires a loaded price list; before the price response arrives, the tap is ignored.
        if (priceListEntity != null && priceListEntity.content != null && priceListEntity.content.getPrice() != null) {

            // Closes any dialog still showing before a fresh one is built from the current prices.
            if (dialogPrice != null && dialogPrice.isShowing()) {
                dialogPrice.dismiss();
            }

            priceSelectList = new ArrayList<>();

            for (String price : priceListEntity.content.getPrice()) {
                // Builds display labels by appending the currency sign, for example ["100","200"]
                // becomes ["100元","200元"].
                priceSelectList.add(price + "元");
            }

            dialogPrice = new AddMemberSelectRoleDialog(this, R.style.date_select_dialog, priceSelectList);
            dialogPrice.setConfirmClickListener(new AddMemberSelectRoleDialog.OnConfirmClickListener() {
                @Override
                public void onConfirm(String role) {
                    // Strips every "元" from the chosen label to get the value sent as teamPrice,
                    // and shows the full label in tvPrice.
                    priceSelect = role.replace("元", "");
                    tvPrice.setText(role);
                }
            });

            dialogPrice.show();

        }

    }
}
