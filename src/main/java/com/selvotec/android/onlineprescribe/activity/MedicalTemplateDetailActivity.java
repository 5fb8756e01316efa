/*
 * Loads one template's medicines into a ListView built in code. On 使用 it hands a copy of them to
 * PrescribeInfoHelper, then opens the prescription screen and closes itself. mDrugs is shared by
 * the adapter and the action bar button: the request callback refills it and notifies the adapter,
 * and the button does nothing until the list holds a drug. The template id arrives only through
 * the intent extra that startActivity sets.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.adapter.CommonMedicineInUseRecipeAdapter;
import com.selvotec.android.onlineprescribe.api.GetOneDetailCommonUseApi;
import com.selvotec.android.onlineprescribe.entity.OneDrugDetailEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeDrugEntity;

import java.util.ArrayList;

/**
 * 模板详情 while prescribing: the medicines of one medicine template (recipeDetail_getComRecipeInfo),
 * read only. "使用" puts them on the prescription and opens it, as using a common prescription
 * does.
 */
public class MedicalTemplateDetailActivity extends AbsBaseActivity {

    private static final String EXTRA_COMMON_PRES_ID = "commonPresId";

    private ListView mListView;
    /**
     * This is the same list instance the adapter reads, so it is only cleared and refilled, never
     * replaced.
     */
    private final ArrayList<PrescribeDrugEntity> mDrugs = new ArrayList<PrescribeDrugEntity>();
    private CommonMedicineInUseRecipeAdapter mAdapter;

    public static void startActivity(Activity activity, String commonPresId) {
        Intent intent = new Intent(activity, MedicalTemplateDetailActivity.class);
        intent.putExtra(EXTRA_COMMON_PRES_ID, commonPresId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "模板详情";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "使用";
    }

    @Override
    protected void onActionBarRight(View view) {
        // The tap is ignored while nothing is loaded, after a failed request, or for an empty
        // template, so an empty prescription is never opened.
        if (mDrugs.isEmpty()) {
            return;
        }
        // A copy is handed over, so later clearing or refilling of mDrugs does not touch the list
        // given to the helper.
        PrescribeInfoHelper.getInstance().saveDrugInfos(new ArrayList<PrescribeDrugEntity>(mDrugs));
        PrescribeOpenMedicineActivity.startActivity(this);
        // Closed so that going back from the prescription does not return to the template.
        finish();
    }

    @Override
    protected void init() {
        mListView = new ListView(this);
        mListView.setBackgroundColor(0xFFF0F0F0);
        mAdapter = new CommonMedicineInUseRecipeAdapter(this, mDrugs);
        mListView.setAdapter(mAdapter);
        setContentView(mListView);
        loadData();
    }

    private void loadData() {
        // Without a network the request is not sent and the list stays empty; nothing here
        // retries.
        if (!NetWorkUtil.checkNetWork()) {
            return;
        }
        // The template id is the last constructor argument, taken from the extra; a missing extra
        // passes null.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetOneDetailCommonUseApi(new AbsAPICallback() {
            @Override
            public void onSuccess(ResponseData entity) {
                // A response that arrives after the screen is closing is dropped.
                if (isFinishing()) {
                    return;
                }
                OneDrugDetailEntity detail = (OneDrugDetailEntity) entity;
                // The list is cleared before adding, so a second response does not duplicate rows.
                // A null detail or content leaves the list empty.
                mDrugs.clear();
                if (detail != null && detail.content != null) {
                    if (!TextUtils.isEmpty(detail.content.getCommonPresTitle())) {
                        // The server's template title replaces 模板详情 only when it is non-empty.
                        setTitleText(detail.content.getCommonPresTitle());
                    }
                    if (detail.content.commonDrugsList != null) {
                        mDrugs.addAll(detail.content.commonDrugsList);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtil.longShow(msg);
            }
        }, getIntent().getStringExtra(EXTRA_COMMON_PRES_ID)));
    }
}
