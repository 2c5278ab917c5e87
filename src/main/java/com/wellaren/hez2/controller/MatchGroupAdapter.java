/*
 * Builds each saved-match row from a MatchGroup. The scores and match count are shown as text, the
 * opponent icon comes from the controller's opponent profile, and the user's picture is loaded
 * through the Google API client. Each row gets a new ItemViewHolder, tagged on the row view and on
 * the delete button. The MatchGroup is tagged on the inner row, so DeleteClickListener can find
 * both from the tapped button alone.
 */
package com.wellaren.hez2.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.hez2.R;
import com.wellaren.hez2.util.ImageUtils;
import com.wellaren.hez2.domain.model.MatchGroup;

import java.util.List;

class MatchGroupAdapter extends ArrayAdapter<MatchGroup>{

    final GameController controller;

    public MatchGroupAdapter(GameController controller, Context context, List<MatchGroup> objects) {
        // The built-in simple_list_item_1 layout given to the superclass is not used for rows,
        // because getView inflates its own layout.
        super(context, android.R.layout.simple_list_item_1, objects);
        this.controller = controller;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // convertView is never reused, so each call inflates a new row and builds a new holder.
        View view = inflater.inflate(R.layout.list_item_saved_match, parent, false);

        ItemViewHolder holder = new ItemViewHolder();
        view.setTag(holder);

        holder.userScore = (TextView) view.findViewById(R.id.userScore);
        holder.oppoScore = (TextView) view.findViewById(R.id.oppoScore);
        holder.matchesNumber = (TextView) view.findViewById(R.id.matches_number);
        holder.deleteButton = (ImageView) view.findViewById(R.id.delete);
        holder.row = view.findViewById(R.id.row);
        holder.confirmView = view.findViewById(R.id.confirm);
        holder.oppoIcon = (ImageView) view.findViewById(R.id.oppoIcon);
        holder.userIcon = (ImageView) view.findViewById(R.id.userIcon);

        MatchGroup item = getItem(position);
        // Joining with "" always gives setText a String, so a numeric score is never read as a
        // string resource id.
        holder.userScore.setText(item.getUserScore() + "");
        holder.oppoScore.setText(item.getOppoScore() + "");
        holder.matchesNumber.setText(item.getMatchesNumber() + "");
        holder.oppoIcon.setImageResource(controller.opponentProfile.iconResId);
        ImageUtils.loadProfileImage(getContext(), controller.googleApiClient, holder.userIcon);
        holder.deleteButton.setTag(holder);
        holder.row.setTag(item);

        // A new listener is made for each row, but it reads the holder from the tapped view's tag,
        // not from this call.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
        return view;
    }
}
