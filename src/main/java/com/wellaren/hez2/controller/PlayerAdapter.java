/*
 * Lists players found for a Bluetooth game. Each row shows the player's name and an icon for a
 * phone or a tablet.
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
import com.wellaren.hez2.domain.model.DeviceType;
import com.wellaren.hez2.domain.model.Player;

import java.util.List;

class PlayerAdapter extends ArrayAdapter<Player> {

    private final GameBluetoothController controller;

    public PlayerAdapter(final GameBluetoothController controller,
            final Context context, final List devices) {
        // getView builds every row from list_item_player itself, so the layout given here is not
        // what the rows show.
        super(context, android.R.layout.activity_list_item, devices);
        this.controller = controller;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A new row is inflated on every call, so no old row state carries over.
        final View view = LayoutInflater.from(this.getContext())
                .inflate(R.layout.list_item_player, parent, false);
        final TextView name = (TextView) view.findViewById(R.id.name);

        final ImageView icon = (ImageView) view.findViewById(R.id.icon);

        final Player model = getItem(position);
        try {
            name.setText(model.getName());
            // Device types other than Phone and Tablet keep the icon set in the layout.
            if (model.getDeviceType() == DeviceType.Phone) {
                icon.setImageResource(R.drawable.phone);
            } else if (model.getDeviceType() == DeviceType.Tablet) {
                icon.setImageResource(R.drawable.ic_tablet);
            }
        } catch (Exception e) {
            this.controller.handleError(e);
        }
        return view;
    }
}
