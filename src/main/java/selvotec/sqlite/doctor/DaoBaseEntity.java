/*
 * Serializable base type carrying four public boolean flags that subclasses inherit.
 */
package selvotec.sqlite.doctor;

import java.io.Serializable;

public class DaoBaseEntity implements Serializable {
    public boolean isHasRef;

    public boolean isHasUpload;
    /**
     * 是否选择
     */
    public boolean isSelected;

    public boolean isShowCheckBox;
}
