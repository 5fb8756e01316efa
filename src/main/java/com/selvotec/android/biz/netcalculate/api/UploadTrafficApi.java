/*
 * Uploads per-day data usage for the current user and then reconciles the locally stored counters.
 * Building the request turns each positive pending byte count into one upload row and moves those
 * bytes into the matching up* counter. On success, every day but today is dropped from the shared
 * FdnUserDataDto record, and today's up* counters are lowered by a snapshot taken when the API
 * object was built. The record is then written back to its file.
 */
package com.selvotec.android.biz.netcalculate.api;

import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.biz.netcalculate.dto.FdnUserDataDto;
import com.selvotec.android.biz.netcalculate.entity.FdnDataEntity;
import com.selvotec.android.biz.netcalculate.utils.UpdateNetDataUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UploadTrafficApi extends BaseAPI {
	/**
	 * The request keeps the passed entity and mutates it while building the body, while the
	 * response keeps what deepClone() returned at this point.
	 */
	public UploadTrafficApi(FdnDataEntity mFdnDataEntity) {
		super(new UploadTrafficRequest(mFdnDataEntity),
				new UploadTrafficResponse(mFdnDataEntity));
	}


	public static class UploadTrafficResponse extends
			AbsAPIResponse<UploadTrafficStatusEntity> {
		private FdnDataEntity upload;

		public UploadTrafficResponse(FdnDataEntity mFdnDataEntity) {
			this.upload = mFdnDataEntity.deepClone();
		}

		@Override
		public Class<UploadTrafficStatusEntity> getClazz() {
			return UploadTrafficStatusEntity.class;
		}

		@Override
		public void onSuccess(UploadTrafficStatusEntity respData) {
			FdnDataEntity source = FdnUserDataDto.getInstance(
					HelperFactory.getInstance().getContext()).fdnDataEntity;
			String todayDate = UpdateNetDataUtil.getCurrentDate();
			Iterator<Map.Entry<String, FdnDataEntity.UserDateDataEntity>> it = source.userDateDateEntities
					.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, FdnDataEntity.UserDateDataEntity> entry = it
						.next();
				// Keys are compared with UpdateNetDataUtil.getCurrentDate(), so only today's
				// record survives. Other days are removed through the iterator, which avoids a
				// ConcurrentModificationException.
				if (entry.getKey().equals(todayDate)) {
					FdnDataEntity.UserDateDataEntity data = FdnUserDataDto
							.getInstance(HelperFactory.getInstance().getContext()).fdnDataEntity
							.getUserDateDataIndexByDate(todayDate);
					FdnDataEntity.UserDateDataEntity copyData = upload == null ? null
							: upload.getUserDateDataIndexByDate(todayDate);
					// If either side has no record for today, nothing is adjusted, but the day is
					// still kept.
					if (data == null || copyData == null) {
						continue;
					}
					// Each up* counter, Wi-Fi included, is reduced by the snapshot's value and
					// clamped at zero. For example, live 500 with a snapshot of 300 gives 200, and
					// live 300 with a snapshot of 300 or more gives 0.
					data.upWifiByte = data.upWifiByte > copyData.upWifiByte ? data.upWifiByte
							- copyData.upWifiByte
							: 0;
					data.upMobileByte = data.upMobileByte > copyData.upMobileByte ? data.upMobileByte
							- copyData.upMobileByte
							: 0;
					data.upUnicomByte = data.upUnicomByte > copyData.upUnicomByte ? data.upUnicomByte
							- copyData.upUnicomByte
							: 0;
					data.upTelecomByte = data.upTelecomByte > copyData.upTelecomByte ? data.upTelecomByte
							- copyData.upTelecomByte
							: 0;
					data.upUnknownTypeByte = data.upUnknownTypeByte > copyData.upUnknownTypeByte ? data.upUnknownTypeByte
							- copyData.upUnknownTypeByte
							: 0;
				} else {
					it.remove();
				}
			}
			// The record is saved even when no day matched, so removed days reach the file too.
			FdnUserDataDto.getInstance(
					HelperFactory.getInstance().getContext()).saveFile();
		}

		/**
		 * Does nothing on failure, so no day is removed and no file is written.
		 */
		@Override
		public void onError(int errorCode, String msg) {

		}
	}

	protected class UploadTrafficStatusEntity extends ResponseData {
		public Content content;

		public class Content {

		}

	}

	public static class UploadTrafficRequest extends AbsAPIRequest {
		private FdnDataEntity mData;

		public UploadTrafficRequest(FdnDataEntity mFdnDataEntity) {
			mData = mFdnDataEntity;
		}

		@Override
		public String getApi() {
			return "mobiledata_datausage";
		}

		@Override
		public Map<String, String> getParams() {
			return generatorPostBody();
		}

		/**
		 * Builds the form fields: userId as a decimal string and dataUsageInfos as a Gson JSON
		 * array of upload rows. Because getUploadList zeroes the counters it reads, a second call
		 * on the same data yields an empty array.
		 */
		private Map<String, String> generatorPostBody() {
			ArrayList<FdnDataEntity.UserDateDataEntity> userDateDataEntityArrayList = new ArrayList<FdnDataEntity.UserDateDataEntity>(
					mData.userDateDateEntities.values());
			Map<String, String> postMap = new HashMap<>();
			postMap.put("userId", "" + User.getInstance().getUserId());
			postMap.put("dataUsageInfos",
					new Gson().toJson(getUploadList(userDateDataEntityArrayList)));
			return postMap;
		}

		/**
		 * Equals 150 * 1024 * 1024 = 157,286,400, computed in int and then widened to long.
		 */
		private static final long BIG_RANG = 1024 * 1024 * 150;

		/**
		 * For each day, the mobile, unicom, telecom and unknown counts are checked in that order,
		 * and each positive count becomes a row coded 1, 2, 3 or 0. A count above BIG_RANG gets
		 * the code 91, 92, 93 or 90 instead; for example, 209,715,200 mobile bytes give "91" and
		 * 10,485,760 give "1". Wi-Fi bytes are not sent. curTotal and lastTotal come from the
		 * singleton record, not from the day.
		 */
		private ArrayList<UploadTrafficEntity> getUploadList(
				ArrayList<FdnDataEntity.UserDateDataEntity> list) {
            /*
             * carrieroperator 0 unknown
             * 1 mobile 2 unicom 3 telecom
             *
             * 90 = 0 unknown * 91 = 1 mobile 92 = 2 unicom 93 = 3 telecom
             * 超过150M时使用9x
             */

			ArrayList<UploadTrafficEntity> uploadList = new ArrayList<UploadTrafficEntity>();
			FdnDataEntity fdnData = FdnUserDataDto.getInstance(
					HelperFactory.getInstance().getContext()).fdnDataEntity;
			for (FdnDataEntity.UserDateDataEntity data : list) {
				if (data.mobileByte > 0) {
					// The test is strictly greater, so exactly 157,286,400 bytes still gets the
					// plain code.
					if (data.mobileByte > BIG_RANG) {
						uploadList
								.add(UploadTrafficEntity
										.create("91", data.mobileByte,
												data.pushTime,
												fdnData.getRecordCurentTotal(),
												fdnData.getRecordLastTotal()));

					} else {
						uploadList
								.add(UploadTrafficEntity
										.create("1", data.mobileByte,
												data.pushTime,
												fdnData.getRecordCurentTotal(),
												fdnData.getRecordLastTotal()));

					}
					// The list holds references to mData's records, so moving the bytes into
					// upMobileByte and zeroing mobileByte changes mData itself.
					data.upMobileByte += data.mobileByte;
					data.mobileByte = 0;
				}
				if (data.unicomByte > 0) {
					if (data.unicomByte > BIG_RANG) {
						uploadList
								.add(UploadTrafficEntity
										.create("92", data.unicomByte,
												data.pushTime,
												fdnData.getRecordCurentTotal(),
												fdnData.getRecordLastTotal()));

					} else {
						uploadList
								.add(UploadTrafficEntity
										.create("2", data.unicomByte,
												data.pushTime,
												fdnData.getRecordCurentTotal(),
												fdnData.getRecordLastTotal()));

					}
					data.upUnicomByte += data.unicomByte;
					data.unicomByte = 0;
				}
				if (data.telecomByte > 0) {
					if (data.telecomByte > BIG_RANG) {
						uploadList
								.add(UploadTrafficEntity
										.create("93", data.telecomByte,
												data.pushTime,
												fdnData.getRecordCurentTotal(),
												fdnData.getRecordLastTotal()));

					} else {
						uploadList
								.add(UploadTrafficEntity
										.create("3", data.telecomByte,
												data.pushTime,
												fdnData.getRecordCurentTotal(),
												fdnData.getRecordLastTotal()));

					}
					data.upTelecomByte += data.telecomByte;
					data.telecomByte = 0;
				}
				if (data.unknownTypeByte > 0) {
					if (data.unknownTypeByte > BIG_RANG) {
						uploadList.add(UploadTrafficEntity.create("90",
								data.unknownTypeByte, data.pushTime,
								fdnData.getRecordCurentTotal(),
								fdnData.getRecordLastTotal()));

					} else {
						uploadList
								.add(UploadTrafficEntity.create("0",
										data.unknownTypeByte, data.pushTime,
										fdnData.getRecordCurentTotal(),
										fdnData.getRecordLastTotal()));

					}
					data.upUnknownTypeByte += data.unknownTypeByte;
					data.unknownTypeByte = 0;
				}
			}

			return uploadList;
		}
	}

	/**
	 * Gson writes the public fields by name, so renaming a field changes the posted JSON key.
	 */
	protected static class UploadTrafficEntity {
		// 0 未知 1移动 2联通 3电信
		public String carrieroperator;
		// 流量
		public long size;
		public long pushTime;
		public long curTotal;
		public long lastTotal;

		public static UploadTrafficEntity create(String carrieroperator,
				long size, long pushTime, long curTotal, long lastTotal) {
			UploadTrafficEntity mUploadTrafficEntity = new UploadTrafficEntity();
			mUploadTrafficEntity.carrieroperator = carrieroperator;
			mUploadTrafficEntity.size = size;
			mUploadTrafficEntity.pushTime = pushTime;
			mUploadTrafficEntity.curTotal = curTotal;
			mUploadTrafficEntity.lastTotal = lastTotal;

			return mUploadTrafficEntity;
		}
	}
}
