package com.mellemex.Interface;

/**
 * Receives the adapter position of a tapped row.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
