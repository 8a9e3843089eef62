package com.obmetra.panorama;

import androidx.lifecycle.ViewModel;

/**
 * View model of the welcome and main screens; they keep no state in it, the base activity only
 * creates it.
 */
public class MainViewModel extends ViewModel {
}
