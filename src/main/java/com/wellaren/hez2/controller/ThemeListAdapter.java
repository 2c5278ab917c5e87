/*
 * Every row from getView carries its Theme as tag and this adapter as click listener, so a single
 * onClick serves all rows and reads the theme back from the tapped view. The choice then goes in
 * turn to the preferences, ThemeManager, SoundManager and the theme preference's summary and icon,
 * and the dialog closes last.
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
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.game.Theme;
import com.wellaren.hez2.game.ThemeManager;
import com.wellaren.hez2.util.Preferences;

import java.util.List;

/**
 * Lists the themes with their icon and name; picking one stores it, loads its sounds and shows it
 * on the theme preference.
 */
class ThemeListAdapter extends ArrayAdapter<Theme> implements View.OnClickListener {

    final Settings settings;

    ThemeListAdapter(Settings settings, Context context, List<Theme> themes) {
        super(context, R.layout.list_item_player, themes);
        this.settings = settings;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row from list_item_player, the same layout given to super.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.list_item_player, parent, false);
        Theme theme = getItem(position);
        ((TextView) view.findViewById(R.id.name)).setText(theme.nameResId);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(theme.iconResId);
        // The tag is how onClick learns which theme was picked, without a position.
        view.setTag(theme);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Theme theme = (Theme) v.getTag();
        Context context = settings.getContext();
        // The theme's id is stored under THEME, not its place in the list.
        Preferences.put(context, "THEME", theme.id);
        ThemeManager.getInstance(context).setTheme(context, theme);
        SoundManager.loadTheme(context, theme);
        settings.themePreference.setSummary(theme.nameResId);
        settings.setPreferenceIcon(settings.themePreference, theme.iconResId);
        // Dismissed only after the summary and icon are updated.
        settings.themeDialog.dismiss();
    }
}
