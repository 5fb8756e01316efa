/*
 * Loads the certificate instructions for one certificate type and feeds them to
 * CommitCertificateImageFragment. The constructor adds the type plus the current user's space id
 * and user id. On success, the fragment's status is set to success and then it receives the
 * CertificationInstructionEntity. On failure, the fragment is set to error, runs its default error
 * handling and shows a toast.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.activity.CommitCertificateImageFragment;
import com.selvotec.android.onlineprescribe.entity.CertificationInstructionEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class GetCertificateInstructionInfoApi extends
		AbsAPIRequestNew<CommitCertificateImageFragment, CertificationInstructionEntity>
{

	public GetCertificateInstructionInfoApi(
			CommitCertificateImageFragment reference, String type)
	{
		// The user values are read from the User singleton once, when the request object is built.
		// If the user changes later, this request still carries the old ids.
		super(reference);

		putParams("type", type);
		putParams("spaceId", "" + User.getInstance().getSpaceId());
		putParams("userId", "" + User.getInstance().getUserId());
	}

	@Override
	public Class<CertificationInstructionEntity> getClazz()
	{
		return CertificationInstructionEntity.class;
	}

	@Override
	public String getApi()
	{
		return "recipe_doctorArchiveModel";
	}

	@Override
	public void onSuccess(
			CommitCertificateImageFragment commitCertificateImageFragment,
			CertificationInstructionEntity certificationInstructionEntity)
	{

		commitCertificateImageFragment
				.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);

		commitCertificateImageFragment
				.setCertificateInstructionInfo(certificationInstructionEntity);

	}

	/**
	 * Unlike onSuccess, no data reaches the fragment here. It only gets the error status, the code
	 * and message through defaultErrorHandle, and the toast.
	 */
	@Override
	public void onError(
			CommitCertificateImageFragment commitCertificateImageFragment,
			int errorCode, String msg)
	{

		commitCertificateImageFragment
				.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);

		commitCertificateImageFragment
				.defaultErrorHandle(errorCode, msg);

		ToastUtil.longShow(msg);

	}

}
