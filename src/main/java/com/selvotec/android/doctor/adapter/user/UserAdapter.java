/*
 * Fills each row of a paged user list. A recycled or newly inflated row shows the entry's name,
 * plus a fixed doctor-account label only when the entry's isDoctor value equals the string "1";
 * otherwise that label is empty.
 */
package com.selvotec.android.doctor.adapter.user;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;

import java.util.List;
import java.util.Map;

public class UserAdapter extends ListAdapter {

	public UserAdapter(FragmentActivity activity, List<Object> list,
			PageEntity page) {
		super(activity, list, page);
	}

	@Override
	protected View getConverView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflateView(R.layout.item_userlist);
		}
		Map<String, Object> entity = getEntity(position);
		// When getEntity returns null, a recycled row keeps whatever text it already had.
		if (entity != null) {
			TextView tv=(TextView) convertView.findViewById(R.id.tv_username);
			tv.setText(getMapValueByKey(entity, "name"));
			((TextView) convertView.findViewById(R.id.tv_isdoctor)).setText("1".equals(getMapValueByKey(entity, "isDoctor"))? "医生账号":"");
		}
		return convertView;
	}
}
