/*
 * Fetches region data from doctorevection_getareas, serializes the whole entity back to JSON with
 * Gson and writes it to regionData.xml in the region data folder. The caller is notified only when
 * it is an AddConsultNetsFragment: through dealRequestDataCallback on success or
 * defaultErrorHandle on error. For any other fragment the request just refreshes the file
 * silently.
 */
package com.selvotec.android.posttreatment.publishconsultation.api;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.posttreatment.publishconsultation.RegionDataUtil;
import com.selvotec.android.posttreatment.publishconsultation.entity.ConsultAreaDataEntity;
import com.selvotec.android.posttreatment.publishconsultation.fragment.AddConsultNetsFragment;

/**
 * 获取地域信息接口，结果保存到本地文件
 */
public class GetConsultNetDataApi extends
		AbsAPIRequestNew<Fragment, ConsultAreaDataEntity> {

	/**
	 * Set once in the constructor; it guards the casts in both callbacks.
	 */
	private boolean mNeedCallback = false;

	public GetConsultNetDataApi(Fragment fragment) {
		super(fragment);
		if (fragment instanceof AddConsultNetsFragment) {
			mNeedCallback = true;
		}
	}

	@Override
	public Class<ConsultAreaDataEntity> getClazz() {
		return ConsultAreaDataEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorevection_getareas";
	}

	@Override
	public void onSuccess(Fragment fragment, ConsultAreaDataEntity entity) {
		String data = new Gson().toJson(entity).toString();
		RegionDataUtil.saveFileFromString(data,
				RegionDataUtil.REGION_DATA_FOLDER_NAME, "regionData.xml");
		if (mNeedCallback) {
			((AddConsultNetsFragment) fragment).dealRequestDataCallback();
		}
	}

	@Override
	public void onError(Fragment fragment, int errorCode, String msg) {
		if (mNeedCallback) {
			((AddConsultNetsFragment) fragment).defaultErrorHandle(errorCode,
					msg);
		}
	}

}
