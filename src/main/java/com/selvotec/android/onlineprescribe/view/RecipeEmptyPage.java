/*
 * A StatusPage that inflates the empty-recipe layout and fills its title and description. The
 * constructor stores both texts, and onCreateView copies them into the views it finds by id.
 * disPlay hands this page to the inherited display with the given parent.
 */
package com.selvotec.android.onlineprescribe.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.statuspage.StatusPage;
import com.selvotec.android.doctor.R;

public class RecipeEmptyPage extends StatusPage {

	private ImageView mIvIcon;
	private TextView mTvTitle;
	private TextView mTvDesc;
	private String mTitle="";
	private String mDesc="";

	public RecipeEmptyPage(String emptyTitle, String emptyDesc) {
		mTitle = emptyTitle;
		mDesc = emptyDesc;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_recipe_empty;
	}

	@Override
	protected void onCreateView(View view) {
		mIvIcon = (ImageView) view.findViewById(R.id.empty_icon);
		mTvTitle = (TextView) view.findViewById(R.id.empty_title);
		mTvDesc = (TextView) view.findViewById(R.id.empty_desc);

		mTvTitle.setText(mTitle);
		mTvDesc.setText(mDesc);
	}

	@Override
	protected void onDestroyView() {

	}

	public void disPlay(ViewGroup parent) {
		display(parent, this);
	}
}
