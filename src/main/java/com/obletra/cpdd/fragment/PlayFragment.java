/*
 * Shows fragment_play, which the Fragment superclass inflates from the constructor's layout id.
 */
package com.obletra.cpdd.fragment;

import androidx.fragment.app.Fragment;

import com.obletra.cpdd.R;

public class PlayFragment extends Fragment {
    public PlayFragment() {
        super(R.layout.fragment_play);
    }
}
