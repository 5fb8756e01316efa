/*
 * Shows a list of advertisement popups one after another on one activity. setDataInfo loads the
 * list and resets the position, and showNext opens the entry at mIndex. Each dialog's dismiss
 * listener calls showNext again, which chains to the next entry. Entries whose dialog reports it
 * should not show are skipped without being displayed. After each popup appears, a display report
 * goes out through ReadAdvertiseAPIUtil.
 */
package com.selvotec.android.basic.home;

import android.app.Activity;
import android.content.DialogInterface;

import com.selvotec.android.basic.home.entity.AdAboutInfoEntity;
import com.selvotec.android.basic.home.extension.ReadAdvertiseAPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 广告弹窗管理类
 */

public class MuiltyDialogManager {
    private Activity mActivity;
    private AdvertiseDialog mDialog;
    private int mIndex;
    private List<AdAboutInfoEntity.PopupListsBean> mList;
    private String mUmengStr;
    private int mAlias;

    /*
     * 构造方法
     * */
    public MuiltyDialogManager(Activity activity, String umengStr, int alias) {
        mActivity = activity;
        mUmengStr = umengStr;
        mAlias = alias;
    }

    /**
     * 把数据传入管理类
     */
    public void setDataInfo(List<AdAboutInfoEntity.PopupListsBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Resetting the position makes a new list start from its first entry, and a null list
        // throws in addAll.
        mIndex = 0;
        mList.clear();
        mList.addAll(list);
    }

    //拿到数据集合之后就可以显示
    public void showNext() {
        if (mList == null || mList.size() == 0) return;
        if (mIndex < mList.size()) {
            // While a dialog is still showing the call does nothing, so only the dismiss listener
            // moves the chain forward.
            if (!isShowing()) {
                mDialog = new AdvertiseDialog(mActivity).builder();
                mDialog.setAdverInfo(mList.get(mIndex));
                mDialog.setUmengKey(mUmengStr);
                if(mDialog.isShowAD()){
                    mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override public void onDismiss(DialogInterface dialogInterface) {
                            showNext();
                        }
                    });
                    mDialog.show();
                    // postDisplayParams reads mList.get(mIndex), so it must run before mIndex is
                    // incremented below.
                    postDisplayParams();
                }else{
                    // A skipped entry advances the index and recurses at once, one call per
                    // skipped entry.
                    mIndex++;
                    showNext();
                    return;
                }
                mIndex++;
            }
        }
    }

    private void postDisplayParams() {
        StringBuffer itemIds = new StringBuffer("");
        List<AdAboutInfoEntity.ButtonListBean> buttonList =
                mList.get(mIndex).getButtonList();
        // Ids from at most the first two buttons are joined with a comma, e.g. 5 and 9 give "5,9";
        // the item type comes from the first button, and no buttons means no report.
        if (buttonList == null || buttonList.size() == 0) return;
        itemIds.append(buttonList.get(0).getItemId());
        if (buttonList.size() > 1) {
            itemIds.append("," + buttonList.get(1).getItemId());
        }
        ReadAdvertiseAPIUtil.postAdvertDisplayRequest(
                mList.get(mIndex).getAdvertisementId(), itemIds.toString(),
                buttonList.get(0).getItemType(), mAlias);
    }

    private boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
