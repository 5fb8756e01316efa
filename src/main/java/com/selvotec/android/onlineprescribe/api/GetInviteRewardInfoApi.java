/*
 * Loads one page of the invitation reward list for the current space and passes it to
 * InvitationRewardFragment. Pages are requested by number with a fixed page size. Both handlers
 * deliver only while the fragment and its activity are present and not finishing.
 */
package com.selvotec.android.onlineprescribe.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.onlineprescribe.activity.InvitationRewardFragment;
import com.selvotec.android.onlineprescribe.entity.InvitationRewardEntity;

public class GetInviteRewardInfoApi extends AbsAPIRequestNew<InvitationRewardFragment, InvitationRewardEntity> {
	/**
	 * Page size sent with every request. Example: new GetInviteRewardInfoApi(fragment, 3) sends
	 * page "3" and pageSize "20".
	 */
	public static final String PAGE_SIZE = "20";

	public GetInviteRewardInfoApi(InvitationRewardFragment reference, int page) {
		super(reference);
		putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
		// The page number is sent as given. This class checks neither its range nor whether
		// counting starts at 0 or 1.
		putParams("page", String.valueOf(page));
		putParams("pageSize", PAGE_SIZE);
	}

	@Override
	public Class<InvitationRewardEntity> getClazz() {
		return InvitationRewardEntity.class;
	}

	@Override
	public String getApi() {
		return "recipe_inviteRewardList";
	}

	@Override
	public void onSuccess(InvitationRewardFragment invitationRewardFragment, InvitationRewardEntity invitationRewardEntity) {
		// If the screen is gone, the page is dropped silently and dealSuccess is never called.
		if (invitationRewardFragment != null && invitationRewardFragment.getActivity() != null && !invitationRewardFragment.getActivity().isFinishing()) {
			invitationRewardFragment.dealSuccess(invitationRewardEntity);
		}
	}

	@Override
	public void onError(InvitationRewardFragment invitationRewardFragment, int errorCode, String msg) {
		if (invitationRewardFragment != null && invitationRewardFragment.getActivity() != null && !invitationRewardFragment.getActivity().isFinishing()) {
			invitationRewardFragment.dealFailure(errorCode, msg);
		}

	}
}
