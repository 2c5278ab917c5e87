package com.wellaren.hez2.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Gives the tour pages in order, each with its layout; only the first page animates on its own.
 */
class GuidedTourPagerAdapter extends FragmentPagerAdapter {
    final GuidedTourControler controller;

    GuidedTourPagerAdapter(GuidedTourControler controller, FragmentManager fm) {
        super(fm);
        this.controller = controller;
    }

    @Override
    public Fragment getItem(int i) {
        // Index i picks both the fragment and its layout, so pages and pageLayouts must line up by
        // position.
        Fragment page = controller.pages.get(i);
        Bundle args = new Bundle();
        args.putInt("layout_id", GuidedTourControler.pageLayouts[i]);
        args.putBoolean("start_animation", i == 0);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        // The count comes from pageLayouts, so controller.pages must hold at least that many
        // fragments.
        return GuidedTourControler.pageLayouts.length;
    }
}
