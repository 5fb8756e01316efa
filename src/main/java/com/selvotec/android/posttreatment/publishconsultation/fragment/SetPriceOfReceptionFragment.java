/*
 * Builds the price form in code and drives two requests. onCreateView reads the setting data from
 * the hosting activity's Intent, fills the price in from it and queues GetEvectionCostInfoApi,
 * whose result dealSuccess applies. The button runs addEvectionNet, which checks the price, stores
 * it in the shared AddConsultNetData and queues AddEvectionNetsApi. dealSuccessData and
 * dealErrorData then clear mIsAdding so the button works again.
 */
package com.selvotec.android.posttreatment.publishconsultation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.publishconsultation.PubConsultationConst;
import com.selvotec.android.posttreatment.publishconsultation.activity.PublishConsultationSetDateActivity;
import com.selvotec.android.posttreatment.publishconsultation.api.AddEvectionNetsApi;
import com.selvotec.android.posttreatment.publishconsultation.api.GetEvectionCostInfoApi;
import com.selvotec.android.posttreatment.publishconsultation.entity.AddConsultNetData;
import com.selvotec.android.posttreatment.publishconsultation.entity.AddEvectionNetEntity;
import com.selvotec.android.posttreatment.publishconsultation.entity.GetEvectionCostInfoEntity;

/**
 * 设置出诊费用: the price step of publishing a trip. It shows the chosen place, fills the price in
 * from the server's cost info, and on "下一步" adds the trip's net with that price; the date step
 * follows with the new net's id.
 */
public class SetPriceOfReceptionFragment extends Fragment {

    /**
     * Comes from the hosting activity's Intent and is shared: addEvectionNet writes the price into
     * it, and the same object goes on to the date step. It is null if the extra is missing, and
     * then the button does nothing.
     */
    private AddConsultNetData mConsultNetData;
    private TextView mTvCostDesc;
    private EditText mEtPrice;
    private TextView mBtnNext;
    /** an add request is on its way, so "下一步" waits */
    private boolean mIsAdding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = dp(15);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView tvPlace = new TextView(getActivity());
        tvPlace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvPlace.setTextColor(0xFF333333);
        content.addView(tvPlace);

        mTvCostDesc = new TextView(getActivity());
        mTvCostDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTvCostDesc.setTextColor(0xFF999999);
        mTvCostDesc.setPadding(0, padding, 0, 0);
        content.addView(mTvCostDesc);

        mEtPrice = new EditText(getActivity());
        mEtPrice.setHint("请输入出诊费用(元)");
        // Number input allows digits only, so a price such as 99.5 cannot be typed; the value is
        // still sent as a string.
        mEtPrice.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtPrice.setSingleLine();
        content.addView(mEtPrice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mBtnNext = new TextView(getActivity());
        mBtnNext.setText("下一步");
        mBtnNext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mBtnNext.setTextColor(0xFFFFFFFF);
        mBtnNext.setBackgroundColor(0xFF46A0F0);
        mBtnNext.setGravity(Gravity.CENTER);
        mBtnNext.setPadding(0, dp(12), 0, dp(12));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(30);
        content.addView(mBtnNext, lp);
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addEvectionNet();
            }
        });

        mConsultNetData = (AddConsultNetData) getActivity().getIntent().getSerializableExtra(PubConsultationConst.SETTING_INFO);
        if (mConsultNetData != null) {
            tvPlace.setText("出诊地点: " + mConsultNetData.province + " " + mConsultNetData.city + " " + mConsultNetData.area);
            // A price from the earlier setting comes first, because dealSuccess later fills the
            // field only if it is still empty.
            if (!TextUtils.isEmpty(mConsultNetData.price)) {
                mEtPrice.setText(mConsultNetData.price);
            }
        }
        // This fragment is passed to the request. The request is queued every time the view is
        // created, for example again after the view is rebuilt.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetEvectionCostInfoApi(this));
        return content;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void addEvectionNet() {
        // A second tap while a request is pending, or missing setting data, does nothing; without
        // the flag, two add requests would be sent.
        if (mIsAdding || mConsultNetData == null) {
            return;
        }
        // The text is trimmed first, so input made only of spaces counts as empty and shows the
        // toast.
        String price = mEtPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            ToastUtil.shortShow("请输入出诊费用");
            return;
        }
        // The price is written into the shared data before the request, so the date step receives
        // the same price that was sent.
        mConsultNetData.price = price;
        mIsAdding = true;
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new AddEvectionNetsApi(this, mConsultNetData));
    }

    /**
     * Cost info arrived: the note is shown and the price filled in unless one is there already.
     */
    public void dealSuccess(GetEvectionCostInfoEntity entity) {
        // Returns quietly when the reply or its content is missing.
        if (entity == null || entity.content == null || mEtPrice == null) {
            return;
        }
        if (!TextUtils.isEmpty(entity.content.costDesc)) {
            mTvCostDesc.setText(entity.content.costDesc);
        }
        // A price that is already there is kept. For example, an empty field and a server price of
        // "200" give "200", while a typed "150" stays.
        if (TextUtils.isEmpty(mEtPrice.getText()) && !TextUtils.isEmpty(entity.content.price)) {
            mEtPrice.setText(entity.content.price);
        }
    }

    /**
     * errorCode is not used, and only a non-empty message is shown. The form stays usable without
     * the fee note.
     */
    public void dealError(int errorCode, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.shortShow(msg);
        }
    }

    /**
     * The net was added; the date step goes on with its id.
     */
    public void dealSuccessData(AddEvectionNetEntity entity) {
        // The flag is cleared before any early return, so the button works again even when the
        // reply is empty or the activity is gone.
        mIsAdding = false;
        if (getActivity() == null || entity == null || entity.content == null) {
            return;
        }
        // Hands the new net's id and the shared data, which holds the entered price, to the date
        // step.
        PublishConsultationSetDateActivity.startActivity(getActivity(), entity.content.evectionNetId, mConsultNetData);
    }

    public void dealErrorData(int errorCode, String msg) {
        // Clearing the flag lets the doctor try again after a failed add.
        mIsAdding = false;
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.shortShow(msg);
        }
    }
}
