package net.belmelor.kfwknight.util;

import java.util.Locale;

/**
 * An upload's progress (0 to 1) as a whole percentage, e.g. 0.456 gives "45%".
 */
public final class ProgressFormatter {

    private ProgressFormatter() {
    }

    public static String format(double percent) {
        return String.format(Locale.CHINA, "%d%%", (int) (percent * 100));
    }
}
