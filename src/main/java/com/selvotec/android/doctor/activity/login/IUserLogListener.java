/*
 * Contract for reacting to a change in the user's login state: plain logout, or logging in again.
 */
package com.selvotec.android.doctor.activity.login;

/**
 * 处理用户登录状态改变
 */
public interface IUserLogListener
{

    void logout();
    void reLogin();
}
