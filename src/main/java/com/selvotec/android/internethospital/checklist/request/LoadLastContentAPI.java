/*
 * Requests the check-sheet selections from a patient's previous visit in one space. The result
 * goes to a LoadLastContentListener, not to the fragment. The fragment given to the base request
 * is used only to check that its activity is still alive. Errors are ignored, so the listener
 * hears nothing on failure.
 */
package com.selvotec.android.internethospital.checklist.request;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.internethospital.checklist.entity.LoadLastContentEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * 获取上次接诊所选择的数据
 */
public class LoadLastContentAPI extends AbsAPIRequestNew<AbsPreBaseFragment, LoadLastContentEntity> {

    /**
     * May be null, in which case onSuccess drops the result.
     */
    private LoadLastContentListener mListener;

    /**
     * @param checkSheetType pre_base : 基础项 pre_common：常规项
     */
    public LoadLastContentAPI(AbsPreBaseFragment preBaseFragment, String spaceId, String patientId
            , String checkSheetType, LoadLastContentListener listener) {
        super(preBaseFragment);
        putParams("spaceId", spaceId);
        putParams("patientId", patientId);
        putParams("checkSheetType", checkSheetType);
        this.mListener = listener;
    }

    @Override
    public Class<LoadLastContentEntity> getClazz() {
        return LoadLastContentEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorclinic_getLastCheckSheetDetailNClinic";
    }

    @Override
    public void onSuccess(AbsPreBaseFragment absBaseFragment, LoadLastContentEntity loadLastContentEntity) {
        // The entity is passed on only when the host activity exists, is not finishing, and a
        // listener was supplied.
        if (absBaseFragment.getActivity() != null && !absBaseFragment.getActivity().isFinishing() && mListener != null)
            mListener.onLoadSuccess(loadLastContentEntity);
    }

    /**
     * A failure produces no callback, no status change and no message.
     */
    @Override
    public void onError(AbsPreBaseFragment absBaseFragment, int errorCode, String msg) {

    }

    public interface LoadLastContentListener {
        void onLoadSuccess(LoadLastContentEntity loadLastContentEntity);
    }
}
