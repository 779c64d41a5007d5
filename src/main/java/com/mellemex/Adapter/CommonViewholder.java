/*
 * Wraps a row view only; the adapters find its child views on every bind.
 */
package com.mellemex.Adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class CommonViewholder extends RecyclerView.ViewHolder {
    public CommonViewholder(@NonNull View itemView) {
        super(itemView);
    }
}
