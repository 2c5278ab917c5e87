/*
 * Static helpers that build animations from the nineoldandroids library: an endless pulse, a
 * number count on a text view, a two-part flip between two views, and moves of a card image into a
 * hand or onto a field. The move helpers work out translations from the current layout positions
 * of the card and its target. They run the move alongside a scale-up then scale-down sequence,
 * start the whole set, and return it so callers can add listeners.
 */
package com.wellaren.hez2.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorInflater;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.wellaren.hez2.R;
import com.wellaren.hez2.ui.view.FieldView;
import com.wellaren.hez2.ui.view.SimpleHandView;

public class AnimationHelper {

    /**
     * The move time in milliseconds for the three move helpers, whose scale steps take a quarter
     * or a half of it. It is static and public, so a change affects every later call.
     */
    public static int duration = 300;

    /**
     * Scales both axes between 98% and 101%, one second each way, with no end. The animator is not
     * returned, so it cannot be stopped through this method.
     */
    public static void pulse(View view) {

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.98f, 1.01f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.98f, 1.01f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        anim.setDuration(1000L);
        // repeat forever, reversing direction each time
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.start();
    }

    /**
     * Makes the text fully opaque first, so a hidden score becomes visible. Each frame,
     * ScoreTextUpdater shows the prefix plus the current integer, so 0 to 5 with "+" shows "+0" up
     * to "+5". The animator is returned unstarted, ready for a caller's AnimatorSet.
     */
    public static Animator animateCount(TextView t, int startValue, int endValue, String prefix, boolean repeat) {

        t.setAlpha(1.0f);
        ValueAnimator animator = ValueAnimator.ofObject(new IntEvaluator(), startValue, endValue);
        animator.setDuration(1000L);
        animator.addUpdateListener(new ScoreTextUpdater(t,prefix));
        animator.addListener(new FlagEndListener(repeat));

        return animator;
    }

    /**
     * The first half animates from for 300 ms. FlipSwapListener then hides from, shows to and
     * starts the second half. The returned second half is started by that listener, so a caller
     * should only attach listeners to it and not start it.
     */
    public static Animator flipCard(final View from, View to) {

        Context context = from.getContext();
        final Animator flipOutAnimatorSet = AnimatorInflater.loadAnimator(context, R.anim.mi_card_flip_left_in);
        flipOutAnimatorSet.setTarget(from);
        flipOutAnimatorSet.setDuration(300L);
        final Animator flipInAnimatorSet = AnimatorInflater.loadAnimator(context, R.anim.mi_2_card_flip_left_in);
        flipInAnimatorSet.setTarget(to);
        flipInAnimatorSet.setDuration(300L);
        // swap the views once the first half of the flip is done
        flipOutAnimatorSet.addListener(new FlipSwapListener(from, to, flipInAnimatorSet));
        flipOutAnimatorSet.start();

        return flipInAnimatorSet;
    }

    public static AnimatorSet dealCardToHand(Context c, final SimpleHandView h, final ImageView card, final int newImage) {

        int xTarget = h.getRight();
        int yTarget = h.getTop();
        // The card's centre ends on the hand's right edge. For a card with left 100 and width 40,
        // and a hand with right 500, deltaX = -(100 - 500 + 20) = 380, so the new left is 480 and
        // the centre is 500.
        int deltaX = -(card.getLeft() - xTarget + card.getMeasuredWidth() / 2);
        // The card's bottom ends on the hand's bottom. For a hand with top 600 and height 200, and
        // a card with height 80 and top 100, deltaY = 600 + 120 - 100 = 620, so the new top is 720
        // and the bottom is 800.
        int deltaY = yTarget + (h.getHeight() - card.getHeight()) - card.getTop();

        card.setVisibility(View.VISIBLE);
        // The card shows its back during the move. ImageSetListener swaps in newImage when the
        // flip-out half ends, so the face appears as the card turns back.
        card.setImageResource(R.drawable.s_back);

        // With a duration of 300 each scale step takes 75 ms. The flip halves keep the durations
        // set in their resources.
        int scaleDuration = duration / 4;
        ObjectAnimator moveOutX = ObjectAnimator.ofFloat(card, "translationX", 0.0f, deltaX);
        moveOutX.setDuration(duration);
        ObjectAnimator moveOutY = ObjectAnimator.ofFloat(card, "translationY", 0.0f, deltaY);
        moveOutY.setDuration(duration);
        Animator flipOutAnimatorSet = AnimatorInflater.loadAnimator(c, R.anim.mi_card_flip_left_in);
        flipOutAnimatorSet.setTarget(card);

        Animator flipInAnimatorSet = AnimatorInflater.loadAnimator(c, R.anim.mi_2_card_flip_left_in);
        flipInAnimatorSet.setTarget(card);
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(card, "scaleX", 1.2f);
        scaleUpX.setDuration(scaleDuration);
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(card, "scaleX", 1f);
        scaleDownX.setDuration(scaleDuration);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(card, "scaleY", 1.2f);
        scaleUpY.setDuration(scaleDuration);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(card, "scaleY", 1f);
        scaleDownY.setDuration(scaleDuration);

        AnimatorSet moveSet = new AnimatorSet();
        moveSet.playTogether(moveOutX, moveOutY);

        AnimatorSet scaleUpSet = new AnimatorSet();
        scaleUpSet.playTogether(scaleUpY, scaleUpX);

        AnimatorSet scaleDownSet = new AnimatorSet();
        scaleDownSet.playTogether(scaleDownX, scaleDownY);

        AnimatorSet scaleSequence = new AnimatorSet();
        scaleSequence.playSequentially(scaleUpSet, flipOutAnimatorSet, flipInAnimatorSet, scaleDownSet);

        AnimatorSet cardSet = new AnimatorSet();
        cardSet.playTogether(moveSet, scaleSequence);

        cardSet.start();

        // The listener is added after start, but it only uses the end callback, which comes later.
        flipOutAnimatorSet.addListener(new ImageSetListener(card, newImage));

        return cardSet;
    }

