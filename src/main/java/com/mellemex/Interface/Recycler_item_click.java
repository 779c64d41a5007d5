package com.mellemex.Interface;

import android.view.View;

/**
 * Row taps of a list: onClick with the row's position and tag, onClicFonts for the font control.
 */
public interface Recycler_item_click {
    void onClick(View view, int position, String tag);

    void onClicFonts(View view, int position);
}
