package com.obmetra.panorama;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obmetra.panorama.base.BaseActivity;
import com.obmetra.panorama.databinding.ActivityMainBinding;
import com.obmetra.panorama.ui.compass.CompassFragment;
import com.obmetra.panorama.ui.map.MapFragment;
import com.obmetra.panorama.ui.me.MeFragment;

/**
 * Main screen: the map, compass and me tabs, switched by the tab bar at the bottom.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> {

    /**
     * A tag's position is the tab index that showTab and newTab use: 0 map, 1 compass, 2 me.
     * Reordering this array changes which fragment each button shows.
     */
    private static final String[] TAGS = {"map", "compass", "me"};

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Any id other than rbCompass or rbMe, including -1 for a cleared group, falls back to the
        // map tab.
        viewBinding.rgTab.setOnCheckedChangeListener((group, checkedId) ->
                showTab(checkedId == R.id.rbCompass ? 1 : checkedId == R.id.rbMe ? 2 : 0));
        // This must come after the listener is set, so that the initial selection reaches showTab.
        viewBinding.rbMap.setChecked(true);
    }

    /**
     * Each tab's fragment is added on first use and afterwards only shown or hidden, so the map
     * and its state stay alive while another tab is shown.
     */
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            // Lookup by tag also finds fragments the manager restored after recreation, so none is
            // added a second time.
            Fragment fragment = fm.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    // The tag is stored with the fragment so that later calls find it instead of
                    // adding another.
                    transaction.add(R.id.flContent, newTab(i), TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * Index 1 is the compass and 2 is me; any other index gives the map.
     */
    private Fragment newTab(int index) {
        if (index == 1) {
            return new CompassFragment();
        }
        return index == 2 ? new MeFragment() : new MapFragment();
    }
}