    public static AnimatorSet dealCardToHandQuick(Context c, final SimpleHandView h, final ImageView card, final int newImage) {

        int xTarget = h.getRight();
        int yTarget = h.getTop();
        int deltaX = -(card.getLeft() - xTarget + card.getMeasuredWidth() / 2);
        // Unlike dealCardToHand, the card's top ends on the hand's top. No flip runs and the back
        // image stays, so newImage is not used.
        int deltaY = yTarget - card.getTop();

        card.setVisibility(View.VISIBLE);
        card.setImageResource(R.drawable.s_back);

        // Each scale step takes half the move time, so scaling up and back down together last as
        // long as the move.
        int scaleDuration = duration / 2;
        ObjectAnimator moveOutX = ObjectAnimator.ofFloat(card, "translationX", 0.0f, deltaX);
        moveOutX.setDuration(duration);
        ObjectAnimator moveOutY = ObjectAnimator.ofFloat(card, "translationY", 0.0f, deltaY);
        moveOutY.setDuration(duration);

        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(card, "scaleX", 1.2f);
        scaleUpX.setDuration(scaleDuration);
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(card, "scaleX", 1f);
        scaleDownX.setDuration(scaleDuration);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(card, "scaleY", 1.2f);
        scaleUpY.setDuration(scaleDuration);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(card, "scaleY", 1f);
        scaleDownY.setDuration(scaleDuration);

        AnimatorSet moveSet = new AnimatorSet();
        moveSet.playTogether(moveOutX, moveOutY);

        AnimatorSet scaleUpSet = new AnimatorSet();
        scaleUpSet.playTogether(scaleUpY, scaleUpX);

        AnimatorSet scaleDownSet = new AnimatorSet();
        scaleDownSet.playTogether(scaleDownX, scaleDownY);

        AnimatorSet scaleSequence = new AnimatorSet();
        scaleSequence.playSequentially(scaleUpSet, scaleDownSet);

        AnimatorSet cardSet = new AnimatorSet();
        cardSet.playTogether(moveSet, scaleSequence);

        cardSet.start();

        return cardSet;
    }

    public static AnimatorSet playCardToField(final ImageView card, FieldView f) {

        int xTarget = f.getRight();
        int yTarget = f.getTop();
        // The card's right edge ends on the field's right edge, because the new left is fieldRight
        // - width.
        int deltaX = -(card.getLeft() - xTarget + card.getMeasuredWidth());
        // The card's top ends on the field's top. This helper changes neither the image nor the
        // visibility.
        int deltaY = -(card.getTop() - yTarget);

        int scaleDuration = duration / 2;
        ObjectAnimator moveOutX = ObjectAnimator.ofFloat(card, "translationX", 0.0f, deltaX);
        moveOutX.setDuration(duration);
        ObjectAnimator moveOutY = ObjectAnimator.ofFloat(card, "translationY", 0.0f, deltaY);
        moveOutY.setDuration(duration);

        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(card, "scaleX", 1.2f);
        scaleUpX.setDuration(scaleDuration);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(card, "scaleY", 1.2f);
        scaleUpY.setDuration(scaleDuration);
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(card, "scaleX", 1f);
        scaleDownX.setDuration(scaleDuration);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(card, "scaleY", 1f);
        scaleDownY.setDuration(scaleDuration);

        AnimatorSet moveSet = new AnimatorSet();
        moveSet.playTogether(moveOutX, moveOutY);

        AnimatorSet scaleUpSet = new AnimatorSet();
        scaleUpSet.playTogether(scaleUpY, scaleUpX);

        AnimatorSet scaleDownSet = new AnimatorSet();
        scaleDownSet.playTogether(scaleDownX, scaleDownY);

        AnimatorSet scaleSequence = new AnimatorSet();
        scaleSequence.playSequentially(scaleUpSet, scaleDownSet);

        AnimatorSet cardSet = new AnimatorSet();
        cardSet.playTogether(moveSet, scaleSequence);

        cardSet.start();

        return cardSet;
    }

}
