/*
 * Base type for the flow cards. init stores the context, inflates the subclass's layout, binds its
 * annotated views, and only then calls initView. That order lets subclasses use context, cardView
 * and their view fields inside initView.
 */
package com.selvotec.android.posttreatment.flow.item.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

public abstract class BaseCard {
	
	protected Context context;
	protected View cardView;
	
	/**
	 * A no-argument constructor lets CardFactory.createCard build cards by reflection.
	 */
	public BaseCard() {
	}
	
	public void init(Context context, ViewGroup parent, FlowDetailEntity.ContentEntity.DetailInfoEntity.Card card) {
		this.context = context;
		// The layout is inflated against the parent without being attached, so the caller must add
		// getCardView() to a container itself.
		cardView = LayoutInflater.from(context).inflate(getCardLayoutId(), parent, false);
		ButterKnife.inject(this, cardView);
		initView(card);
	}
	
	/**
	 * Supplies the layout that init inflates as cardView.
	 */
	abstract public int getCardLayoutId();
	
	abstract public void initView(FlowDetailEntity.ContentEntity.DetailInfoEntity.Card card);
	
	public View getCardView() {
		return cardView;
	}
}
