/*
 * Maps the message-type strings of a consultation flow to adapter view-type indexes and builds the
 * item that draws each index. The order of mListType fixes the indexes: getItemViewType returns a
 * string's position, and the switch in getAbsAdapterItem uses the same numbering, so the two must
 * change together.
 */
package com.selvotec.android.pharma.doctorgroup.manager;

import android.app.Activity;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.consultationonline.item.LeftContentFlowItem;
import com.selvotec.android.consultationonline.item.LeftImageFlowItem;
import com.selvotec.android.consultationonline.item.LeftVoiceFlowItem;
import com.selvotec.android.consultationonline.item.NoteFlowItem;
import com.selvotec.android.consultationonline.item.RightContentFlowItem;
import com.selvotec.android.consultationonline.item.RightImageFlowItem;
import com.selvotec.android.consultationonline.item.RightVoiceFlowItem;
import com.selvotec.android.consultationonline.item.SystemNoteFlowItem;

import java.util.ArrayList;
import java.util.List;

/** 
* @Description: 图片文字语音播放item导出医生团队 
*/
public class ExportDoctorTeamFlowItemViewTypeHelper {
	
	/**
	 * Index order: leftText 0, rightText 1, leftImage 2, rightImage 3, leftSound 4, rightSound 5,
	 * note 6, systemnote 7.
	 */
	List<String> mListType = new ArrayList<String>();
	private int size;
	private Activity mContext;
	
	public ExportDoctorTeamFlowItemViewTypeHelper(Activity context){
		mContext = context;
		initTypeList();
	}
	
	private void initTypeList(){
		mListType.add("leftText");
		mListType.add("rightText");
		mListType.add("leftImage");
		mListType.add("rightImage");
		mListType.add("leftSound");
		mListType.add("rightSound");
		mListType.add("note");
		mListType.add("systemnote");
		// Cached count, 8, reported as the adapter's view-type count.
		size = mListType.size();
	}
	
	public int getItemTypeCount(){
		return size;
	}
	
	/**
	 * Exact, case-sensitive linear search; a string not in the list, e.g. "video", falls back to 0
	 * and is drawn as a left text item.
	 */
	public int getItemViewType(String typeStr){
		int type = 0;
		for(int i = 0;i<size;i++){
			if(typeStr.equals(mListType.get(i))){
				type = i;
				break;
			}
		}
		return type;
	}
	
	/**
	 * Text, image and voice items receive the activity; the two note items do not. An index
	 * outside 0 to 7 returns null.
	 */
	public AbsAdapterItem getAbsAdapterItem(int type){
		AbsAdapterItem absAdapterItem = null;
		switch (type) {
		case 0:
			absAdapterItem = new LeftContentFlowItem(mContext);
			break;
		case 1:
			absAdapterItem = new RightContentFlowItem(mContext);
			break;
		case 2:
			absAdapterItem = new LeftImageFlowItem(mContext);
			break;
		case 3:
			absAdapterItem = new RightImageFlowItem(mContext);
			break;
		case 4:
			absAdapterItem = new LeftVoiceFlowItem(mContext);
			break;
		case 5:
			absAdapterItem = new RightVoiceFlowItem(mContext);
			break;
		case 6:
			absAdapterItem = new NoteFlowItem();
			break;
		case 7:
			absAdapterItem = new SystemNoteFlowItem();
			break;
		default:
			break;
		}
		return absAdapterItem;
	}

}
