/*
 * Lets the web page pick one phone contact and get back its name and number. onCall opens the
 * system picker over phone entries with the GET_CONTACTS request code. onActivityResult reads the
 * chosen row's display name and number, sets a status code and message on a response entity, and
 * sends it to the page through doResponse. parseJson reads nothing, so the call takes no JSON
 * parameters.
 */
package com.selvotec.libs.webview.methods;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import com.selvotec.libs.webview.AbsMethod;
import com.selvotec.libs.webview.JavaScriptResponseEntity;
import com.selvotec.libs.webview.MethodMap;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class MethodGetContacts extends AbsMethod {

	private static final String TAG = "WebviewBridge" + MethodGetContacts.class.getSimpleName();

	/** 获取联系人信息实体类 */
	public static class Entity extends JavaScriptResponseEntity {
		public DataEntity data;

		public static class DataEntity {
			/** 联系人姓名 */
			public String addressName;
			/** 联系人手机号码 */
			public String addressNum;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// GET_CONTACTS must match the request code passed to startActivityForResult in onCall; any
		// other code is ignored here.
		if (requestCode == MethodMap.RequestCode.GET_CONTACTS) {
			if (data != null) {
				Uri contactData = data.getData();
				Log.i(TAG, "uri = " + contactData);
				if (contactData != null) {
					String[] projection = { Phone.DISPLAY_NAME, Phone.NUMBER };
					// Only the name and number columns are requested from the row URI the picker
					// returned.
					Cursor cursor = getActivity().getContentResolver().query(contactData, projection, null, null, null);
					if (cursor != null) {
						// An empty cursor is closed and the method returns without calling
						// doResponse, so the page gets no reply in that case.
						if (!cursor.moveToFirst()) {
							cursor.close();
							return;
						}

						Entity entity = new Entity();
						// 默认成功信息
						entity.msg = "成功";
						entity.errorCode = "200";
						Entity.DataEntity dataEntity = new Entity.DataEntity();

						// 获取姓名信息
						int phoneIndex = cursor.getColumnIndex(Phone.DISPLAY_NAME);
						// getColumnIndex gives -1 only when the column is absent from the cursor.
						// A column that is present but holds null leaves addressName null and the
						// code at 200.
						if (phoneIndex != -1) {
							dataEntity.addressName = cursor.getString(phoneIndex);
						} else {
							dataEntity.addressName = "";
							entity.msg = "联系人姓名为空";
							entity.errorCode = "201";
						}
						// 获取手机号码信息
						phoneIndex = cursor.getColumnIndex(Phone.NUMBER);
						if (phoneIndex != -1) {
							dataEntity.addressNum = cursor.getString(phoneIndex);
						} else {
							dataEntity.addressNum = "";
							entity.msg = "联系人手机号为空";
							entity.errorCode = "202";
						}
						// 两个都为空 则显示
						if (StringUtils.isEmpty(dataEntity.addressName) && StringUtils.isEmpty(dataEntity.addressNum)) {
							entity.msg = "联系人信息为空";
							entity.errorCode = "203";
						}

						entity.data = dataEntity;
						cursor.close();
						// 发送给h5
						doResponse(entity);
					}
				}
			}
		}
	}

	@Override
	protected void onCall() {
		// ACTION_PICK on Phone.CONTENT_URI lists phone-number rows, so the returned URI points at
		// a row that has both DISPLAY_NAME and NUMBER.
		Intent phoneIntent = new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI);
		getActivity().startActivityForResult(phoneIntent, MethodMap.RequestCode.GET_CONTACTS);
	}

	@Override
	protected void parseJson(JSONObject json) throws JSONException {

	}

}
