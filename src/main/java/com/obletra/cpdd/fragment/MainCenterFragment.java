/*
 * Shows fragment_main_center, which the Fragment superclass inflates from the constructor's layout
 * id.
 */
package com.obletra.cpdd.fragment;

import androidx.fragment.app.Fragment;

import com.obletra.cpdd.R;

public class MainCenterFragment extends Fragment {
    public MainCenterFragment() {
        super(R.layout.fragment_main_center);
    }
}
