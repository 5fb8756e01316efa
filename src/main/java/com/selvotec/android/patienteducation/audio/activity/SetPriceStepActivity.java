/*
 * Lets a doctor pick a price for a recorded audio article and publish it. onViewCreated reads the
 * article from the "data" extra, builds a three-column price grid backed by mList and starts the
 * price-list request. The adapter calls back through the interface methods to redraw, enable the
 * publish button and store the chosen price in mSelectPrice. Tapping publish shows a waiting
 * dialog and sends the paragraphs, title and price. On success it deletes the cached draft, sets
 * result 101 and finishes.
 */
package com.selvotec.android.patienteducation.audio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.entity.CreateArticleByPhoneEntity;
import com.selvotec.android.patienteducation.article.view.CenterAlignImageSpan;
import com.selvotec.android.patienteducation.audio.adapter.SetPriceAdapter;
import com.selvotec.android.patienteducation.audio.adapter.SpaceItemDecoration;
import com.selvotec.android.patienteducation.audio.entity.AudioExplainArticleEntity;
import com.selvotec.android.patienteducation.audio.entity.AudioPriceEntity;
import com.selvotec.android.patienteducation.audio.entity.NoteEntity;
import com.selvotec.android.patienteducation.audio.entity.PriceEntity;
import com.selvotec.android.prehospital.brandcollege.home.AwaitingDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 设置价格
 */
public class SetPriceStepActivity extends BaseActivity implements SetPriceAdapter.ISetPriceInterface
{

	@InjectView(R.id.rv_prices)
	public RecyclerView mRvPrices;

	@InjectView(R.id.tv_publish)
	public TextView mTvPublish;

	@InjectView(R.id.tv_article_price_tips)
	TextView tvArticlePriceTips;

	/**
	 * This is the same list instance the adapter holds, so prices appended here appear after
	 * notifyDataSetChanged.
	 */
	private List<PriceEntity> mList;

	/**
	 * Stays null until the adapter reports a tap through setPublishPrice.
	 */
	private String mSelectPrice;
	/**
	 * 等待弹出的dialog对象
	 */
	private AwaitingDialog mDialog;

	/**
	 * 上个页面传过来的实体参数
	 */
	private AudioExplainArticleEntity mEntity;

