/*
 * Runs a four-page guided tour in a ViewPager and ends it by opening Main. Each press of Next
 * reads the pager's current item and moves one page further, starting that page's animations
 * through the matching fragment in `pages`. Next on the last page, or skip, opens Main. Each page
 * fragment reads its layout id and an autostart flag from its arguments. Any exception thrown
 * while paging or animating is swallowed in showCurrentPage, so a page whose view is not ready
 * simply stays still.
 */
package com.wellaren.hez2.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.wellaren.hez2.R;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.ui.view.AnimationFightLayout;
import com.wellaren.hez2.ui.view.AnimationLayout;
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
    DummySectionFragment pageOne = new DummySectionFragment();
    DummySectionFragment pageTwo = new DummySectionFragment();
    DummySectionFragment pageThree = new DummySectionFragment();
    DummySectionFragment pageFour = new DummySectionFragment();
    /**
     * Filled in onCreate with the four fragments above, in order; its size of 4 is the page count
     * that onClick and showCurrentPage compare against.
     */
    List<DummySectionFragment> pages = new ArrayList<>();

    /**
     * Shared by both ways out of the tour: Next on the last page and the skip button; this
     * activity never calls finish itself.
     */
    public void openMain() {
        Intent intent = new Intent(self(), Main.class);
        // bring Main to the front and clear the activities above it
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * One layout per tour page, in page order; its length also sets the pager's offscreen page
     * limit in onCreate.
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
        // The result is not used; the call makes sure the shared sound manager exists before
        // onClick plays the button sound.
        SoundManager.getInstance(self());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new GuidedTourPagerAdapter(this, getSupportFragmentManager()));
        // With the limit equal to the page count (4), no page is dropped once created, so a page's
        // view is still there when Next reaches it.
        viewPager.setOffscreenPageLimit(pageLayouts.length);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        // onClick switches on view id: R.id.next advances and R.id.skip opens Main.
        nextButton = (Button) findViewById(R.id.next);
        skipButton = (Button) findViewById(R.id.skip);
        nextButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        pages.add(pageOne);
        pages.add(pageTwo);
        pages.add(pageThree);
        pages.add(pageFour);
    }

    /**
     * Recomputed from the pager's own current item on each Next press, so a swipe between presses
     * does not leave it stale.
     */
    protected int currentPage;

    /**
     * Does nothing once currentPage reaches pages.size(), as after Next on the last page (3 + 1 =
     * 4).
     */
    protected void showCurrentPage() {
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
                // From index 1 this gives 2; from the last page, index 3, it gives 4, which equals
                // pages.size() and opens Main.
                currentPage = viewPager.getCurrentItem() + 1;
                GameUtils.playSound(self(), SoundManager.buttonSound);
                if (currentPage == pages.size()) {
                    openMain();
                }
                // Still runs after openMain; with currentPage equal to the size it changes
                // nothing.
                showCurrentPage();
                break;

            case R.id.skip:
                openMain();
                break;
        }
    }

    /**
     * The fragment that handles each page of the guided tour
     * in this case, we are encapsulating the data for each
     * page in a Fragment so that we can animate each page
     */
    public static class DummySectionFragment extends Fragment {

        /**
         * When true, the page starts its own animations every time it resumes, without waiting for
         * a Next press.
         */
        private boolean startAnimation;

        public DummySectionFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle args = getArguments();
            // The arguments must exist and hold layout_id; getArguments returns null for a
            // fragment created without them.
            View v = inflater.inflate(args.getInt("layout_id"), container, false);
            // A missing start_animation key reads as false.
            startAnimation = args.getBoolean("start_animation");
            return v;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (startAnimation) {
                startAnimations();
            }
        }

        /**
         * Each of the three animated views is optional: only the ones found in this page's layout
         * are started. getView must already return a view, so this works only after onCreateView
         * has run.
         */
        public void startAnimations() {
            AnimationLayout animationLayout = (AnimationLayout) getView().findViewById(R.id.animation_layout);
            if (animationLayout != null) {
                animationLayout.start();
            }

            AnimationFightLayout animationFightLayout = (AnimationFightLayout) getView().findViewById(R.id.animation_fight_layout);
            if (animationFightLayout != null) {
                animationFightLayout.start();
            }
            ShimmerTextView tv = (ShimmerTextView) getView().findViewById(R.id.shimmer_tv);
            if (tv != null) {
                Shimmer shimmer = new Shimmer();
                // One shimmer pass lasts 3000 ms, and a new Shimmer is created on every call.
                shimmer.setDuration(3000L);
                shimmer.start(tv);
            }
        }
    }
}
