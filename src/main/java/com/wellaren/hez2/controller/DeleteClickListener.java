/*
 * Handles a tap on a saved match's delete button. It swaps the row for its confirmation view and
 * wires the yes and no buttons to confirm or cancel the delete.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.R;
import com.wellaren.hez2.domain.model.MatchGroup;

class DeleteClickListener implements View.OnClickListener {
    final MatchGroupAdapter adapter;

    DeleteClickListener(MatchGroupAdapter adapter) {
        this.adapter=adapter;
    }
    
    @Override
    public void onClick(View v) {
        // The holder comes from the button's tag and the match from the row's tag; both tags are
        // set in MatchGroupAdapter.getView.
        ItemViewHolder holder = (ItemViewHolder) v.getTag();
        final MatchGroup match = (MatchGroup)holder.row.getTag();
        holder.row.setVisibility(View.GONE);
        holder.confirmView.setVisibility(View.VISIBLE);

        holder.confirmView.findViewById(R.id.yes).setOnClickListener(new ConfirmYesListener(this, match));

        holder.confirmView.findViewById(R.id.no).setOnClickListener(new CancelDeleteListener(this, holder));
    }

}
