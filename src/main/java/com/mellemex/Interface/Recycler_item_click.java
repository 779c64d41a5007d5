package com.mellemex.Interface;

import android.view.View;

/**
 * Row taps of a list: onClick with the row's position and tag, onClickFonts for the font control.
 */
public interface Recycler_item_click {
    void onClick(View view, int position, String tag);

    void onClickFonts(View view, int position);
}
