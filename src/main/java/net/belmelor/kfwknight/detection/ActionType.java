/*
 * Defines integer codes for detection actions in an annotation that compilation discards.
 */
package net.belmelor.kfwknight.detection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {
    int NETWORK = 1;
    int LOCATION = 2;
    int VOLUME = 3;
    int NOTIFICATION = 4;
    int BATTERY = 5;
}
