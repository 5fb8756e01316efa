/*
 * Requests one page of the college dynamic list for CollegeDynamicListFragment, always asking for
 * 20 items with the page number the caller passes in. On success it makes sure the entity's
 * content list is non-null, hands the entity to the fragment and then marks the fragment
 * successful. Errors go straight to the fragment's handleError.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.entity.DybnamicListEntity;
import com.selvotec.android.prehospital.brandcollege.home.CollegeDynamicListFragment;

import java.util.ArrayList;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * 智库下属的“学员动态”列表
 */
public class CollegeDynamicListRequest extends
		AbsAPIRequestNew<CollegeDynamicListFragment, DybnamicListEntity> {

	public CollegeDynamicListRequest(CollegeDynamicListFragment reference,
			String nowPage) {
		super(reference);
		putParams("nowPage",nowPage);
		putParams("pageSize","20");
	}

	@Override
	public Class<DybnamicListEntity> getClazz() {
		return DybnamicListEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorcollege_dynamicList";
	}

	@Override
	public void onSuccess(CollegeDynamicListFragment fragment,
			DybnamicListEntity response) {
		// A null content list is replaced with an empty ArrayList, so updateUI gets a list it can
		// iterate even when the page has no items.
		if(response.content==null){
			response.content =new ArrayList<>();
		}
		fragment.updateUI(response);
		fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
	}





	@Override
	public void onError(CollegeDynamicListFragment collegeDynamicListFragment, int errorCode, String msg) {
		collegeDynamicListFragment.handleError(errorCode,msg);
	}
}
