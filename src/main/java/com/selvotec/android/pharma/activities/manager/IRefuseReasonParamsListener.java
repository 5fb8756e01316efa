/*
 * Supplies a dialog title, commit text and footer flag, and receives a selected position and
 * other-reason text.
 */
package com.selvotec.android.pharma.activities.manager;

public interface IRefuseReasonParamsListener {
    boolean isAddFooter();

    String getDialogTitle();

    String getCommitText();

    void onOtherReasonResult(String otherReason);

    void setSelectItem(int position);
}
