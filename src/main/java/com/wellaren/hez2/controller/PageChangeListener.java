package com.wellaren.hez2.controller;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tour's current page in step with the pager and plays that page's animations.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final GuidedTourControler controller;

    PageChangeListener(GuidedTourControler controller) {
        this.controller = controller;
    }

    @Override
    public void onPageSelected(int position) {
        // Set before showCurrentPage() so that call works on the newly selected page.
        controller.currentPage = position;
        controller.showCurrentPage();
    }
}
