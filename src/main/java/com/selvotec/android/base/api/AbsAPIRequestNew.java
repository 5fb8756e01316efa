/*
 * Declares no behaviour of its own. Everything comes from AbsAPIRequestUltra, and this type only
 * fixes the name and generic bounds that subclasses extend.
 */
package com.selvotec.android.base.api;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 请求与响应合一的API: T is the object the answer is handed to (usually the page that asked, held
 * in mReference), K the entity the JSON answer is parsed into. Parameters go in with putParams in
 * the constructor; send it with HelperFactory.getInstance().getAPIHelper().putNewAPI(request).
 * onSuccess is called when errorCode is 0, onError otherwise (errorCode -1 for transport errors).
 */
public abstract class AbsAPIRequestNew<T, K extends ResponseEntity> extends AbsAPIRequestUltra<T, K> {

    public AbsAPIRequestNew(T reference) {
        // The reference is passed on unchanged.
        super(reference);
    }
}
