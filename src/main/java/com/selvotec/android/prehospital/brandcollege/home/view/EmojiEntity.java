/*
 * Holds one emoji's asset file name and the code text that stands for it.
 */
package com.selvotec.android.prehospital.brandcollege.home.view;

public class EmojiEntity {

    public String imgPath;
    public String imgCode;
}
