/*
 * Reminder offsets, each pairing an integer value with a string resource id for its label. get
 * maps a stored value back to its constant, and the getters return the value and the label id.
 */
package com.selvotec.android.prehospital.drgroupnew;

import com.selvotec.android.doctor.R;

public enum RemindTime
{
    NONE(-1, R.string.pre_remind_time_none),
    NOW(0, R.string.pre_remind_time_now),
    FIVE_MINUTE(300, R.string.pre_remind_time_five_mintue),
    /**
     * The values are written as products, e.g. 30 * 60 = 1800 here and 24 * 60 * 60 = 86400 for
     * ONE_DAY.
     */
    HALF_HOUR(30 * 60, R.string.pre_remind_time_half_hour),
    ONE_HOUR(60 * 60, R.string.pre_remind_time_one_hour),
    ONE_DAY(24 * 60 * 60, R.string.pre_remind_time_one_day);


    private int value;
    private int title;

    private RemindTime(int value, int title)
    {
        this.value = value;
        this.title = title;
    }

    /**
     * The lookup is a linear scan over values(); any value that matches no constant, such as 42,
     * falls back to NONE, so the result is never null.
     */
    public static RemindTime get(int value)
    {
        for (RemindTime mode : RemindTime.values())
        {
            if (mode.value == value)
            {
                return mode;
            }
        }

        return NONE;
    }

    /**
     * Returns the string resource id for the label, not the label text.
     */
    public int getTile()
    {
        return title;
    }

    public int getValue()
    {
        return value;
    }
}
