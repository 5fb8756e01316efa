/*
 * Posts userId and lectureId to an endpoint named by the caller and reports the outcome to the
 * adapter item that started the request. The item gets the same api string back, so it can tell
 * which action finished.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.adapteritem.LectureBaseAdapterItem;
import com.selvotec.android.prehospital.brandcollege.entity.IsSuccessEntity;
import com.selvotec.android.prehospital.brandcollege.home.LectureFragment;

public class SignAndCancelSignLecture extends AbsAPIRequestNew<LectureFragment, IsSuccessEntity> {
    LectureBaseAdapterItem item;
    String api;
    public SignAndCancelSignLecture(LectureFragment reference,LectureBaseAdapterItem item,String api,String userId,String lectureId) {
        super(reference);
        this.api = api;
        this.item = item;
        putParams("userId",userId);
        putParams("lectureId",lectureId);
    }

    @Override
    public Class<IsSuccessEntity> getClazz() {
        return IsSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return api;
    }

    @Override
    public void onSuccess(LectureFragment fragment, IsSuccessEntity entity) {
        // entity.content is passed on unchanged, together with the api this request used.
        item.callbackSignAndCancelSign(api,entity.content);
    }

    @Override
    public void onError(LectureFragment fragment, int errorCode, String msg) {
        ToastUtil.longShow(msg);
        // Code 81205 closes the activity. Code -1 only shows the toast. Every other code also
        // calls the fragment's callbackError.
        if(errorCode == 81205){
            fragment.getActivity().finish();
        }else if(errorCode != -1){
            fragment.callbackError();
        }
    }
}
