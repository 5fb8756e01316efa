/*
 * Shows a prescription detail inside the host activity. init reads the url and isHiddenModify
 * extras from the activity's intent, binds views, opens the event bus and requests the operate
 * info for the order id. The API answers through succCallBack, which stores the order, detail and
 * patient ids, loads the page into the WebView and shows or hides the bottom bar; failCallBack
 * shows the message and sets the error status. Tapping modify launches PrescribePatientActivity
 * with the stored ids and type, and a RecipeUpdateEvent finishes the host activity.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.api.RecipeDetailShowOperateApi;
import com.selvotec.android.onlineprescribe.entity.RecipeDetailShowOperateEntity;
import com.selvotec.android.onlineprescribe.event.RecipeUpdateEvent;

/**
 * @Description: 处方详情
 */

public class RecipeDetailFragment extends AbsBaseFragment {

    @InjectView(R.id.tv_alter)
    TextView tvAlter;
    @InjectView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @InjectView(R.id.webView)
    WebView webView;

    private String url, type;
    private boolean isHiddenModify;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    private FragmentActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because getExtras reads the intent through it during init.
        activity = getActivity();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_f_recipe_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Extras must be read before requestData, which derives the order id from url.
        getExtras();
        ButterKnife.inject(this, contentView);
        openEventBus();
        requestData();
    }

    private void getExtras() {
        Intent intent = activity.getIntent();
        url = intent.getStringExtra("url");
        isHiddenModify = intent.getBooleanExtra("isHiddenModify", false);


    }


    /**
     * Returns the value of the first query parameter after the first '?', whatever its name; for
     * example "a/b?id=42&x=1" gives "42". With no '?' the result is the empty string.
     */
    private String getOrderId(String url) {
        String orderId = "";
        if (url.indexOf("?") != -1) {
            String data = url.substring(url.indexOf("?") + 1);
            String[] valuesFirstArray = data.split("&");
            String[] valuesSecondArray = valuesFirstArray[0].split("=");
            orderId = valuesSecondArray[1];
        }
        return orderId;
    }

    @OnClick({R.id.tv_alter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_alter:
                UmengUtil.umengClick(getActivity(), "prescribe_recipedetail_modify");
                // recipeDetailId, patientId and type are set only in succCallBack, so before a
                // successful response they are still null.
                PrescribePatientActivity.startActivity(getActivity(), orderId, recipeDetailId, patientId, RecipeDetailActivity.CODE_ALTER, type);
                break;
        }
    }

    private String orderId;
    private String recipeDetailId;
    private String patientId;

    private void requestData() {
        // A nonempty orderId from an earlier response is reused instead of parsing the url again.
        if (TextUtils.isEmpty(orderId)) {
            orderId = getOrderId(url);
        }
        RecipeDetailShowOperateApi recipeDetailShowOperateApi = new RecipeDetailShowOperateApi(this, orderId, isHiddenModify);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(recipeDetailShowOperateApi);
    }

    public void succCallBack(RecipeDetailShowOperateEntity recipeDetailShowOperateEntity) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        orderId = recipeDetailShowOperateEntity.content.recipeOrderId;
        recipeDetailId = recipeDetailShowOperateEntity.content.recipeDetailId;
        patientId = recipeDetailShowOperateEntity.content.patientId;
        // The WebView loads the original url passed through EncodeParasUtils, not an address built
        // from the returned ids.
        webView.loadUrl(EncodeParasUtils.generateWebViewUrl(url));
        webView.setWebViewClient(new CWWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        if (recipeDetailShowOperateEntity.content.isShowOperate()) {
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            rlBottom.setVisibility(View.GONE);
        }
        // Stored last; onClick passes it to the patient screen as the edit or reopen type.
        type = recipeDetailShowOperateEntity.content.editOrReOpen;
    }

    public void failCallBack(String msg) {
        ToastUtil.longShowCommon(msg);
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }

    public void onEvent(RecipeUpdateEvent event) {
        getActivity().finish();
    }
}
