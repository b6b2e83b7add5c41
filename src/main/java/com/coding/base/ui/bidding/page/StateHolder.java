package com.coding.base.ui.bidding.page;

import androidx.lifecycle.ViewModel;

/**
 * the base view holder of the page, used to hold some UI state data and these data should be
 * persistent cross component.
 *
 */
public class StateHolder extends ViewModel {
}
