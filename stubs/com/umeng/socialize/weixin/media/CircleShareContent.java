/* Stand-in for the Umeng share SDK's (v4) CircleShareContent (not served). */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
