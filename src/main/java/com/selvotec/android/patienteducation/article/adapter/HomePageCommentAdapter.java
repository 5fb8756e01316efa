/*
 * Lists doctor-home comments on articles, each with the patient's face, name, time, tags, comment
 * text and the article's title and type icon. setDataList replaces the data and addData appends a
 * page, and both record the loaded count in startId. The caller reads getStartId and the
 * isNoMoreData flag to fetch and stop further pages. getView reuses a ButterKnife-bound ViewHolder
 * and shows or hides the tags, text and a "good" icon. A positive comment with no text and no tags
 * still shows a fixed line.
 */
package com.selvotec.android.patienteducation.article.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.view.RoundCornerImageView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.patienteducation.article.entity.HomePageCommentListEntity;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.FlowLayout;

import java.util.ArrayList;

public class HomePageCommentAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<HomePageCommentListEntity.Comment> dataList;
	/**
	 * Set to the number of loaded comments by setDataList and addData, and to 0 by resetPageInfo.
	 */
	private int startId;
	/**
	 * Stored for the caller's paging; the adapter itself only reads and writes it through its
	 * accessors.
	 */
	private boolean isNoMoreData;
	private final int tagPaddingH;
	private final int tagPaddingV;
	private final int flowItemSpacing;
	
	public HomePageCommentAdapter(Activity activity){
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		// The dimensions are resolved to pixels once and shared by every ViewHolder.
		Resources r = activity.getResources(); 
		tagPaddingH = r.getDimensionPixelSize(R.dimen.dimen_10);
		tagPaddingV = r.getDimensionPixelSize(R.dimen.dimen_2);
		flowItemSpacing = r.getDimensionPixelSize(R.dimen.dimen_10);
	}

	/**
	 * The next-page cursor is the startId string of the last loaded comment. When nothing is
	 * loaded it is "0".
	 */
	public String getStartId() {
		String startId = "0";
		if (dataList!=null && !dataList.isEmpty()) {
			int lastIndex = dataList.size() - 1;
			startId = dataList.get(lastIndex).startId;
		}
		return startId;
	}

	public void setStartId(int startId) {
		this.startId = startId;
	}

	public void setDataList(ArrayList<HomePageCommentListEntity.Comment> dataList) {
		this.dataList = dataList;
		this.startId = getCount();
		// Uses invalidated rather than changed because the whole list has been replaced.
		notifyDataSetInvalidated();
	}
	
	/**
	 * Creates the list on first use, so a page can be appended before setDataList is ever called.
	 */
	public void addData(ArrayList<HomePageCommentListEntity.Comment> dataList){
		if(this.dataList == null){
			this.dataList = new ArrayList<HomePageCommentListEntity.Comment>();
		}
		this.dataList.addAll(dataList);
		// Worked example: with 20 comments loaded, appending 10 gives startId 30.
		this.startId = getCount();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return dataList == null?0:dataList.size();
	}

	@Override
	public HomePageCommentListEntity.Comment getItem(int index) {
		return dataList == null?null:dataList.get(index);
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		ViewHolder holder=null;
		if (null==convertView) {
			convertView = inflater.inflate(R.layout.item_artical_home_comment, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		// Reads the holder from the tag on both paths, so new and recycled rows are filled the
		// same way.
		holder = (ViewHolder) convertView.getTag();
		HomePageCommentListEntity.Comment item = getItem(position);
		HelperFactory.getInstance().getImaghelper().load(item.patientFace, holder.ivFace);
		holder.tvPatientName.setText(item.patientName);
		holder.tvDateTime.setText(item.time);
		boolean isNoTag = false;
		// The tag area is hidden when there are no tags. setTags makes it visible again, since a
		// recycled row may have hidden it.
		if(item.patientTags==null||item.patientTags.isEmpty()){
			holder.flowLayout.setVisibility(View.GONE);
			isNoTag = true;
		}else{
			holder.setTags(item.patientTags);
		}
		
		boolean isNoContent = false;
		if(TextUtils.isEmpty(item.patientEval)){
			isNoContent = true;
			holder.tvCommentContent.setVisibility(View.GONE);
		}else{
			holder.tvCommentContent.setVisibility(View.VISIBLE);
			holder.tvCommentContent.setText(item.patientEval);
		}
		
		// A positive comment with neither text nor tags gets the good icon and a fixed line, so
		// the row is not blank. All other comments hide the icon.
		if(item.isGood()&&isNoContent&&isNoTag){
			holder.ivGoodOrBad.setVisibility(View.VISIBLE);
			holder.tvCommentContent.setVisibility(View.VISIBLE);
			holder.tvCommentContent.setText("觉得文章有帮助");
		}else{
			holder.ivGoodOrBad.setVisibility(View.GONE);
		}
		// The article title is wrapped in Chinese book-title brackets.
		holder.tvTitle.setText("《"+item.ariticleTitle+"》");
		// Four article types set an icon. Any other type leaves the ImageView as it is.
		switch(item.articleType){
		case "voice":
			holder.iconTitle.setImageResource(R.drawable.listen_test_gray);
			break;
		case "video":
			holder.iconTitle.setImageResource(R.drawable.article_list_video_icon);
			break;
		case "text":
			holder.iconTitle.setImageResource(R.drawable.ico_article_home_title);
			break;
		case "ask":
			holder.iconTitle.setImageResource(R.drawable.icon_knowledge);
			break;
		}
		return convertView;
	}
	
	/**
	 * The fields are filled by ButterKnife.inject through the matching ViewInjector. The flow
	 * spacing is set once per inflated row.
	 */
	class ViewHolder{
		@InjectView(R.id.ivFace) RoundCornerImageView ivFace;
		@InjectView(R.id.tvPatientName) TextView tvPatientName;
		@InjectView(R.id.tvDateTime) TextView tvDateTime;
		@InjectView(R.id.flowLayout) FlowLayout flowLayout;
		@InjectView(R.id.tvCommentContent) TextView tvCommentContent;
		@InjectView(R.id.ivGood) ImageView ivGoodOrBad;
		@InjectView(R.id.iconTitle) ImageView iconTitle;
		@InjectView(R.id.tvTitle) TextView tvTitle;
		@InjectView(R.id.layoutCommentContent) LinearLayout llCommentContent;
		public ViewHolder(View contentView){
			ButterKnife.inject(this, contentView);
			flowLayout.setHorizontalSpacing(flowItemSpacing);
			flowLayout.setVerticalSpacing(flowItemSpacing);
		}
		
		public void setTags(ArrayList<HomePageCommentListEntity.PatientTag> patientTags){
			// Removes the tag views from the row's previous use before adding this comment's tags.
			flowLayout.removeAllViews();
			flowLayout.setVisibility(View.VISIBLE);			
			// One layout-params object is shared by every tag view added in this call.
			final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			for (int i = 0,size=patientTags.size(); i < size; i++) {
				HomePageCommentListEntity.PatientTag patientTag = patientTags.get(i);
				TextView tvTag = new TextView(activity);
				tvTag.setLayoutParams(layoutParams);
				
				tvTag.setPadding(tagPaddingH, tagPaddingV, tagPaddingH, tagPaddingV);

				// The text is opaque dark gray at 15dp, with padding taken from the dimensions
				// read in the constructor.
				tvTag.setTextColor(0xff333333);
				tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				tvTag.setText(patientTag.labelDetail);
				// Positive tags get the light orange background and all others the gray one.
				if(patientTag.isPositive()){
					tvTag.setBackgroundResource(R.drawable.bg_fillet_light_orange);
				}else{
					tvTag.setBackgroundResource(R.drawable.bg_fillet_grayf0);
				}
				flowLayout.addView(tvTag);
			}
		}
	}

	public boolean isNoMoreData() {
		return isNoMoreData;
	}

	public void setNoMoreData(boolean isNoMoreData) {
		this.isNoMoreData = isNoMoreData;
	}
	
	/**
	 * Zeroes startId and clears the no-more-data flag, so paging starts over from the first page.
	 */
	public void resetPageInfo(){
		startId = 0;
		isNoMoreData = false;
	}
}
