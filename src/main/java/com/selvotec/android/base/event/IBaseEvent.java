/*
 * Generic contract: each event type fixes T, the type of payload it hands out.
 */
package com.selvotec.android.base.event;

/**
 * An event posted on the EventBus (IHelper.eventPost, AbsBaseFragment.eventPost); getData is what
 * it carries.
 */
public interface IBaseEvent<T> {
    T getData();
}
