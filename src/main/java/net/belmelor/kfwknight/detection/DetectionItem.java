/*
 * Holds one check's display text, action code and result; status tells whether the check reached
 * STATUS_SUCCESS, while passed separately picks the adapter's icon and button.
 */
package net.belmelor.kfwknight.detection;

public class DetectionItem {
    public String title;
    public String description;
    public String buttonText;
    @ActionType
    public int actionType;
    public boolean passed;
    public int status = STATUS_PENDING;
    public String checkingMessage;
    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    public static final int STATUS_PENDING = 0;
    public static final int STATUS_SUCCESS = 1;
}
