/*
 * Shows fragment_main_home, which the Fragment superclass inflates from the constructor's layout
 * id.
 */
package com.obletra.cpdd.fragment;

import androidx.fragment.app.Fragment;

import com.obletra.cpdd.R;

public class MainHomeFragment extends Fragment {
    public MainHomeFragment() {
        super(R.layout.fragment_main_home);
    }
}
