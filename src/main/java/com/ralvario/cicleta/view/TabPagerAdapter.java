/*
 * Supplies the three tab pages of a ViewPager, creating a fresh fragment for each position
 * requested, and remembers which page is currently shown so callers can reach it through
 * getCurrentFragment.
 */
package com.ralvario.cicleta.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralvario.cicleta.view.fragment.FavouriteStationsFragment;
import com.ralvario.cicleta.view.fragment.MapFragment;
import com.ralvario.cicleta.view.fragment.StationsFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Updated in setPrimaryItem whenever the pager makes a different page the primary one; null
     * until the first such call.
     */
    private Fragment currentFragment;
    CharSequence titles[];
    int count;

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        if (getCurrentFragment() != object) {
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public TabPagerAdapter(FragmentManager fm, CharSequence titles[], int count) {
        super(fm);
        this.titles = titles;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the stations list, 1 the map, and every other position the favourites
        // list.
        if (position == 0) {
            return new StationsFragment();
        } else if (position == 1) {
            return new MapFragment();
        }
        return new FavouriteStationsFragment();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }


    @Override
    public int getCount() {
        // The count passed to the constructor is returned unchanged; it is not checked against
        // titles.length.
        return count;
    }

    // This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // Requires titles to hold at least count entries, or a position past its end throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }

}
