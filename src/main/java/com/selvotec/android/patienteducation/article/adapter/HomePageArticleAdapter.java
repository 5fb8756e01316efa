/*
 * Supplies the article rows of ArticleHomePageActivity from a list of
 * ArticleListBaseEntityInterface items, together with a page counter and a no-more-data flag that
 * the caller drives through setDataList, addData, resetPageInfo and setNoMoreData. getView
 * recycles rows through a ViewHolder kept as the row's tag and sets the activity badge. It then
 * hands the item to one of seven binders, chosen by getArticleListType. Each binder sets its own
 * visibility pattern, because a recycled row keeps whatever the previous item left. Most binders
 * read the host activity's sort and categoryId through a cast. The remove and move methods reorder
 * the same list in place and notify the view.
 */
package com.selvotec.android.patienteducation.article.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.Eutils;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.utils.ShowTimeUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.activities.ArticleHomePageActivity;
import com.selvotec.android.patienteducation.article.entity.HomePageArticleListEntity;
import com.selvotec.android.patienteducation.article.ourinterface.ArticleListBaseEntityInterface;
import com.selvotec.android.patienteducation.article.view.LookMoreFlowLayout;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class HomePageArticleAdapter extends BaseAdapter
{
	/**
	 * Holds the caller's list object from setDataList, not a copy, so the caller and the remove
	 * and move methods all change one list. It stays null until setDataList or addData runs.
	 */
	private ArrayList<ArticleListBaseEntityInterface> dataList;
	private LayoutInflater inflater;
	/**
	 * Counts the setDataList and addData calls since construction or the last resetPageInfo. For
	 * example, a reset gives 0, one setDataList makes it 1, and two addData calls then make it 3.
	 * setDataList does not zero it, so a reload that must start at 0 has to call resetPageInfo
	 * first.
	 */
	private int pageId;// 当前页码数
	private boolean isNoMoreData;// 是否接口没有更多数据了
	/**
	 * Cast to ArticleHomePageActivity by every binder except initLocalView, so those rows bind
	 * only when this is that activity.
	 */
	private Activity activity;

	public HomePageArticleAdapter(Activity activity)
	{
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	public int getPageId()
	{
		return pageId;
	}

	public void setPageId(int pageId)
	{
		this.pageId = pageId;
	}

	public void setDataList(ArrayList<ArticleListBaseEntityInterface> dataList)
	{
		this.dataList = dataList;
		pageId++;
		// Changed rather than invalidated, so the list view rereads the count of the new backing list.
		this.notifyDataSetChanged();
	}

	/**
	 * Creates the list on first use, so addData works without an earlier setDataList. It advances
	 * pageId by one even for an empty page.
	 */
	public void addData(ArrayList<? extends ArticleListBaseEntityInterface> list)
	{
		if (dataList == null)
		{
			dataList = new ArrayList<>();
		}
		dataList.addAll(list);
		pageId++;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{

		// Zero until a list is set, so a new adapter shows an empty list.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public ArticleListBaseEntityInterface getItem(int i)
	{
		// A position outside 0..size-1 throws IndexOutOfBoundsException from ArrayList.get. The
		// null branch only covers the state before any data arrives.
		return dataList == null ? null : dataList.get(i);
	}

	@Override
	public long getItemId(int i)
	{
		// The id is the position itself, so after a remove or a move the same item reports a
		// different id.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup)
	{
		/*
		 * 操作界面时一定不要使用viewholder=convertview.getTag(),需要使用强制类型转换
		 */
		ViewHolder viewholder;
		// A new row is inflated only when nothing is recycled. Its holder does all view lookups
		// once and is kept as the tag, so a recycled convertView reuses them.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.ptt_artical_list_item, null);
			viewholder = new ViewHolder(convertView);
			convertView.setTag(viewholder);
		}
		else
		{
			viewholder = (ViewHolder)convertView.getTag();
		}
		final ArticleListBaseEntityInterface articleListBaseEntityInterface = getItem(position);
		//处理首页数据做不同的显示
		if(!TextUtils.isEmpty(articleListBaseEntityInterface.getActivityId())) {
			articleListBaseEntityInterface.getActivityId().trim();
			viewholder.mYaoqiActivity.setVisibility(View.VISIBLE);
			viewholder.mYaoqiActivity.setText(articleListBaseEntityInterface.getActivityName());
			String activityType = articleListBaseEntityInterface.getActivityType().trim();
			if("1".equals(activityType)){
				viewholder.mVideoLable.setVisibility(View.GONE);
			}else{
				viewholder.mVideoLable.setVisibility(View.VISIBLE);
			}
		}else{
			viewholder.mYaoqiActivity.setVisibility(View.GONE);
			viewholder.mVideoLable.setVisibility(View.GONE);
		}

		// Both network text types share injectNetView. An item whose type matches no case gets no
		// binder call, so apart from the badge views its row keeps what the recycled view held.
		switch (articleListBaseEntityInterface.getArticleListType())
		{
			case ArticleListBaseEntityInterface.NET_PC_ARTICAL:
			case ArticleListBaseEntityInterface.NET_PHONE_ARTICAL:
				viewholder.injectNetView(articleListBaseEntityInterface);
				break;
			case ArticleListBaseEntityInterface.LOCAL_ARTICAL:
				viewholder.initLocalView(articleListBaseEntityInterface);
				break;
			case ArticleListBaseEntityInterface.NET_PHONE_VOICE_ARTICAL:
				viewholder.injectNetAudioView(articleListBaseEntityInterface);
				break;
			case ArticleListBaseEntityInterface.LOCAL_ARTICAL_AUDIO:
				viewholder.injectLocalAudioDraftView(articleListBaseEntityInterface);
				break;
			case ArticleListBaseEntityInterface.ARTICAL_VIDEO:
				viewholder.injectNetVideoView(articleListBaseEntityInterface);
				break;
			case ArticleListBaseEntityInterface.LOCAL_ARTICAL_VIDEO:
				viewholder.injectLocalVideoDraftView(articleListBaseEntityInterface);
				break;
			case ArticleListBaseEntityInterface.KNOWLEDGE_Q_AND_A:
			    viewholder.injectKnowledgeView(articleListBaseEntityInterface);
			    break;
		}
		return convertView;

	}

	/**
	 * A non-static inner class, so the binders can read the adapter's activity field.
	 */
	class ViewHolder
	{
		@InjectView(R.id.artical_list_local_lable)
		ImageView mLocalLableImageView;
		@InjectView(R.id.artical_list_price)
		TextView mprice;
		@InjectView(R.id.artical_list_read_count)
		TextView mReadCountTextView;
		@InjectView(R.id.artical_list_quote_count)
		TextView mQuoteCountTextView;
		@InjectView(R.id.artical_list_read_time)
		TextView mReadTimeTextView;
		@InjectView(R.id.artical_list_title)
		TextView mArticalTitleTextView;
		@InjectView(R.id.artical_list_up_lable)
		TextView mUpLableTextView;
		@InjectView(R.id.artical_list_title_linner)
		LinearLayout mTitleLinner;
		@InjectView(R.id.article_list_item_setTop)
		TextView mSetToTopTextView;
		@InjectView(R.id.artical_list_quote_icon)
		TextView mArticalQuoteTextView;
		@InjectView(R.id.artical_list_phone_icon)
		ImageView mArticalPhoneIcon;
		@InjectView(R.id.artical_list_audio_icon)
		ImageView mArticalAudioIcon;
		@InjectView(R.id.artical_list_video_icon)
		ImageView mArticleVideoIcon;

		@InjectView(R.id.yaoqi_activity)
		TextView mYaoqiActivity;
		@InjectView(R.id.video_lable)
		ImageView mVideoLable;

		@InjectView(R.id.layoutGoodRateAndLabel)
		ViewGroup layoutGoodRateAndLabel;
		@InjectView(R.id.tvGoodRate)
		TextView tvGoodRate;
		@InjectView(R.id.tvGoodRateCountTitle)
		TextView tvGoodRateCountTitle;
		@InjectView(R.id.tvGoodRateCount)
		TextView tvGoodRateCount;
		@InjectView(R.id.tvGoodRateCountUnit)
		TextView tvGoodRateCountUnit;

		@InjectView(R.id.layoutTags)
		ViewGroup layoutTags;
		@InjectView(R.id.flowLayout)
		LookMoreFlowLayout flowLayout;
		@InjectView(R.id.tvMore)
		TextView tvMore;
		@InjectView(R.id.tvGoodRateTitle)
		TextView tvGoodRateTitle;
		@InjectView(R.id.artical_list_knowledge_icon)
		ImageView ivKnowledgeIcon;


		public ViewHolder(View contentView)
		{
			// Fills every @InjectView field through
			// HomePageArticleAdapter$ViewHolder$$ViewInjector. An id missing from the row makes
			// this constructor throw.
			ButterKnife.inject(this, contentView);
		}


		/**
		 * 注入本地语音草稿的
		 * @param articleListBaseEntityInterface
		 */
		private void injectLocalAudioDraftView(ArticleListBaseEntityInterface articleListBaseEntityInterface)
		{
			// An audio draft row shows a fixed label, the local badge, the audio icon and the
			// recording time, and hides the counts, the price and the rating block.
			mUpLableTextView.setVisibility(View.VISIBLE);
			mUpLableTextView.setText("语音患教");
			mYaoqiActivity.setVisibility(View.GONE);
			int toplevle = Integer.valueOf(articleListBaseEntityInterface.getTopLevel());
			// The pin badge needs topLevel above 0 and both sort and categoryId of the host
			// activity equal to "". For example, topLevel "2" with sort "" and categoryId "" shows
			// it, and the same item with sort "utime" hides it. topLevel must be a decimal integer
			// string, because Integer.valueOf runs without an empty check.
			if (toplevle > 0 && ((ArticleHomePageActivity)activity).sort.equals("") && ((ArticleHomePageActivity)activity).categoryId.equals(""))
			{
				mSetToTopTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				mSetToTopTextView.setVisibility(View.GONE);
			}
			mArticalTitleTextView.setText(articleListBaseEntityInterface.getArticalListTitle());
			mLocalLableImageView.setVisibility(View.VISIBLE);
			mVideoLable.setVisibility(View.GONE);
			mArticalAudioIcon.setVisibility(View.VISIBLE);
			mArticleVideoIcon.setVisibility(View.GONE);
			ivKnowledgeIcon.setVisibility(View.GONE);
			mArticalQuoteTextView.setVisibility(View.GONE);
			mReadTimeTextView.setVisibility(View.VISIBLE);
			mReadTimeTextView.setText(getLocalTime(articleListBaseEntityInterface.getLastModifyTime()));
			mQuoteCountTextView.setVisibility(View.GONE);
			mReadCountTextView.setVisibility(View.GONE);
			mArticalPhoneIcon.setVisibility(View.GONE);
			mprice.setVisibility(View.GONE);
			layoutGoodRateAndLabel.setVisibility(View.GONE);
		}


		/**
		 * 本地视频草稿
		 * @param articleListBaseEntityInterface
		 */
		private void injectLocalVideoDraftView(ArticleListBaseEntityInterface articleListBaseEntityInterface)
		{
			// Same steps as injectLocalAudioDraftView, but with the video label text and the video
			// icon in place of the audio icon.
			mUpLableTextView.setVisibility(View.VISIBLE);
			mUpLableTextView.setText("视频患教");
			mYaoqiActivity.setVisibility(View.GONE);
			int toplevle = Integer.valueOf(articleListBaseEntityInterface.getTopLevel());
			if (toplevle > 0 && ((ArticleHomePageActivity)activity).sort.equals("") && ((ArticleHomePageActivity)activity).categoryId.equals(""))
			{
				mSetToTopTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				mSetToTopTextView.setVisibility(View.GONE);
			}
			mArticalTitleTextView.setText(articleListBaseEntityInterface.getArticalListTitle());
			mLocalLableImageView.setVisibility(View.VISIBLE);
			mVideoLable.setVisibility(View.GONE);
			mArticalAudioIcon.setVisibility(View.GONE);
			mArticleVideoIcon.setVisibility(View.VISIBLE);
			ivKnowledgeIcon.setVisibility(View.GONE);
			mArticalQuoteTextView.setVisibility(View.GONE);
			mReadTimeTextView.setVisibility(View.VISIBLE);
			mReadTimeTextView.setText(getLocalTime(articleListBaseEntityInterface.getLastModifyTime()));
			mQuoteCountTextView.setVisibility(View.GONE);
			mReadCountTextView.setVisibility(View.GONE);
			mArticalPhoneIcon.setVisibility(View.GONE);
			mprice.setVisibility(View.GONE);
			layoutGoodRateAndLabel.setVisibility(View.GONE);

		}

		/**
		 * 注入视频数据
		 * @param articleListBaseEntityInterface
		 */
		private void injectNetVideoView(ArticleListBaseEntityInterface articleListBaseEntityInterface)
		{
			String articalListTime;
			String articalReadCounts;
			String articalQuoteCounts;
			// Both counts are read up front and decide their views' final state at the end. The
			// visibilities set in between are only defaults.
			articalReadCounts = articleListBaseEntityInterface.getArticalReadCound();
			articalQuoteCounts = articleListBaseEntityInterface.getQuoteNum();
			mUpLableTextView.setVisibility(View.VISIBLE);
			mUpLableTextView.setText(articleListBaseEntityInterface.getArticalUpLable());
			mYaoqiActivity.setVisibility(View.GONE);
			int toplevle = Integer.valueOf(articleListBaseEntityInterface.getTopLevel());
			if (toplevle > 0 && ((ArticleHomePageActivity)activity).sort.equals("") && ((ArticleHomePageActivity)activity).categoryId.equals(""))
			{
				mSetToTopTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				mSetToTopTextView.setVisibility(View.GONE);
			}
			mArticalTitleTextView.setText(articleListBaseEntityInterface.getArticalListTitle());
			mLocalLableImageView.setVisibility(View.GONE);
			mVideoLable.setVisibility(View.GONE);
			mArticalAudioIcon.setVisibility(View.GONE);
			ivKnowledgeIcon.setVisibility(View.GONE);
			mArticleVideoIcon.setVisibility(View.VISIBLE);
			if (articleListBaseEntityInterface.isQuote())
			{
				mArticalQuoteTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				mArticalQuoteTextView.setVisibility(View.GONE);
			}
			mReadTimeTextView.setVisibility(View.VISIBLE);
			mReadTimeTextView.setText(articleListBaseEntityInterface.getArticalListTime());
			mQuoteCountTextView.setVisibility(View.GONE);
			mReadCountTextView.setVisibility(View.VISIBLE);
			mArticalPhoneIcon.setVisibility(View.GONE);
			mprice.setVisibility(View.VISIBLE);

			// Items that are not HomePageArticleListEntity.Article skip the price, rating and
			// hit-count steps entirely.
			if (articleListBaseEntityInterface instanceof HomePageArticleListEntity.Article) {
				float price=0;
				HomePageArticleListEntity.Article entity = (HomePageArticleListEntity.Article) articleListBaseEntityInterface;
				try{
					// A price that Float.parseFloat rejects leaves price at 0, which hides the
					// price and sends setGoodRateAndLabel down its free-item path. Because a float
					// is concatenated, "10" shows as 价格10.0元 and "9.9" shows as 价格9.9元.
					price = Float.parseFloat(entity.getPrice()) ;
				}catch (NumberFormatException e){
					e.printStackTrace();
				}
				if (price == 0){
					mprice.setVisibility(View.GONE);
				}else{
					mprice.setText("价格" + price + "元");
				}

				setGoodRateAndLabel(((HomePageArticleListEntity.Article)articleListBaseEntityInterface), price);

				String hits = articleListBaseEntityInterface.getArticalReadCound();
				// An empty hit count makes the view INVISIBLE here. The later check on
				// articalReadCounts reads the same getter and runs after this one, so its GONE or
				// VISIBLE is what stays.
				if (TextUtils.isEmpty(hits)){
					mReadCountTextView.setVisibility(View.INVISIBLE);
				}else{
					mReadCountTextView.setVisibility(View.VISIBLE);
					mReadCountTextView.setText(hits);
				}
			}
			articalListTime = articleListBaseEntityInterface.getArticalListTime();
			if (StringUtils.isEmpty(articalListTime))
			{
				mReadTimeTextView.setVisibility(View.GONE);
			}
			else
			{
				// When the host activity sorts by "utime", every 发表 and 引用 in the time text
				// becomes 更新. Any other sort shows the text unchanged.
				if(((ArticleHomePageActivity)activity).sort.equals("utime")){
					if(articalListTime.contains("发表")){
						articalListTime = articalListTime.replace("发表","更新");
					}
					if(articalListTime.contains("引用")){
						articalListTime = articalListTime.replace("引用","更新");
					}
					mReadTimeTextView.setText(articalListTime);
				}else{
					mReadTimeTextView.setText(articalListTime);
				}
				mReadTimeTextView.setVisibility(View.VISIBLE);

			}

			// 引用计数
			if (TextUtils.isEmpty(articalQuoteCounts))
			{
				mQuoteCountTextView.setVisibility(View.GONE);
			}
			else
			{
				mQuoteCountTextView.setVisibility(View.VISIBLE);
				mQuoteCountTextView.setText(articalQuoteCounts);
			}

			// Runs last, so this check decides the read count: null or "" hides it, and any other
			// value is shown as given.
			if (StringUtils.isEmpty(articalReadCounts))
			{
				mReadCountTextView.setVisibility(View.GONE);
			}
			else
			{
				mReadCountTextView.setText(articalReadCounts);
				mReadCountTextView.setVisibility(View.VISIBLE);
			}
		}
		/**
		 * 注入百科的项
		 * @param articleListBaseEntityInterface
		 */
		private void injectKnowledgeView(ArticleListBaseEntityInterface articleListBaseEntityInterface)
		{
			String articalListTime;
			String articalReadCounts;
			// Follows injectNetVideoView, but shows the knowledge icon. The quote count view is
			// set GONE and never shown again, so knowledge rows show no quote count.
			articalReadCounts = articleListBaseEntityInterface.getArticalReadCound();
			articleListBaseEntityInterface.getQuoteNum();
			mUpLableTextView.setVisibility(View.VISIBLE);
			mUpLableTextView.setText(articleListBaseEntityInterface.getArticalUpLable());
			mYaoqiActivity.setVisibility(View.GONE);
			int toplevle = Integer.valueOf(articleListBaseEntityInterface.getTopLevel());
			if (toplevle > 0 && ((ArticleHomePageActivity)activity).sort.equals("") && ((ArticleHomePageActivity)activity).categoryId.equals(""))
			{
				mSetToTopTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				mSetToTopTextView.setVisibility(View.GONE);
			}
			mArticalTitleTextView.setText(articleListBaseEntityInterface.getArticalListTitle());
			mLocalLableImageView.setVisibility(View.GONE);
			mVideoLable.setVisibility(View.GONE);
			mArticalAudioIcon.setVisibility(View.GONE);
			mArticleVideoIcon.setVisibility(View.GONE);
			ivKnowledgeIcon.setVisibility(View.VISIBLE);
			if (articleListBaseEntityInterface.isQuote())
			{
				mArticalQuoteTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				mArticalQuoteTextView.setVisibility(View.GONE);
			}
			mReadTimeTextView.setVisibility(View.VISIBLE);
			mReadTimeTextView.setText(articleListBaseEntityInterface.getArticalListTime());
			mQuoteCountTextView.setVisibility(View.GONE);
			mReadCountTextView.setVisibility(View.VISIBLE);
			mArticalPhoneIcon.setVisibility(View.GONE);
			mprice.setVisibility(View.VISIBLE);

			if (articleListBaseEntityInterface instanceof HomePageArticleListEntity.Article) {
				float price=0;
				HomePageArticleListEntity.Article entity = (HomePageArticleListEntity.Article) articleListBaseEntityInterface;
				try{
					price = Float.parseFloat(entity.getPrice()) ;
				}catch (NumberFormatException e){
					e.printStackTrace();
				}
				if (price == 0){
					mprice.setVisibility(View.GONE);
				}else{
					mprice.setText("价格" + price + "元");
				}

				setGoodRateAndLabel(((HomePageArticleListEntity.Article)articleListBaseEntityInterface), price);

				String hits = articleListBaseEntityInterface.getArticalReadCound();
				if (TextUtils.isEmpty(hits)){
					mReadCountTextView.setVisibility(View.INVISIBLE);
				}else{
					mReadCountTextView.setVisibility(View.VISIBLE);
					mReadCountTextView.setText(hits);
				}
			}
			articalListTime = articleListBaseEntityInterface.getArticalListTime();
			if (StringUtils.isEmpty(articalListTime))
			{
				mReadTimeTextView.setVisibility(View.GONE);
			}
			else
			{
				if(((ArticleHomePageActivity)activity).sort.equals("utime")){
					if(articalListTime.contains("发表")){
						articalListTime = articalListTime.replace("发表","更新");
					}
					if(articalListTime.contains("引用")){
						articalListTime = articalListTime.replace("引用","更新");
					}
					mReadTimeTextView.setText(articalListTime);
				}else{
					mReadTimeTextView.setText(articalListTime);
				}
				mReadTimeTextView.setVisibility(View.VISIBLE);

			}


			if (StringUtils.isEmpty(articalReadCounts))
			{
				mReadCountTextView.setVisibility(View.GONE);
			}
			else
			{
				mReadCountTextView.setText(articalReadCounts);
				mReadCountTextView.setVisibility(View.VISIBLE);
			}
		}
		/**
		 * 注入语音数据
		 * 
		 * @param articleListBaseEntityInterface
		 */
		private void injectNetAudioView(ArticleListBaseEntityInterface articleListBaseEntityInterface)
		{
			String articalListTime;
			String articalReadCounts;
			String articalQuoteCounts;
			// Follows injectNetVideoView, but shows the audio icon instead of the video icon.
			articalReadCounts = articleListBaseEntityInterface.getArticalReadCound();
			articalQuoteCounts = articleListBaseEntityInterface.getQuoteNum();
			mUpLableTextView.setVisibility(View.VISIBLE);
			mUpLableTextView.setText(articleListBaseEntityInterface.getArticalUpLable());
			mYaoqiActivity.setVisibility(View.GONE);
			int toplevle = Integer.valueOf(articleListBaseEntityInterface.getTopLevel());
			if (toplevle > 0 && ((ArticleHomePageActivity)activity).sort.equals("") && ((ArticleHomePageActivity)activity).categoryId.equals(""))
			{
				mSetToTopTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				mSetToTopTextView.setVisibility(View.GONE);
			}
			mArticalTitleTextView.setText(articleListBaseEntityInterface.getArticalListTitle());
			mLocalLableImageView.setVisibility(View.GONE);
			mVideoLable.setVisibility(View.GONE);
			mArticalAudioIcon.setVisibility(View.VISIBLE);
			mArticleVideoIcon.setVisibility(View.GONE);
			ivKnowledgeIcon.setVisibility(View.GONE);
			if (articleListBaseEntityInterface.isQuote())
			{
				mArticalQuoteTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				mArticalQuoteTextView.setVisibility(View.GONE);
			}
			mReadTimeTextView.setVisibility(View.VISIBLE);
			mReadTimeTextView.setText(articleListBaseEntityInterface.getArticalListTime());
			mQuoteCountTextView.setVisibility(View.GONE);
			mReadCountTextView.setVisibility(View.VISIBLE);
			mArticalPhoneIcon.setVisibility(View.GONE);
			mprice.setVisibility(View.VISIBLE);

			if (articleListBaseEntityInterface instanceof HomePageArticleListEntity.Article) {
				float price=0;
				HomePageArticleListEntity.Article entity = (HomePageArticleListEntity.Article) articleListBaseEntityInterface;
				try{
					price = Float.parseFloat(entity.getPrice()) ;
				}catch (NumberFormatException e){
					e.printStackTrace();
				}
				if (price == 0){
					mprice.setVisibility(View.GONE);
				}else{
					mprice.setText("价格" + price + "元");
				}

				setGoodRateAndLabel(((HomePageArticleListEntity.Article)articleListBaseEntityInterface), price);

				String hits = articleListBaseEntityInterface.getArticalReadCound();
				if (TextUtils.isEmpty(hits)){
					mReadCountTextView.setVisibility(View.INVISIBLE);
				}else{
					mReadCountTextView.setVisibility(View.VISIBLE);
					mReadCountTextView.setText(hits);
				}
			}
			articalListTime = articleListBaseEntityInterface.getArticalListTime();
			if (StringUtils.isEmpty(articalListTime))
			{
				mReadTimeTextView.setVisibility(View.GONE);
			}
			else
			{
				if(((ArticleHomePageActivity)activity).sort.equals("utime")){
					if(articalListTime.contains("发表")){
						articalListTime = articalListTime.replace("发表","更新");
					}
					if(articalListTime.contains("引用")){
						articalListTime = articalListTime.replace("引用","更新");
					}
					mReadTimeTextView.setText(articalListTime);
				}else{
					mReadTimeTextView.setText(articalListTime);
				}
				mReadTimeTextView.setVisibility(View.VISIBLE);

			}

			// 引用计数
			if (TextUtils.isEmpty(articalQuoteCounts))
			{
				mQuoteCountTextView.setVisibility(View.GONE);
			}
			else
			{
				mQuoteCountTextView.setVisibility(View.VISIBLE);
				mQuoteCountTextView.setText(articalQuoteCounts);
			}

			if (StringUtils.isEmpty(articalReadCounts))
			{
				mReadCountTextView.setVisibility(View.GONE);
			}
			else
			{
				mReadCountTextView.setText(articalReadCounts);
				mReadCountTextView.setVisibility(View.VISIBLE);
			}

		}

		/**
		 * The first branch runs for rated items and for any price of 0. In it, the rating layout
		 * is shown only when positiveRate is not "-1", and the tag row is rebuilt. The count trio
		 * is always re-decided by the commentCount check at the end. For example, price 0,
		 * positiveRate "-1" and commentCount "0" end with the layout, the rate title and value,
		 * and the trio all gone.
		 */
		private void setGoodRateAndLabel(HomePageArticleListEntity.Article article, float price) {
			if(article.isHaveRate() || price == 0) {//好评率&标签
				tvGoodRateCountTitle.setVisibility(View.VISIBLE);
				tvGoodRateCount.setVisibility(View.VISIBLE);
				tvGoodRateCountUnit.setVisibility(View.VISIBLE);
				if (!"-1".equals(article.positiveRate)) {
					tvGoodRate.setText(article.positiveRate);
					layoutGoodRateAndLabel.setVisibility(View.VISIBLE);
				} else {
					layoutGoodRateAndLabel.setVisibility(View.GONE);
				}
				setLabelList(article.labelList);
			} else {
				layoutGoodRateAndLabel.setVisibility(View.GONE);
				tvGoodRate.setText("暂无评价");
				layoutTags.setVisibility(View.GONE);
			}

			// The rate title and value follow the price alone, whichever branch ran above.
			if(price == 0){
				tvGoodRateTitle.setVisibility(View.GONE);
				tvGoodRate.setVisibility(View.GONE);
			}else{
				tvGoodRateTitle.setVisibility(View.VISIBLE);
				tvGoodRate.setVisibility(View.VISIBLE);
			}
			// The count shows for any non-empty text other than exactly "0", so "00" or " " still
			// shows.
			if(!TextUtils.isEmpty(article.commentCount) && !TextUtils.equals("0", article.commentCount)){
				tvGoodRateCountTitle.setVisibility(View.VISIBLE);
				tvGoodRateCount.setVisibility(View.VISIBLE);
				tvGoodRateCountUnit.setVisibility(View.VISIBLE);
				tvGoodRateCount.setText(article.commentCount);
			}else{
				tvGoodRateCountTitle.setVisibility(View.GONE);
				tvGoodRateCount.setVisibility(View.GONE);
				tvGoodRateCountUnit.setVisibility(View.GONE);

			}
		}

		/**
		 * Formats the time through ShowTimeUtils and appends 录制. If that call throws, the error is
		 * logged and the current time is formatted instead, so a bad timestamp shows as the
		 * present time. An exception from the second call leaves this method.
		 */
		private String getLocalTime(long crateTime)
		{
			String time = "";
			try
			{
				time = ShowTimeUtils.getShowTimeUtil(crateTime) + "录制";
			} catch (Exception e)
			{
				UtilLog.e("articleList_localListError_: " + e.toString());
				time = ShowTimeUtils.getShowTimeUtil(System.currentTimeMillis()) + "录制";
			}
			return time;
		}

		private void injectNetView(ArticleListBaseEntityInterface articleListBaseEntityInterface)
		{
			// Price starts hidden. It is shown only for a HomePageArticleListEntity.Article whose
			// price text is non-empty and parses to a non-zero value.
			mprice.setVisibility(View.GONE);
			if (articleListBaseEntityInterface instanceof HomePageArticleListEntity.Article) {
				HomePageArticleListEntity.Article entity = (HomePageArticleListEntity.Article) articleListBaseEntityInterface;
				// As in the audio and video binders, an unparsable price is treated as 0. With an
				// empty price, the rating views are left as the recycled row had them.
				if (StringUtils.isNotEmpty(entity.getPrice())) {
					float price = 0;
					try{
						price = Float.parseFloat(entity.getPrice()) ;
					}catch (NumberFormatException e){
						e.printStackTrace();
					}
					if (price == 0){
						mprice.setVisibility(View.GONE);
					}else{
						mprice.setVisibility(View.VISIBLE);
						mprice.setText("价格" + price + "元");
					}

					setGoodRateAndLabel((HomePageArticleListEntity.Article)articleListBaseEntityInterface, price);

				}
			}
			mArticalAudioIcon.setVisibility(View.GONE);
			mArticleVideoIcon.setVisibility(View.GONE);
			mUpLableTextView.setVisibility(View.VISIBLE);
			ivKnowledgeIcon.setVisibility(View.GONE);
			mLocalLableImageView.setVisibility(View.GONE);

			// The read count, up label and title are cleared first, so nothing from the recycled
			// row's item remains when a value below turns out empty.
			mReadCountTextView.setVisibility(View.VISIBLE);
			mReadCountTextView.setText("");
			mUpLableTextView.setText("");
			mArticalTitleTextView.setText("");
			// The margin is set on every bind because initLocalView sets a different one (18
			// against 13 here). Without this, a row recycled from a local draft would keep the
			// larger gap.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleLinner.getLayoutParams();
			params.setMargins(0, Eutils.getDp2Px(13), 0, 0);
			mTitleLinner.setLayoutParams(params);

			String upLableTirl;
			String articalRightLableTirl;
			String articalListTime;
			String articalReadCounts;
			String articalQuoteCounts;
			String articalTitle;
			String toplevle;
			upLableTirl = articleListBaseEntityInterface.getArticalUpLable();
			articalRightLableTirl = articleListBaseEntityInterface.getArticalRightLable();
			articalListTime = articleListBaseEntityInterface.getArticalListTime();
			articalReadCounts = articleListBaseEntityInterface.getArticalReadCound();
			articalQuoteCounts = articleListBaseEntityInterface.getQuoteNum();
			articalTitle = articleListBaseEntityInterface.getArticalListTitle();
			toplevle = articleListBaseEntityInterface.getTopLevel();
			boolean isquote = articleListBaseEntityInterface.isQuote();
			// The quote marker follows isQuote. The up-label visibility set here is replaced by
			// the empty check on upLableTirl below, so the label shows whenever its text is
			// non-empty.
			if (isquote)
			{
				mUpLableTextView.setVisibility(View.GONE);
				mArticalQuoteTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				mUpLableTextView.setVisibility(View.VISIBLE);
				mArticalQuoteTextView.setVisibility(View.GONE);
			}
			// 置顶标记
			if (!TextUtils.isEmpty(toplevle) && Integer.valueOf(toplevle) > 0 && ((ArticleHomePageActivity)activity).sort.equals("") && ((ArticleHomePageActivity)activity).categoryId.equals(""))
			{
				// Unlike the other binders, an empty topLevel hides the badge instead of reaching
				// Integer.valueOf.
				mSetToTopTextView.setVisibility(View.VISIBLE);
			}
			else
			{
				mSetToTopTextView.setVisibility(View.GONE);
			}

			// 标题
			if (StringUtils.isEmpty(articalTitle))
			{
				// A null or empty title is shown as two spaces.
				mArticalTitleTextView.setText("  ");
			}
			else
			{
				mArticalTitleTextView.setText(articalTitle);
			}

			// 左上方标题
			if (StringUtils.isEmpty(upLableTirl))
			{
				mUpLableTextView.setVisibility(View.GONE);
			}
			else
			{
				mUpLableTextView.setText(upLableTirl);
				mUpLableTextView.setVisibility(View.VISIBLE);
			}

			// 右上方标题，手机原创
			if (StringUtils.isEmpty(articalRightLableTirl))
			{
				mArticalPhoneIcon.setVisibility(View.GONE);
			}
			else
			{
				UtilLog.e("==============================" + articalRightLableTirl);
				// 用于判断是不是手机数据
				if (articalRightLableTirl.equals("手机原创"))
				{
					// The phone icon needs the right label to equal 手机原创 exactly and the item not
					// to be quoted. Any other non-empty label hides it.
					if (isquote)
					{
						mArticalPhoneIcon.setVisibility(View.GONE);
					}
					else
					{
						mArticalPhoneIcon.setVisibility(View.VISIBLE);
					}

				}
				else
				{
					mArticalPhoneIcon.setVisibility(View.GONE);
				}
			}
			// 发表日期
			if (StringUtils.isEmpty(articalListTime))
			{
				mReadTimeTextView.setVisibility(View.GONE);
			}
			else
			{
				if(((ArticleHomePageActivity)activity).sort.equals("utime")){
					if(articalListTime.contains("发表")){
						articalListTime = articalListTime.replace("发表","更新");
					}
					if(articalListTime.contains("引用")){
						articalListTime = articalListTime.replace("引用","更新");
					}
					mReadTimeTextView.setText(articalListTime);
				}else{
					mReadTimeTextView.setText(articalListTime);
				}
				mReadTimeTextView.setVisibility(View.VISIBLE);

			}

			// 引用计数
			if (TextUtils.isEmpty(articalQuoteCounts))
			{
				mQuoteCountTextView.setVisibility(View.GONE);
			}
			else
			{
				mQuoteCountTextView.setVisibility(View.VISIBLE);
				mQuoteCountTextView.setText(articalQuoteCounts);
			}

			// 阅读计数
			if (StringUtils.isEmpty(articalReadCounts))
			{
				mReadCountTextView.setVisibility(View.GONE);
			}
			else
			{
				mReadCountTextView.setText(articalReadCounts);
				mReadCountTextView.setVisibility(View.VISIBLE);
			}

		}

		// 注入本地数据库中的数据
		private void initLocalView(ArticleListBaseEntityInterface articleListBaseEntityInterface)
		{
			// A draft row hides every network marker and count and shows the local badge, the
			// title and the time. mReadTimeTextView's visibility is not set here, so it stays as
			// the recycled row left it.
			mArticalAudioIcon.setVisibility(View.GONE);
			mArticleVideoIcon.setVisibility(View.GONE);
			mQuoteCountTextView.setVisibility(View.GONE);
			mUpLableTextView.setVisibility(View.GONE);
			mSetToTopTextView.setVisibility(View.GONE);
			mArticalPhoneIcon.setVisibility(View.GONE);
			mArticalQuoteTextView.setVisibility(View.GONE);
			ivKnowledgeIcon.setVisibility(View.GONE);
			mLocalLableImageView.setVisibility(View.VISIBLE);
			mReadCountTextView.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleLinner.getLayoutParams();
			// 本地数据库草稿没有数据之上方文本的情况
			params.setMargins(0, Eutils.getDp2Px(18), 0, 0);
			mTitleLinner.setLayoutParams(params);
			mArticalTitleTextView.setText(articleListBaseEntityInterface.getArticalListTitle());
			// The time is shown as is, with no empty check and no utime replacement.
			mReadTimeTextView.setText(articleListBaseEntityInterface.getArticalListTime());
			layoutGoodRateAndLabel.setVisibility(View.GONE);
			mprice.setVisibility(View.GONE);
		}

		/**
		 * Counts below 10000 print as plain digits. Larger counts are divided by 1000 with integer
		 * division and printed in 万 with one decimal, truncated rather than rounded. For example,
		 * 12345 becomes 12 and prints 1.2万, 19999 prints 1.9万, and 20000 takes the %.0f branch and
		 * prints 2万. String.format uses the default locale for the decimal separator.
		 */
		public String getListenCount(int reads)
		{
			String count = "";
			if (reads >= 10000)
			{

				reads = reads / 1000;
				if (reads % 10 == 0)
				{
					count = String.format("%.0f万", reads / 10.0);
				}
				else
				{
					count = String.format("%.1f万", reads / 10.0);
				}

			}
			else
			{
				count += reads;
			}
			return count;
		}
		/**
		 * Rebuilds the tag row from labelList. A null or empty list hides it.
		 */
		public void setLabelList(ArrayList<HomePageArticleListEntity.Label> labelList) {

			if (labelList != null && !labelList.isEmpty()) {
				layoutTags.setVisibility(View.VISIBLE);
				//屏幕的宽度-好评率所占的宽度-原View剩余的间距
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) flowLayout.getLayoutParams();
				// The width is in pixels, for example 850 on a 1080-pixel display. It is taken
				// from the default display, not from the list's own width.
				linearParams.width = activity.getWindowManager().getDefaultDisplay().getWidth() - 230;
				flowLayout.setLayoutParams(linearParams);
				tvMore.setVisibility(View.VISIBLE);
				flowLayout.setMaxLines(1);
				int labelSize = labelList.size();
				flowLayout.setvSize(labelSize);
				flowLayout.setNeedNewLine(false);
				// Old tag views are removed first, because the row may be recycled. Without this,
				// each bind would append another set.
				flowLayout.removeAllViews();
				for (int i = 0; i < labelSize; i++) {
					HomePageArticleListEntity.Label item = labelList.get(i);
					View voteViewItem = View.inflate(activity, R.layout.flow_disease_vote_item, null);
					TextView tvTag = (TextView) voteViewItem.findViewById(R.id.tvTag);
					TextView tvTagNum = (TextView) voteViewItem.findViewById(R.id.tvTagNum);
					tvTag.setText(item.labelDetail);
					tvTagNum.setText(item.voteCount);
					flowLayout.addView(voteViewItem);
				}
				// The flow layout reports through this callback whether the more indicator
				// applies, and tvMore follows it. tvMore stays visible until the callback says
				// otherwise.
				flowLayout.setmSetArrowAndMoreShow(new LookMoreFlowLayout.ISetArrowAndMore() {
					@Override
					public void onShow() {
						tvMore.setVisibility(View.VISIBLE);
					}

					@Override
					public void onClose() {
						tvMore.setVisibility(View.GONE);
					}
				});

			} else {
				layoutTags.setVisibility(View.GONE);
			}
		}

	}

	public void setNoMoreData(boolean isNoMoreData)
	{
		this.isNoMoreData = isNoMoreData;
	}

	public boolean isNoMoreData()
	{
		return isNoMoreData;
	}

	/**
	 * Restarts paging by putting pageId back to 0 and clearing the flag. The list and the shown
	 * rows are left as they are.
	 */
	public void resetPageInfo()
	{
		pageId = 0;
		isNoMoreData = false;
	}

	// 删除的某项
	public void remove(ArticleListBaseEntityInterface articleListBaseEntityInterface)
	{
		// Removes the first element equal to the item. An item not in the list leaves it
		// unchanged, but the view is still notified.
		dataList.remove(articleListBaseEntityInterface);
		notifyDataSetChanged();
	}

	// 某项置顶
	public void setArticleItemTop(ArticleListBaseEntityInterface articleListBaseEntityInterface)
	{
		// Moves the item to index 0 and marks it bound to top. An item not yet in the list is
		// inserted at the front, so the list grows by one.
		dataList.remove(articleListBaseEntityInterface);
		dataList.add(0, articleListBaseEntityInterface);
		articleListBaseEntityInterface.setBindTop(true);
		notifyDataSetChanged();
	}

	// 清除某项视频或者文章置顶，并放到列表末尾
	public void clearArticleItemTop(ArticleListBaseEntityInterface articleListBaseEntityInterface)
	{
		// Moves the item to the end and clears its bind-top mark. topLevel is not changed here,
		// and the binders' pin badge reads topLevel.
		dataList.remove(articleListBaseEntityInterface);
		dataList.add(articleListBaseEntityInterface);
		articleListBaseEntityInterface.setBindTop(false);
		notifyDataSetChanged();
	}

	// 上移某项视频或者文章
	public void moveArticleItemUp(ArticleListBaseEntityInterface articleListBaseEntityInterface)
	{
		// The index is taken before removal, and the item goes back one place earlier, clamped at
		// 0. For example, index 3 moves to 2, and index 0 stays at 0. An item not in the list
		// gives -1, is clamped to 0 and inserted at the front.
		int curIndex = dataList.indexOf(articleListBaseEntityInterface);
		dataList.remove(articleListBaseEntityInterface);
		int newIndex = curIndex - 1;
		if (newIndex < 0)
			newIndex = 0;
		dataList.add(newIndex, articleListBaseEntityInterface);
		notifyDataSetChanged();
	}

	// 下移某项视频或者文章
	public void moveArticleItemDown(ArticleListBaseEntityInterface articleListBaseEntityInterface)
	{
		int curIndex = dataList.indexOf(articleListBaseEntityInterface);
		// The item moves down only when a following item exists whose topLevel is not "0". For
		// example, with [A, B, C] and B's topLevel "1", moving A gives [B, A, C]. A last item, or
		// a neighbour with topLevel "0", leaves the list and the view untouched.
		ArticleListBaseEntityInterface albei = curIndex + 1 < dataList.size() ? dataList.get(curIndex + 1) : null;
		if (albei != null && !"0".equals(albei.getTopLevel()))
		{
			dataList.remove(articleListBaseEntityInterface);
			int newIndex = curIndex + 1;
			if (newIndex > dataList.size())
				newIndex = dataList.size();
			dataList.add(newIndex, articleListBaseEntityInterface);
			notifyDataSetChanged();
		}
	}
}
