/* Stand-in for the Xiaomi push SDK's MiPushMessage (not served): one pushed message. No push
 * service delivers any here. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {

    private String messageId;
    private String content;
    private String title;
    private String description;
    private Map<String, String> extra = new HashMap<String, String>();

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},title={" + title + "},description={" + description
                + "},content={" + content + "},extra={" + extra + "}";
    }
}
