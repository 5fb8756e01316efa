/*
 * Serializable attachment of a consultation entry, holding an id plus url and turl strings.
 */
package com.selvotec.android.prehospital.drgroupnew.drgroupexpand;

import java.io.Serializable;

/**
 * Description: JSONBean
 */
public class ZiXunAttachmentEntity implements Serializable{
        public String attachmentId;
        public String url;
        public String turl;
}
