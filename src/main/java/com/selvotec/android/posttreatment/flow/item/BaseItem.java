/*
 * Contract for flow list row renderers: each subclass returns a bound View for the entry at
 * position, reusing convertView when it supports recycling.
 */
package com.selvotec.android.posttreatment.flow.item;

import android.app.Activity;
import android.view.View;

import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity.ContentEntity.DetailInfoEntity;

import java.util.List;

public abstract class BaseItem {

	protected int fromPage;

	public abstract View getConvertView(Activity activity, View convertView,
			int position, List<DetailInfoEntity> entity, String patientFlowId);

}
