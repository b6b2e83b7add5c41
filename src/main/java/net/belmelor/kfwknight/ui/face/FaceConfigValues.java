/*
 * The face check's quality thresholds for one level of the JSON settings that FaceConfigLoader
 * reads: blur, light, the occlusion of each part of the face and the head's angles.
 */
package net.belmelor.kfwknight.ui.face;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceConfigValues {
    private final float blurnessValue;
    private final float brightnessValue;
    private final float brightnessMaxValue;
    private final float occlusionLeftEyeValue;
    private final float occlusionRightEyeValue;
    private final float occlusionNoseValue;
    private final float occlusionMouthValue;
    private final float occlusionLeftContourValue;
    private final float occlusionRightContourValue;
    private final float occlusionChinValue;
    private final int headPitchValue;
    private final int headYawValue;
    private final int headRollValue;

    /**
     * A value missing from the level throws, so a settings file without it counts as unreadable.
     */
    FaceConfigValues(JSONObject level) throws JSONException {
        blurnessValue = (float) level.getDouble("blurnessValue");
        brightnessValue = (float) level.getDouble("brightnessValue");
        brightnessMaxValue = (float) level.getDouble("brightnessMaxValue");
        occlusionLeftEyeValue = (float) level.getDouble("occlusionLeftEyeValue");
        occlusionRightEyeValue = (float) level.getDouble("occlusionRightEyeValue");
        occlusionNoseValue = (float) level.getDouble("occlusionNoseValue");
        occlusionMouthValue = (float) level.getDouble("occlusionMouthValue");
        occlusionLeftContourValue = (float) level.getDouble("occlusionLeftContourValue");
        occlusionRightContourValue = (float) level.getDouble("occlusionRightContourValue");
        occlusionChinValue = (float) level.getDouble("occlusionChinValue");
        headPitchValue = level.getInt("headPitchValue");
        headYawValue = level.getInt("headYawValue");
        headRollValue = level.getInt("headRollValue");
    }

    public float getBlurnessValue() {
        return blurnessValue;
    }

    public float getBrightnessValue() {
        return brightnessValue;
    }

    public float getBrightnessMaxValue() {
        return brightnessMaxValue;
    }

    public float getOcclusionLeftEyeValue() {
        return occlusionLeftEyeValue;
    }

    public float getOcclusionRightEyeValue() {
        return occlusionRightEyeValue;
    }

    public float getOcclusionNoseValue() {
        return occlusionNoseValue;
    }

    public float getOcclusionMouthValue() {
        return occlusionMouthValue;
    }

    public float getOcclusionLeftContourValue() {
        return occlusionLeftContourValue;
    }

    public float getOcclusionRightContourValue() {
        return occlusionRightContourValue;
    }

    public float getOcclusionChinValue() {
        return occlusionChinValue;
    }

    public int getHeadPitchValue() {
        return headPitchValue;
    }

    public int getHeadYawValue() {
        return headYawValue;
    }

    public int getHeadRollValue() {
        return headRollValue;
    }
}
