/*
 * Cancels a pending match-group delete by showing the list row again and hiding its yes/no
 * confirmation view.
 */
package com.wellaren.hez2.controller;

import android.view.View;

class CancelDeleteListener implements View.OnClickListener{
    final DeleteClickListener parent;
    final ItemViewHolder holder;

    CancelDeleteListener(DeleteClickListener parent, ItemViewHolder holder){
        this.parent=parent;
        this.holder=holder;
    }
    
    @Override
    public void onClick(View v) {
        holder.row.setVisibility(View.VISIBLE);
        holder.confirmView.setVisibility(View.GONE);
    }
}
