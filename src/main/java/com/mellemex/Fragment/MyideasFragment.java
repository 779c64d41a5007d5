package com.mellemex.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mellemex.sspai.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyideasFragment extends Fragment {


    /**
     * Inflates fragment_myideas without attaching it to the container; the fragment manager adds
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_myideas, container, false);
        return view;
    }

}
