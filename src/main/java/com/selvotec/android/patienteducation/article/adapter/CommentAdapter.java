/*
 * Holds one list that setData replaces and addData extends, each call followed by
 * notifyDataSetChanged. getView reuses row views through a ViewHolder kept in each row's tag.
 */
package com.selvotec.android.patienteducation.article.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.entity.ArticleCommentListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章全部评论的分页列表：每行显示评论者、时间和评论内容
 */
public class CommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Owned by the adapter: incoming lists are copied in, so later changes to a caller's list do
	 * not reach the rows.
	 */
	private List<ArticleCommentListEntity.Comment> dataList = new ArrayList<ArticleCommentListEntity.Comment>();

	public CommentAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 第一页：替换已有数据
	 */
	public void setData(List<ArticleCommentListEntity.Comment> comments) {
		dataList.clear();
		// setData(null) leaves the list empty.
		if (comments != null) {
			dataList.addAll(comments);
		}
		notifyDataSetChanged();
	}

	/**
	 * 后续页：追加到末尾
	 */
	public void addData(List<ArticleCommentListEntity.Comment> comments) {
		// A null page adds nothing but still refreshes the list.
		if (comments != null) {
			dataList.addAll(comments);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public ArticleCommentListEntity.Comment getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it moves with the row and is not stable across setData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its three TextViews are looked up only once; recycled rows get
		// them back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_artical_comment, parent, false);
			holder = new ViewHolder();
			holder.tvPatientName = (TextView) convertView.findViewById(R.id.tvPatientName);
			holder.tvDateTime = (TextView) convertView.findViewById(R.id.tvDateTime);
			holder.tvCommentContent = (TextView) convertView.findViewById(R.id.tvCommentContent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ArticleCommentListEntity.Comment comment = getItem(position);
		// All three fields are set on every bind, so a recycled row never keeps the previous
		// comment's text.
		holder.tvPatientName.setText(comment.userName);
		holder.tvDateTime.setText(comment.time);
		holder.tvCommentContent.setText(comment.content);
		return convertView;
	}

	private static class ViewHolder {
		TextView tvPatientName;
		TextView tvDateTime;
		TextView tvCommentContent;
	}
}
