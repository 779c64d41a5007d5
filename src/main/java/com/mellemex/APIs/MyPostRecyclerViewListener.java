package com.mellemex.APIs;

import android.view.View;

/**
 * Click callback that receives the tapped view and its position.
 */
public interface MyPostRecyclerViewListener {

    void onClick(View view, int position);
}
