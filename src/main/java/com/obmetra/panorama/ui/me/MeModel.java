package com.obmetra.panorama.ui.me;

import androidx.lifecycle.ViewModel;

/**
 * Empty view model: its screens keep no state in it, the base classes only create it.
 */
public class MeModel extends ViewModel {
}
