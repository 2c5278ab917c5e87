/*
 * Preferences screen shown full screen without a title. It wires click listeners for the fb, ps,
 * Version and THEME entries and switches the sound entry's icon between on and muted. The current
 * theme's name and icon are shown on the theme entry. Themes are picked from a list dialog that is
 * built once in onCreate. Back returns to Main and closes the activities above it.
 */
package com.wellaren.hez2.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.wellaren.hez2.R;
import com.wellaren.hez2.game.Theme;
import com.wellaren.hez2.game.ThemeManager;
import com.wellaren.hez2.ui.dialog.MessageDialog;

public class Settings extends PreferenceActivity
{
	private ThemeManager themes;
	MessageDialog themeDialog;
	Preference themePreference;
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content is added, so setupWindow runs
		// before super.onCreate and addPreferencesFromResource.
		setupWindow(this);		
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		
		findPreference("fb").setOnPreferenceClickListener(new FbClickListener(this));
		findPreference("ps").setOnPreferenceClickListener(new PsClickListener(this));
		// SwitchPreference is used from Ice Cream Sandwich on, and a CheckBoxPreference on older
		// platforms. Each cast requires the SON entry to have that type on that platform.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			SwitchPreference son = (SwitchPreference) findPreference("SON");
			son.setIcon(son.isChecked() ? R.drawable.ic_action_volume_on
					: R.drawable.ic_action_volume_muted);
			son.setOnPreferenceChangeListener(new SoundSwitchChangeListener(this, son));
		}
		else
		{
			CheckBoxPreference son = (CheckBoxPreference) findPreference("SON");
			setPreferenceIcon(son, son.isChecked() ? R.drawable.ic_action_volume_on
					: R.drawable.ic_action_volume_muted);
			son.setOnPreferenceChangeListener(new SoundCheckBoxChangeListener(this, son));
		}
		findPreference("Version").setOnPreferenceClickListener(
				new VersionClickListener(this));
		
		themePreference = findPreference("THEME");
		themes = ThemeManager.getInstance(getContext());
		Theme currentTheme = themes.getCurrentTheme(getContext());
		themePreference.setSummary(currentTheme.nameResId);
		setPreferenceIcon(themePreference, currentTheme.iconResId);
		
		themeDialog = new MessageDialog(getContext());
		themeDialog.setContentView(R.layout.dialog_simple_list_theme);
		themeDialog.setOnCancelListener(new ThemeDialogCancelListener(this));
		ListView lv = (ListView) themeDialog.findViewById(R.id.listView1);
		lv.setAdapter(new ThemeListAdapter(this, getContext(), ThemeManager.themes));
		themePreference.setOnPreferenceClickListener(new ThemeClickListener(this));		
	}
	
	public void setPreferenceIcon(Preference p, int resId)
	{
		// Preference icons need Honeycomb or later; on older platforms the call is skipped and the
		// entry shows no icon.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			p.setIcon(resId);
		}
	}
	
	public static void setupWindow(Activity ctx)
	{
		ctx.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ctx.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	public Context getContext()
	{
		return this;
	}
	
	@Override
	public void onBackPressed()
	{
		// If Main is already in the task, the activities above it, this one included, are closed
		// rather than another copy being stacked on top.
		Intent intent = new Intent(getContext(), Main.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
