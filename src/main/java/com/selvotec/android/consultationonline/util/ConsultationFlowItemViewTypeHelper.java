/*
 * Translates a post's type string into an adapter view-type number, and that number into a new row
 * item. Each string's list position is its type number, so the order in initTypeList must match
 * the constants and the switch in getAbsAdapterItem. getItemTypeCount reports the list size,
 * seven.
 */
package com.selvotec.android.consultationonline.util;

import android.app.Activity;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;
import com.selvotec.android.consultationonline.item.LeftContentFlowItem;
import com.selvotec.android.consultationonline.item.LeftDicomFlowItem;
import com.selvotec.android.consultationonline.item.LeftImageFlowItem;
import com.selvotec.android.consultationonline.item.LeftVoiceFlowItem;
import com.selvotec.android.consultationonline.item.RightContentFlowItem;
import com.selvotec.android.consultationonline.item.RightImageFlowItem;
import com.selvotec.android.consultationonline.item.RightVoiceFlowItem;

import java.util.ArrayList;
import java.util.List;

public class ConsultationFlowItemViewTypeHelper {

	private Activity mContext;
	/**
	 * 类型顺序，下标即 item 类型值
	 * leftText:左边文本
	 * rightText:右边文本
	 * leftImage:左边图片
	 * rightImage:右边图片
	 * leftSound:左边声音
	 * rightSound:右边声音
	 * leftPatientDicom:左边dicom
	 */
	List<String> mListType = new ArrayList<>();
	/**
	 * Cached list size, set once in initTypeList.
	 */
	private int size;


	public static final int CONSULT_FLOW_ITEM_TYPE_LEFTTEXT = 0;
	public static final int CONSULT_FLOW_ITEM_TYPE_RIGHTTEXT = 1;
	public static final int CONSULT_FLOW_ITEM_TYPE_LEFTIMAGE = 2;
	public static final int CONSULT_FLOW_ITEM_TYPE_RIGHTIMAGE = 3;
	public static final int CONSULT_FLOW_ITEM_TYPE_LEFTSOUND = 4;
	public static final int CONSULT_FLOW_ITEM_TYPE_RIGHTSOUNT = 5;

	/**
	 * The Activity is handed to every item that getAbsAdapterItem creates.
	 */
	public ConsultationFlowItemViewTypeHelper(Activity context) {
		this.mContext = context;
		initTypeList();


	}

	private void initTypeList() {
		mListType.add("leftText");
		mListType.add("rightText");
		mListType.add("leftImage");
		mListType.add("rightImage");
		mListType.add("leftSound");
		mListType.add("rightSound");
		mListType.add("leftPatientDicom");
		size = mListType.size();
	}

	public int getItemTypeCount() {
		return size;
	}

	/**
	 * Linear search over the seven names. A name that matches none returns 0, so unknown types
	 * render as left text rows; e.g. "rightSound" gives 5.
	 */
	public int getItemViewType(String type) {
		int result = 0;
		for (int i = 0; i < size; i++) {
			if (type.equals(mListType.get(i))) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Numbers outside 0 to 6 leave the item null; 6 is the dicom type, which has no named
	 * constant.
	 */
	public AbsAdapterItem getAbsAdapterItem(int type) {

		AbsAdapterItem<ConsultationFlowEntity.Posts> absAdapterItem=null;
		switch (type) {
			case CONSULT_FLOW_ITEM_TYPE_LEFTTEXT:
				absAdapterItem= new LeftContentFlowItem(mContext);
                break;
            case CONSULT_FLOW_ITEM_TYPE_RIGHTTEXT:
				absAdapterItem= new RightContentFlowItem(mContext);
                break;
            case CONSULT_FLOW_ITEM_TYPE_LEFTIMAGE:
				absAdapterItem= new LeftImageFlowItem(mContext);
                break;
			case CONSULT_FLOW_ITEM_TYPE_RIGHTIMAGE:
				absAdapterItem= new RightImageFlowItem(mContext);
				break;
			case CONSULT_FLOW_ITEM_TYPE_LEFTSOUND:
				absAdapterItem= new LeftVoiceFlowItem(mContext);
				break;
			case CONSULT_FLOW_ITEM_TYPE_RIGHTSOUNT:
				absAdapterItem= new RightVoiceFlowItem(mContext);
				break;
			case 6:
				absAdapterItem= new LeftDicomFlowItem(mContext);
				break;
		}
		return absAdapterItem;


	}

}