	private SetPriceAdapter mAdapter;
	public static final int REQUEST_CODE_SET_PRICE = 0xfff6;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_set_price_layout;
	}

	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
		titlebar.setTitle("语音患教");
	}

	@Override
	protected void onViewCreated(View view) {
		ButterKnife.inject(this);
		mList = new ArrayList<>();
		mDialog = new AwaitingDialog();
		// Put there by startActivity as a Serializable extra.
		mEntity = (AudioExplainArticleEntity) getIntent().getSerializableExtra("data");
		mRvPrices.setLayoutManager(new GridLayoutManager(this,3));
		mAdapter = new SetPriceAdapter(this,mList,this);
		mRvPrices.addItemDecoration(new SpaceItemDecoration());
		mRvPrices.setAdapter(mAdapter);
		// Must follow ButterKnife.inject: setting a click listener makes a view clickable, so this
		// call is what disables publishing until a price is chosen.
		setButtonClickable(false);//默认按钮不可点击
		// The price callback replaces this with setStatus(3), but only if the request was sent.
		setStatus(2);
		getPriceDataFromNet();

		Drawable drawable= ContextCompat.getDrawable(this,R.drawable.icon_article_price_tips);
		// ImageSpan draws within the drawable's bounds, so without them the icon would have zero
		// size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
		//开头的"image"会被替换成图标
		SpannableString spannableString = new SpannableString("image示例健康小编会根据患者搜索习惯，优化您的文章标题，帮您更好的传播品牌");
		// The span covers indices 0 to 5, exactly the five characters of the placeholder word.
		spannableString.setSpan(imageSpan, 0, "image".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvArticlePriceTips.setText(spannableString);
	}

	@OnClick({R.id.tv_publish})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.tv_publish:
				UmengUtil.umengClick(SetPriceStepActivity.this,"Yuyin_fabu");
				// The dialog appears only when connected and not already up, and
				// submitAudioArticle checks the network again itself.
				if (!mDialog.isShowing() && NetWorkUtil.isNetworkConnected()) {
					mDialog.show(SetPriceStepActivity.this, "");
				}
				submitAudioArticle();
				break;
		}
	}

	private void getPriceDataFromNet() {

		// When offline no request is made and the grid stays empty.
		if(NetWorkUtil.checkNetWork()){
			BaseRequest.Builder builder = new BaseRequest.Builder();
			builder.api("doctorarticle_getVoiceArticlePriceList");
			builder.clazz(AudioPriceEntity.class);
			builder.callback(new RequestCallback() {
				@Override
				public void onReceived(long requestId, BaseRequest request, ResponseEntity response) {
					// Runs before the null check, so the status changes even when the response is
					// null.
					setStatus(3);
					if(response != null){
						AudioPriceEntity entity = (AudioPriceEntity) response;
						// A null or empty price list leaves the grid unchanged.
						if(entity.getPriceList() != null && entity.getPriceList().size()>0){
							mList.addAll(entity.getPriceList());
							mAdapter.notifyDataSetChanged();
						}
					}
				}
			});
			builder.request();
		}

	}


	private void submitAudioArticle() {

		if(NetWorkUtil.checkNetWork()){
			// A new list is used so that dropping the first paragraph does not change mEntity's
			// own list; the article needs at least one paragraph here.
			List<NoteEntity> noteEntities = new ArrayList<>();
			noteEntities.addAll(mEntity.getSubTitles());
			if (StringUtils.isEmpty(noteEntities.get(0).getAudioFilePath())) {
				// 第一段没有录音文件时不提交
				noteEntities.remove(0);
			}


			BaseRequest.Builder builder = new BaseRequest.Builder();
			builder.api("doctorarticle_createOrModifyVoiceArticle");
			builder.clazz(CreateArticleByPhoneEntity.class);
			builder.put("id", "0");
			builder.put("userId", User.getInstance().getUserId()+"");
			// Serialized as a JSON array by entityToJsonString.
			builder.put("contentInfos", entityToJsonString(noteEntities));
			builder.put("articleTitle",mEntity.getArticalListTitle());
			builder.put("categoryId","0");//默认为0
			// Publish becomes clickable only after a tap has set this.
			builder.put("price",mSelectPrice);
			builder.put("typeId","1");
			builder.callback(new RequestCallback() {
				@Override
				public void onReceived(long requestId, BaseRequest request, ResponseEntity response) {
					// Dismissed before the response is examined, so the dialog closes for error
					// codes and null responses as well.
					if (mDialog.isShowing()) {
						mDialog.dismiss();
					}

					if(response != null){
						// errorCode 0 only means the call went through; the content's success
						// value must also be "1". Any other code shows the server's message.
						switch (response.errorCode){
							case 0:
								CreateArticleByPhoneEntity entity = (CreateArticleByPhoneEntity) response;
								if("1".equals(entity.getContent().getSuccess())){
									//1代表成功
									ToastUtil.longShow("发布成功");
									//删除缓存
									AudioExplainCacheUtil.getInstance().deleteAudioArtileFile(mEntity.getDraftName());
									// Returned to the caller that started this screen with
									// REQUEST_CODE_SET_PRICE.
									setResult(101);
									finish();

								}else{
									ToastUtil.longShow("提交失败!");
								}
								break;
							default:
								ToastUtil.longShow(response.msg);
								break;
						}
					}
				}
			});
			builder.request();


		}
	}

	/**
	 * 将listEntiny转换成json
	 *
	 * @param tempList 段落列表
	 * @return json数组字符串
	 */
	public String entityToJsonString(List<NoteEntity> tempList) {
		// Joins each element's toString inside brackets, so items a and b give "[a,b]".
		StringBuilder sb = new StringBuilder();

		for (int x = 0; x < tempList.size(); x++) {
			if (x == 0) {
				sb.append("[" + tempList.get(x).toString());
			} else {
				sb.append("," + tempList.get(x).toString());
			}
		}
		sb.append("]");
		return sb.toString();
	}

	@Override
	public void notifyDataChange() {
		// Rebinds every cell, so the previously chosen cell loses its highlight.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void setButtonClickable(boolean isClickable) {
		mTvPublish.setClickable(isClickable);
		if(isClickable){
			mTvPublish.setBackgroundResource(R.drawable.audio_submit_press_bg);
		}else{
			mTvPublish.setBackgroundResource(R.drawable.start_record_bg_gray);
		}
	}

	@Override
	public void setPublishPrice(String price,String descString) {
		// Only the price is kept; the description is ignored.
		mSelectPrice = price;
	}


	/**
	 * @param activity 发起跳转的页面
	 * @param articleEntity  上个页面传递过来的实体
	 */
	public static void startActivity(Activity activity, AudioExplainArticleEntity articleEntity) {
		Intent intent = new Intent(activity, SetPriceStepActivity.class);
		intent.putExtra("data", articleEntity);
		activity.startActivityForResult(intent, REQUEST_CODE_SET_PRICE);
	}
}
