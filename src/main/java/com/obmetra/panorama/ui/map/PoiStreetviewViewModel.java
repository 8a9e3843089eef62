/*
 * Holds one string LiveData, set to fixed text at construction and exposed read-only through
 * getText.
 */
package com.obmetra.panorama.ui.map;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PoiStreetviewViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public PoiStreetviewViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
