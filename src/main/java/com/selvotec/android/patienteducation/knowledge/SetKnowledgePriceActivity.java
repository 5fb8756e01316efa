/*
 * Screen where the user picks one price from a server-supplied list for a recorded answer and then
 * publishes it. startActivity puts a RecordInfoEntity in the launching Intent, and onViewCreated
 * reads it, builds a three-column grid backed by mList and fetches the price list into that list.
 * SetPriceAdapter calls back through ISetPriceInterface to store the chosen price and enable the
 * publish button. onClick then sends the record fields plus that price to the server and finishes
 * with a result code on an errorCode 0 reply.
 */
package com.selvotec.android.patienteducation.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.audio.adapter.SpaceItemDecoration;
import com.selvotec.android.patienteducation.knowledge.adapter.SetPriceAdapter;
import com.selvotec.android.patienteducation.knowledge.entity.CreateAskArticleEntity;
import com.selvotec.android.patienteducation.knowledge.entity.KnowledgePriceEntity;
import com.selvotec.android.patienteducation.knowledge.entity.RecordInfoEntity;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;

import java.util.ArrayList;
import java.util.List;

public class SetKnowledgePriceActivity extends BaseActivity implements SetPriceAdapter.ISetPriceInterface {
    /**
     * Request code used by startActivity, so the launching activity can match it when the result
     * comes back.
     */
    public static final int REQUEST_CODE_SET_PRICE = 0xFFF6;
    /**
     * Passed to setResult as a result code, not used as a request code, when the create request
     * returns errorCode 0.
     */
    public static final int REQUEST_CODE_FINISH = 0x03E9;
    @InjectView(R.id.rv_prices)
    public RecyclerView mRvPrices;
    @InjectView(R.id.tv_publish)
    public TextView mTvPublish;
    @InjectView(R.id.tv_title)
    public TextView tvTitle;
    @InjectView(R.id.tv_bottom_hint)
    public TextView tvBottomHint;
    /**
     * The same list instance is handed to SetPriceAdapter, which flips selection flags on its
     * elements, while the price fetch appends to it.
     */
    private List<KnowledgePriceEntity.PriceEntity> mList;
    private SetPriceAdapter mAdapter;
    /**
     * Price string of the last tapped item, set by setPublishPrice; stays null until the user
     * selects one.
     */
    private String mSelectPrice;
    /**
     * Read from the "recordInfo" extra; supplies askId, attachmentId, duration and putTimes to
     * submit.
     */
    private RecordInfoEntity mRecordInfoEntity;
    private AwaitingDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_price_knowledge_layout;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("知识问答");
    }

    @Override
    protected void onViewCreated(View view) {
        // Must run before any use of the view fields below, since injection is what assigns them.
        ButterKnife.inject(this);
        mList = new ArrayList<KnowledgePriceEntity.PriceEntity>();
        mDialog = new AwaitingDialog();
        mRecordInfoEntity = (RecordInfoEntity) getIntent().getSerializableExtra("recordInfo");
        mRvPrices.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SetPriceAdapter(this, mList, this);
        mRvPrices.addItemDecoration(new SpaceItemDecoration());
        mRvPrices.setAdapter(mAdapter);

        SpannableString spsTitle = new SpannableString("录制成功，您将获取5元奖金");
        // The string is 13 characters long, so the span covers indices 9 to 10 and colours "5元".
        spsTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8C28")),
                spsTitle.length() - 4, spsTitle.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spsTitle);

        SpannableString spsBottomHint = new SpannableString("您可在科普文章查看您的回答");
        // This string is also 13 characters, so indices 3 to 6 are coloured, which is "科普文章".
        spsBottomHint.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8C28")),
                spsBottomHint.length() - 10, spsBottomHint.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBottomHint.setText(spsBottomHint);
        // Called after inject because attaching the click listener made the publish view
        // clickable; it stays disabled until the adapter reports a selection.
        setButtonClickable(false);
        // setStatus(2) here is paired with setStatus(3) when the price list response arrives.
        setStatus(2);
        getPriceDataFromNet();
    }

    @OnClick({R.id.tv_publish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish:
                UmengUtil.umengClick(SetKnowledgePriceActivity.this, "zhishiwenda_fabu");
                // The guard avoids showing the waiting dialog twice; submit dismisses it when
                // offline or when a response arrives.
                if (!mDialog.isShowing()) {
                    mDialog.show(SetKnowledgePriceActivity.this, "");
                }
                submit();
                break;

            default:
                break;
        }
    }

    /**
     * With no network nothing is requested, so the grid stays empty and the publish button stays
     * disabled.
     */
    private void getPriceDataFromNet() {
        if (NetWorkUtil.checkNetWork()) {
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("doctorArticle_getAskPriceList");
            builder.clazz(KnowledgePriceEntity.class);
            builder.callback(new RequestCallback() {

                @Override
                public void onReceived(long startMills, BaseRequest request, ResponseEntity entity) {
                    // Runs for any response, including a null entity, before the list is
                    // inspected.
                    setStatus(3);
                    if (entity != null) {
                        KnowledgePriceEntity priceEntity = (KnowledgePriceEntity) entity;
                        // Items are appended, not replaced; a null or empty list leaves the grid
                        // unchanged.
                        if (priceEntity.content.priceList != null && priceEntity.content.priceList.size() > 0) {
                            mList.addAll(priceEntity.content.priceList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

            });
            builder.request();
        }
    }


    /**
     * Relies on mRecordInfoEntity having been set from the launching Intent; price is whatever the
     * last tapped item supplied.
     */
    private void submit() {
        if (NetWorkUtil.checkNetWork()) {
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("doctorArticle_createAskArticle");
            builder.clazz(CreateAskArticleEntity.class);
            builder.put("askId", mRecordInfoEntity.getAskId());
            builder.put("attachmentId", mRecordInfoEntity.getAttachmentId());
            builder.put("duration", mRecordInfoEntity.getDuration());
            builder.put("price", mSelectPrice);
            builder.put("putTimes", mRecordInfoEntity.getPutTimes());
            builder.callback(new RequestCallback() {

                @Override
                public void onReceived(long startMills, BaseRequest request, ResponseEntity entity) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if (entity != null) {
                        // Only errorCode 0 ends the screen; any other code shows the server
                        // message and leaves the user here to try again.
                        switch (entity.errorCode) {
                            case 0:
                                CreateAskArticleEntity priceEntity = (CreateAskArticleEntity) entity;
                                // A success value of "1" and any other value both set
                                // REQUEST_CODE_FINISH and finish; only the toast differs, falling
                                // back to a fixed message when msg is empty.
                                if ("1".equals(priceEntity.content.success)) {
                                    ToastUtil.longShow("提交成功");
                                    setResult(REQUEST_CODE_FINISH);
                                    finish();
                                } else {
                                    ToastUtil.longShow(TextUtils.isEmpty(priceEntity.content.msg) ? "提交失败~" : priceEntity.content.msg);
                                    setResult(REQUEST_CODE_FINISH);
                                    finish();
                                }
                                break;
                            default:
                                ToastUtil.longShow(entity.msg);
                                break;
                        }

                    }
                }

            });
            builder.request();
        } else if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void notifyDataChange() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setButtonClickable(boolean b) {
        // Turning off clickability stops onClick from firing, and the background swap gives the
        // matching visual cue.
        mTvPublish.setClickable(b);
        if (b) {
            mTvPublish.setBackgroundResource(R.drawable.audio_submit_press_bg);
        } else {
            mTvPublish.setBackgroundResource(R.drawable.start_record_bg_gray);
        }
    }

    @Override
    public void setPublishPrice(String price, String decs) {
        mSelectPrice = price;
    }

    public static void startActivity(Activity activity, RecordInfoEntity recordInfoEntity) {
        Intent intent = new Intent(activity, SetKnowledgePriceActivity.class);
        intent.putExtra("recordInfo", recordInfoEntity);
        // Launched for a result so the caller receives REQUEST_CODE_FINISH once publishing ends.
        activity.startActivityForResult(intent, REQUEST_CODE_SET_PRICE);
    }
}
