/*
 * Confirms a match-group delete. It removes the group from the adapter, shows the empty-list text
 * in the matches dialog when nothing is left, and deletes the group from the database on a new
 * thread.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.R;
import com.wellaren.hez2.domain.model.MatchGroup;

class ConfirmYesListener implements View.OnClickListener{
    final DeleteClickListener parent;
    final MatchGroup match;

    ConfirmYesListener(DeleteClickListener parent, MatchGroup group){
        this.parent=parent;
        match=group;
    }
    
    @Override
    public void onClick(View v) {
        parent.adapter.remove(match);
        if (parent.adapter.isEmpty())
            parent.adapter.controller.matchesDialog.findViewById(R.id.textView1).setVisibility(View.VISIBLE);
        // The database delete runs off the UI thread; the list is already updated, so the row is
        // gone before the delete ends.
        new Thread(new DeleteMatchTask(this)).start();
    }

}
