package net.belmelor.kfwknight.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as text (yyyy-MM-dd), e.g. to show a dialog once a day.
 */
public class DataUtils {

    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
