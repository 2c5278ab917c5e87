package com.wellaren.hez2.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.wellaren.hez2.R;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.util.GameUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks the user through the tour pages one at a time; the back key does nothing here, so the ways
 * out are skip and paging past the last page, both into Main.
 */
public class GuidedTourControler extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private Button skipButton, nextButton;
    GuidedTourControler$DummySectionFragment pageOne = new GuidedTourControler$DummySectionFragment();
    GuidedTourControler$DummySectionFragment pageTwo = new GuidedTourControler$DummySectionFragment();
    GuidedTourControler$DummySectionFragment pageThree = new GuidedTourControler$DummySectionFragment();
    GuidedTourControler$DummySectionFragment pageFour = new GuidedTourControler$DummySectionFragment();
    /**
     * Filled in onCreate in page order, so index i here matches ViewPager item i.
     */
    List<GuidedTourControler$DummySectionFragment> pages = new ArrayList<>();

    public void openMain() {
        Intent intent = new Intent(self(), Main.class);
        // bring Main to the front and clear the activities above it
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * One layout per tour page, in display order; the offscreen limit below uses this length.
     */
    static final int[] pageLayouts = {
            R.layout.controller_guided_tour_page_hez2,
            R.layout.controller_guided_tour_page_offline,
            R.layout.controller_guided_tour_page_bt,
            R.layout.controller_guided_tour_page_gplus
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(this);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.controller_guided_tour);
        SoundManager.getInstance(self());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new GuidedTourPagerAdapter(this, getSupportFragmentManager()));
        // Keeps every page alive off screen, so all four fragments have views when startAnimations
        // is called on them.
        viewPager.setOffscreenPageLimit(pageLayouts.length);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        // The view with id next is stored as skipButton and skip as nextButton; onClick switches
        // on view id: R.id.next advances and R.id.skip opens Main.
        skipButton = (Button) findViewById(R.id.next);
        nextButton = (Button) findViewById(R.id.skip);
        skipButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        pages.add(pageOne);
        pages.add(pageTwo);
        pages.add(pageThree);
        pages.add(pageFour);
    }

    protected int currentPage;

    /**
     * Jumps to currentPage and plays its animations; an index at or past the page count is
     * ignored.
     */
    protected void showCurrentPage() {
        // Any exception from paging or animating is swallowed, so a failed animation never takes
        // down the tour.
        try {
            if (currentPage < pages.size()) {
                viewPager.setCurrentItem(currentPage);
                pages.get(currentPage).startAnimations();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // the back button is disabled during the guided tour
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.next:
                // Worked numbers: on the last page, item 3, this gives 4, equal to pages.size(),
                // so Main opens instead of advancing.
                currentPage = viewPager.getCurrentItem() + 1;
                GameUtils.updateState(self(), SoundManager.buttonSound);
                if (currentPage == pages.size()) {
                    openMain();
                }
                showCurrentPage();
                break;

            case R.id.skip:
                openMain();
                break;
        }
    }
}
