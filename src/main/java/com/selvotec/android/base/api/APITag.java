package com.selvotec.android.base.api;

/**
 * Tag of a request that may be dropped by APIHelper.cancelAPI(), e.g. searches that a newer
 * search makes stale.
 */
public class APITag {
}
