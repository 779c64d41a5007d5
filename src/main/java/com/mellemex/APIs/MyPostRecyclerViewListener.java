package com.mellemex.APIs;

import android.view.View;

/**
 * Click callback that receives the tapped view and the integer i.
 */
public interface MyPostRecyclerViewListener {

    void onClick(View view, int i);
}
