/*
 * Lets the user choose a new price for one article and submits it. onViewCreated reads the article
 * id from the "id" extra, sets up a three-column grid filled from the price-list request, and sets
 * a tip text that starts with an icon. SetPriceAdapter reports back through the interface methods:
 * the chosen price is stored in mPrice, and the confirm button's clickability and colour follow
 * the adapter. Confirming shows a waiting dialog and sends the price and article id; when the
 * response content reports "1", the screen sets MODIFY_SUCCESS as its result and finishes.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.entity.CreateArticleByPhoneEntity;
import com.selvotec.android.patienteducation.article.view.CenterAlignImageSpan;
import com.selvotec.android.patienteducation.audio.adapter.SetPriceAdapter;
import com.selvotec.android.patienteducation.audio.adapter.SpaceItemDecoration;
import com.selvotec.android.patienteducation.audio.entity.AudioPriceEntity;
import com.selvotec.android.patienteducation.audio.entity.PriceEntity;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;

import java.util.ArrayList;
import java.util.List;

public class ModifyPriceActivity extends BaseActivity implements SetPriceAdapter.ISetPriceInterface {

    @InjectView(R.id.rv_prices)
    public RecyclerView  mRvPrices;
    @InjectView(R.id.tv_ok)
    public TextView mTvPublish;
    @InjectView(R.id.tv_article_price_tips)
    TextView tvArticlePriceTips;
    /**
     * The same list object is handed to the adapter, so addAll followed by notifyDataSetChanged
     * updates the grid.
     */
    private List<PriceEntity>   mList;
    private SetPriceAdapter mAdapter;
    /**
     * The price the adapter last reported; null until setPublishPrice has been called.
     */
    private String          mPrice;
    private AwaitingDialog  mDialog;
    private String          mArticleID;
    /**
     * Passed to setResult on success; MODIFY_REQUEST_CODE is the request code startActivity uses.
     */
    public static final int MODIFY_SUCCESS      = 0xFF12;
    public static final int MODIFY_REQUEST_CODE = 0xFF13;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_price_layout;
    }

    @Override
    protected void onViewCreated(View view) {
        ButterKnife.inject(this);
        // Status 2 is set before loading; the price callback switches it to 3.
        setStatus(2);
        mDialog = new AwaitingDialog();
        mList = new ArrayList<>();
        // Null when the intent carries no "id" extra.
        mArticleID = getIntent().getStringExtra("id");
        mRvPrices.setLayoutManager(new GridLayoutManager(this,3));
        mAdapter = new SetPriceAdapter(this,mList,this);
        mRvPrices.addItemDecoration(new SpaceItemDecoration());
        mRvPrices.setAdapter(mAdapter);

        // With no network nothing is requested, so the grid stays empty and the status stays 2.
        getArticlePrice();

        Drawable image=ContextCompat.getDrawable(ModifyPriceActivity.this, R.drawable.icon_article_price_tips);
        // A drawable in a span needs bounds, or it is drawn with no size.
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        CenterAlignImageSpan imageSpan=new CenterAlignImageSpan(image);
        SpannableString spannableString=new SpannableString("image好大夫小编会根据患者搜索习惯，优化您的文章标题，帮您更好的传播品牌");
        // The placeholder word "image" at the start of the text is covered by the icon span across
        // its five characters.
        spannableString.setSpan(imageSpan, 0, "image".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvArticlePriceTips.setText(spannableString);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("修改价格");
    }

    @OnClick(R.id.tv_ok)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Checked so repeat clicks do not show the dialog a second time.
                if (!mDialog.isShowing()) {
                    mDialog.show(ModifyPriceActivity.this,"");
                }
                modifyPrice();
                break;
        }
    }

    /**
     * 获取音频文章价格列表
     */
    private void getArticlePrice() {
        if (!NetWorkUtil.checkNetWork()) {
            return;
        }

        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorarticle_getVoiceArticlePriceList");
        builder.clazz(AudioPriceEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                // Set for any response, including error responses.
                setStatus(3);
                if (entity != null) {
                    switch (entity.errorCode) {
                        case 0:
                            AudioPriceEntity priceEntity = (AudioPriceEntity) entity;
                            // A null or empty list leaves the grid as it was.
                            if (priceEntity.getPriceList() != null && priceEntity.getPriceList().size() > 0) {
                                mList.addAll(priceEntity.getPriceList());
                                mAdapter.notifyDataSetChanged();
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
    }

    private void modifyPrice() {
        // With no network the callback never runs, so the waiting dialog is closed here.
        if (!NetWorkUtil.checkNetWork()) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            return;
        }

        // The price sent is whatever the adapter last reported, null if it reported none.
        UtilLog.i("modify price BaseRequest " + mPrice);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorarticle_modifyArticlePrice");
        builder.put("price",mPrice);
        builder.put("articleId",mArticleID);
        builder.clazz(CreateArticleByPhoneEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                // The dialog is closed for every response before the result is checked.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                UtilLog.i("modify price success");
                if (entity != null) {
                    switch (entity.errorCode) {
                        case 0:
                            CreateArticleByPhoneEntity priceEntity = (CreateArticleByPhoneEntity) entity;
                            UtilLog.i("modify price != null");
                            // Only "1" finishes the screen; any other value leaves it open with no
                            // message.
                            if ("1".equals(priceEntity.getContent().getSuccess())){
                                UtilLog.i("modify price equalse 1");
                                setResult(MODIFY_SUCCESS);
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
    }

    @Override
    public void notifyDataChange() {
        // Lets the adapter refresh its own rows, such as after the selection changes.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setButtonClickable(boolean clickable) {
        mTvPublish.setClickable(clickable);
        // Clickable and colour change together: blue when clickable, gray when not.
        if (clickable) {
            mTvPublish.setBackgroundResource(R.drawable.start_record_bg_blue);
        } else {
            mTvPublish.setBackgroundResource(R.drawable.start_record_bg_gray);
        }
    }

    @Override
    public void setPublishPrice(String price, String decs) {
        UtilLog.i("modify price setPublishPrice " + price);
        // The description argument is ignored; only the price is kept.
        mPrice = price;
    }

    public static void startActivity(Activity ac,String articleID){
        Intent intent = new Intent(ac,ModifyPriceActivity.class);
        intent.putExtra("id",articleID);
        // The result comes back to ac's onActivityResult with MODIFY_REQUEST_CODE.
        ac.startActivityForResult(intent,MODIFY_REQUEST_CODE);
    }
}
