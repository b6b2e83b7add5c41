/*
 * Named integer codes for order steps, grouped by blank lines. The values are not contiguous:
 * upload code 15 sits among the fetch codes.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage;

public interface OrderActionCode {
    int ACTION_FETCH_ASSIGN = 1;
    int ACTION_FETCH_CONFIRM = 2;
    int ACTION_FETCH_PICKUP = 3;
    int ACTION_FETCH_CALL = 4;
    int ACTION_UPLOAD_PHOTO = 15;

    int ACTION_FETCH_DONE = 5;

    int ACTION_FETCH_SEND = 6;
    int ACTION_FETCH_RECEIVE = 7;

    int ACTION_FINISH_PHOTO = 11;
    int ACTION_FINISH_CODE = 12;
    int ACTION_FINISH_CALL = 13;
    int ACTION_FINISH_CONFIRM = 14;

    int ACTION_REPORT_PHOTO_A = 22;
    int ACTION_REPORT_PHOTO_B = 23;
}
