/*
 * Names the two clickable controls of the advert screen, which the presenter's dispatchClick
 * switches on.
 */
package net.belmelor.kfwknight.ui.advert;

/**
 * 广告页面的所有按钮
 */

public enum AdvertButton {
    SKIP, ADVERT_IMAGE
}
