/*
 * Loads the current doctor's archive submission record and shows it in CommitRecordFragment. The
 * user id and space id come from the User singleton when the request is built. On success, the
 * fragment first receives the CommitedRecordEntity and then switches to its success status. On
 * failure, it switches to error status, runs its default error handling and shows the message as a
 * toast.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.CommitRecordFragment;
import com.selvotec.android.onlineprescribe.entity.CommitedRecordEntity;
import com.selvotec.android.base.activity.AbsBaseFragment;

public class GetCommitRecordApi extends AbsAPIRequestNew<CommitRecordFragment, CommitedRecordEntity>
{
	public GetCommitRecordApi(CommitRecordFragment reference)
	{
		super(reference);
		putParams("userId", ""+ User.getInstance().getUserId());
		putParams("spaceId", ""+User.getInstance().getSpaceId());
	}

	@Override
	public Class<CommitedRecordEntity> getClazz()
	{
		return CommitedRecordEntity.class;
	}

	@Override
	public String getApi()
	{
		return "recipe_getDoctorArchive4Recipe";
	}

	@Override
	public void onSuccess(CommitRecordFragment commitRecordFragment, CommitedRecordEntity commitedRecordEntity)
	{
		// There is no null or lifecycle check here, unlike some sibling requests, so the fragment
		// passed in must still be usable when the response arrives.
		commitRecordFragment.setCommitRecordData(commitedRecordEntity);
		commitRecordFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_SUCCESS);

	}

	@Override
	public void onError(CommitRecordFragment commitRecordFragment, int errorCode, String msg)
	{
		commitRecordFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
		commitRecordFragment.defaultErrorHandle(errorCode, msg);
		ToastUtil.longShow(msg);

	}
}
