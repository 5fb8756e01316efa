/*
 * An IBaseEvent whose getData always returns null, so only its type carries meaning.
 */
package com.selvotec.android.posttreatment.casefolder.sharepatientcase;

import com.selvotec.android.base.event.IBaseEvent;

public class ShowSynDialogCallBack implements IBaseEvent {
    @Override
    public Object getData() {
        return null;
    }
}
