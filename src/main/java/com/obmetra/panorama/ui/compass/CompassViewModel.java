/*
 * Holds one fixed placeholder string as LiveData for the compass fragment.
 */
package com.obmetra.panorama.ui.compass;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CompassViewModel extends ViewModel {

    /**
     * Set once in the constructor and never changed.
     */
    private MutableLiveData<String> mText = new MutableLiveData<>();

    public CompassViewModel() {
        mText.setValue("This is notifications fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
