/*
 * Serves a pager with fragments from one list and tab titles from a second list, paired by
 * position. The lists are kept by reference, and as a FragmentStatePagerAdapter it can destroy and
 * recreate fragment state for pages that leave the screen.
 */
package com.obletra.cpdd.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obletra.cpdd.base.HeaderViewPagerFragment;

import java.util.List;

public class MyPagerAdapter extends FragmentStatePagerAdapter {
    private List<HeaderViewPagerFragment> fragments;
    private List<String> typeOnes;

    /**
     * The title list must be at least as long as the fragment list, or getPageTitle throws for the
     * trailing pages.
     */
    public MyPagerAdapter(FragmentManager fm, List<HeaderViewPagerFragment> data, List<String> typeOnes) {
        super(fm);
        this.fragments = data;
        this.typeOnes = typeOnes;

    }

    @Override
    public int getCount() {

        // The page count comes only from the fragment list, so extra titles are ignored.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return typeOnes.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
