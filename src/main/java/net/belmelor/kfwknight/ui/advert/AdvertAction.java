/*
 * Names the two taps the advert screen passes to its presenter.
 */
package net.belmelor.kfwknight.ui.advert;

/**
 * 广告动作
 */
public enum AdvertAction {
    SKIP, ADVERT_IMAGE
}
