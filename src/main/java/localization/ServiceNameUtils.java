/*
 * Picks the display name of a broadcast service that best suits the device's locale preferences.
 * On Android P and later it collects the service's named-content locales as language tags, asks
 * the system LocaleList for its first match and returns the name for that locale; earlier
 * releases, services with no locales and unmatched locales all give null.
 */
package localization;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.mbms.ServiceInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/** Utility functions for finding service names depending on the current locale. */
public final class ServiceNameUtils {

    // Static utility class, should not be instantiated.
    private ServiceNameUtils() {}

    @SuppressLint("BanTargetApiAnnotation")
    @TargetApi(Build.VERSION_CODES.P)
    @Nullable
    public static CharSequence getLocalizedName(
            @NonNull Context context, @NonNull ServiceInfo serviceInfo) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        LocaleList systemLocales = context.getResources().getConfiguration().getLocales();

        int numLocales = serviceInfo.getNamedContentLocales().size();
        // Returning early here avoids matching against an empty tag array.
        if (numLocales == 0) {
            return null;
        }
        String[] supportedLanguageTags = new String[numLocales];

        int i = 0;
        for (Locale locale : serviceInfo.getNamedContentLocales()) {
            supportedLanguageTags[i++] = locale.toLanguageTag();
        }

        Locale matchingLocale = systemLocales.getFirstMatch(supportedLanguageTags);
        if (matchingLocale != null) {
            return serviceInfo.getNameForLocale(matchingLocale);
        }
        return null;
    }
}
