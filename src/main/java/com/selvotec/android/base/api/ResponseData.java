/*
 * Concrete ResponseEntity the error listeners fill and serialise as error bodies.
 */
package com.selvotec.android.base.api;

import com.selvotec.android.base.http.ResponseEntity;

public class ResponseData extends ResponseEntity {
    public ResponseData(){}
}
