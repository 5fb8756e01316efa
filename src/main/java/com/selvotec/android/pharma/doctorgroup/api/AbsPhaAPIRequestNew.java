/*
 * Narrows the shared API request base to requests owned by a support-library Fragment and parsed
 * into a ResponseData subtype, and adds a public SUCCESS_CODE constant of 1.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;

public abstract class AbsPhaAPIRequestNew<T extends Fragment, K extends ResponseData>
        extends AbsAPIRequestNew<T, K> {
    public static final int SUCCESS_CODE = 1;

    public AbsPhaAPIRequestNew(T reference) {
        super(reference);
    }
}
