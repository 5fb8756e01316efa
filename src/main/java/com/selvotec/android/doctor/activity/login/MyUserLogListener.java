/*
 * Implements the login-state listener: logout clears the User singleton, and reLogin clears it,
 * then has HelperFactory exit and restart the app.
 */
package com.selvotec.android.doctor.activity.login;

import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

public class MyUserLogListener implements IUserLogListener
{

    @Override
    public void logout()
    {
        User.getInstance().logout();
    }

    @Override
    public void reLogin()
    {
        // The session is cleared first, so the user is already logged out when exit(false) and
        // reStart() run.
        logout();
        HelperFactory.getInstance().exit(false);
        HelperFactory.getInstance().reStart();
    }
}
