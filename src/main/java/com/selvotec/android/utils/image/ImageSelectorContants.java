/*
 * Shared request code, result code and extra keys that the browser and its callers use to pass
 * selected or deleted images back, plus a guide page URL.
 */
package com.selvotec.android.utils.image;

public class ImageSelectorContants {
    public static final int REQUEST_CODE_SELECT_IMAGE = 4;
    public static final String KEY_SELECTED_IMAGES = "KEY_SELECTED_IMAGES";
    public static final int    RESULT_CODE_DELETE_IMAGE = 201;
    public static final String KEY_DELETED_IMAGES       = "KEY_DELETED_IMAGES";
    public static final String URL_OPERATION_GUIDE = "https://m.medsite.example/touch/tel/expertseerayguide";

}
