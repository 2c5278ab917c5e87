package com.wellaren.hez2.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.wellaren.hez2.R;
import com.wellaren.hez2.ui.view.AnimationFightLayout;
import com.wellaren.hez2.ui.view.AnimationLayout;

/**
 * The fragment that handles each page of the guided tour
 * in this case, we are encapsulating the data for each
 * page in a Fragment so that we can animate each page
 */
public class GuidedTourControler$DummySectionFragment extends Fragment {

    /**
     * Read from the fragment arguments; true makes the page animate on its own once resumed.
     */
    private boolean startAnimation;

    public GuidedTourControler$DummySectionFragment() {
    }

    /**
     * Needs arguments with "layout_id" and "start_animation"; without arguments getArguments() is
     * null and this call fails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View v = inflater.inflate(args.getInt("layout_id"), container, false);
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
     * Starts whichever animated views this page's layout contains; each lookup may be absent and
     * is skipped when null. Must be called only after the view exists.
     */
    public void startAnimations() {
        AnimationLayout animationLayout = (AnimationLayout) getView().findViewById(R.id.animation_layout);
        if (animationLayout != null) {
            animationLayout.start();
        }

        AnimationFightLayout m = (AnimationFightLayout) getView().findViewById(R.id.animation_fight_layout);
        if (m != null) {
            m.start();
        }
        ShimmerTextView tv = (ShimmerTextView) getView().findViewById(R.id.shimmer_tv);
        if (tv != null) {
            Shimmer shimmer = new Shimmer();
            // Shimmer length in milliseconds, 3000 = 3 seconds.
            shimmer.setDuration(3000L);
            shimmer.start(tv);
        }
    }
}
