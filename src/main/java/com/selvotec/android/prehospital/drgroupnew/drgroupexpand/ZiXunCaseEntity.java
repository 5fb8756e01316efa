/*
 * Serializable consultation entry from the server. isSelect and isOpen also store the row's ticked
 * and expanded state as strings.
 */
package com.selvotec.android.prehospital.drgroupnew.drgroupexpand;

import java.io.Serializable;
import java.util.List;

public class ZiXunCaseEntity implements Serializable {
        public String content;
        public String type;
        public List<ZiXunAttachmentEntity> attachmentList;
        public String isSelect;
        public String isOpen;
}
