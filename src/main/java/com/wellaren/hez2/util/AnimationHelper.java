package com.wellaren.hez2.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.al;
import com.b.a.aq;
import com.b.a.v;
import com.wellaren.hez2.R;
import com.wellaren.hez2.ui.view.FieldView;
import com.wellaren.hez2.ui.view.SimpleHandView;

/**
 * Shared animations for cards and score counters.
 */
public class AnimationHelper {

    /**
     * Base duration in ms for card moves; changing it changes every deal and play animation.
     */
    public static int duration = 300;

    public static void pulse(View view) {

        // Scales between 98% and 101%, giving a slight breathing effect on the view.
        al pvhX = al.a("scaleX", new float[]{0.98f, 1.01f});
        al pvhY = al.a("scaleY", new float[]{0.98f, 1.01f});
        v anim = v.a(view, new al[]{pvhX, pvhY});
        anim.b(1000L);
        // repeat forever, reversing direction each time
        anim.a(-1);
        anim.b(2);
        anim.a();
    }

    public static com.b.a.a animateCount(TextView t, int startValue, int endValue, String prefix, boolean repeat) {

        t.setAlpha(1.0f);
        // Counts integers from startValue to endValue over one second, writing each value into the
        // text.
        aq animator = aq.a(new com.b.a.o(), new Object[]{startValue, endValue});
        animator.c(1000L);
        animator.a(new ScoreTextUpdater(t,prefix));
        animator.a(new FlagEndListener(repeat));

        return animator;
    }

    /**
     * Two-half flip: `from` turns away, then `to` turns in. Returns the second half, which starts
     * on its own.
     */
    public static com.b.a.a flipCard(final View from, View to) {

        Context context = from.getContext();
        final com.b.a.a flipOutAnimatorSet = com.b.a.c.a(context, R.anim.mi_card_flip_left_in);
        flipOutAnimatorSet.a(from);
        flipOutAnimatorSet.a(300L);
        final com.b.a.a flipInAnimatorSet2 = com.b.a.c.a(context, R.anim.mi_2_card_flip_left_in);
        flipInAnimatorSet2.a(to);
        flipInAnimatorSet2.a(300L);
        // swap the views once the first half of the flip is done
        flipOutAnimatorSet.a(new FlipSwapListener(from, to, flipInAnimatorSet2));
        flipOutAnimatorSet.a();

        return flipInAnimatorSet2;
    }

    public static com.b.a.e dealCardToHand(Context c, final SimpleHandView h, final ImageView card, final int newImage) {

        int xTarget = h.getRight();
        int yTarget = h.getTop();
        // Moves the card so its centre lines up with the hand's right edge. Example: left 100,
        // width 60, hand right 400 gives deltaX = 270.
        int deltaX = -(card.getLeft() - xTarget + card.getMeasuredWidth() / 2);
        // Puts the card's bottom on the hand's bottom edge.
        int deltaY = yTarget + (h.getHeight() - card.getHeight()) - card.getTop();

        card.setVisibility(View.VISIBLE);
        card.setImageResource(R.drawable.s_back);

        // Each scale step takes a quarter of the move time (75 ms at 300). The four steps run in
        // sequence alongside the move.
        int sanitizeDuration = duration / 4;
        v moveOutX = v.a(card, "translationX", new float[]{0.0f, deltaX});
        moveOutX.b((long) duration);
        v moveOutY = v.a(card, "translationY", new float[]{0.0f, deltaY});
        moveOutY.b((long) duration);
        com.b.a.a flipOutAnimatorSet = com.b.a.c.a(c, R.anim.mi_card_flip_left_in);
        flipOutAnimatorSet.a(card);

        com.b.a.a flipInAnimatorSet = com.b.a.c.a(c, R.anim.mi_2_card_flip_left_in);
        flipInAnimatorSet.a(card);
        v scaleUpX = v.a(card, "scaleX", new float[]{1.2f});
        scaleUpX.b((long) sanitizeDuration);
        v scaleDownX = v.a(card, "scaleX", new float[]{1f});
        scaleDownX.b((long) sanitizeDuration);
        v scaleUpY = v.a(card, "scaleY", new float[]{1.2f});
        scaleUpY.b((long) sanitizeDuration);
        v scaleDownY = v.a(card, "scaleY", new float[]{1f});
        scaleDownY.b((long) sanitizeDuration);

        com.b.a.e sX = new com.b.a.e();
        sX.a(moveOutX, moveOutY);

        com.b.a.e sY = new com.b.a.e();
        sY.a(scaleUpY, scaleUpX);

        com.b.a.e sZ = new com.b.a.e();
        sZ.a(scaleDownX, scaleDownY);

        com.b.a.e sS = new com.b.a.e();
        // The card grows, flips out, flips in, then shrinks back to normal size.
        sS.b(sY, flipOutAnimatorSet, flipInAnimatorSet, sZ);

        com.b.a.e sQ = new com.b.a.e();
        sQ.a(sX, sS);

        sQ.a();

        // The face image is swapped when the first half of the flip ends, so the new face appears
        // only on the turned-in side.
        flipOutAnimatorSet.a(new ImageSetListener(card, newImage));

        return sQ;
    }

    /**
     * Like dealCardToHand, but without the flip; the card keeps its back image and lands on the
     * hand's top edge.
     */
    public static com.b.a.e dealCardToHandQuick(Context c, final SimpleHandView h, final ImageView card, final int newImage) {

        int xTarget = h.getRight();
        int yTarget = h.getTop();
        int deltaX = -(card.getLeft() - xTarget + card.getMeasuredWidth() / 2);
        int deltaY = yTarget - card.getTop();

        card.setVisibility(View.VISIBLE);
        card.setImageResource(R.drawable.s_back);

        // Grow and shrink each take half the move time, so they end together with the move.
        int sanitizeDuration = duration / 2;
        v moveOutX = v.a(card, "translationX", new float[]{0.0f, deltaX});
        moveOutX.b((long) duration);
        v moveOutY = v.a(card, "translationY", new float[]{0.0f, deltaY});
        moveOutY.b((long) duration);

        v scaleUpX = v.a(card, "scaleX", new float[]{1.2f});
        scaleUpX.b((long) sanitizeDuration);
        v scaleDownX = v.a(card, "scaleX", new float[]{1f});
        scaleDownX.b((long) sanitizeDuration);
        v scaleUpY = v.a(card, "scaleY", new float[]{1.2f});
        scaleUpY.b((long) sanitizeDuration);
        v scaleDownY = v.a(card, "scaleY", new float[]{1f});
        scaleDownY.b((long) sanitizeDuration);

        com.b.a.e sX = new com.b.a.e();
        sX.a(moveOutX, moveOutY);

        com.b.a.e sY = new com.b.a.e();
        sY.a(scaleUpY, scaleUpX);

        com.b.a.e sZ = new com.b.a.e();
        sZ.a(scaleDownX, scaleDownY);

        com.b.a.e sS = new com.b.a.e();
        sS.b(sY, sZ);

        com.b.a.e sQ = new com.b.a.e();
        sQ.a(sX, sS);

        sQ.a();

        return sQ;
    }

    public static com.b.a.e playCardToField(final ImageView card, FieldView f) {

        int xTarget = f.getRight();
        int yTarget = f.getTop();
        // Brings the card's right edge to the field's right edge and its top to the field's top.
        int deltaX = -(card.getLeft() - xTarget + card.getMeasuredWidth());
        int deltaY = -(card.getTop() - yTarget);

        int sanitizeDuration = duration / 2;
        v moveOutX = v.a(card, "translationX", new float[]{0.0f, deltaX});
        moveOutX.b((long) duration);
        v moveOutY = v.a(card, "translationY", new float[]{0.0f, deltaY});
        moveOutY.b((long) duration);

        v scaleUpX = v.a(card, "scaleX", new float[]{1.2f});
        scaleUpX.b((long) sanitizeDuration);
        v scaleUpY = v.a(card, "scaleY", new float[]{1.2f});
        scaleUpY.b((long) sanitizeDuration);
        v scaleDownX = v.a(card, "scaleX", new float[]{1f});
        scaleDownX.b((long) sanitizeDuration);
        v scaleDownY = v.a(card, "scaleY", new float[]{1f});
        scaleDownY.b((long) sanitizeDuration);

        com.b.a.e sX = new com.b.a.e();
        sX.a(moveOutX, moveOutY);

        com.b.a.e sY = new com.b.a.e();
        sY.a(scaleUpY, scaleUpX);

        com.b.a.e sZ = new com.b.a.e();
        sZ.a(scaleDownX, scaleDownY);

        com.b.a.e sS = new com.b.a.e();
        sS.b(sY, sZ);

        com.b.a.e sQ = new com.b.a.e();
        sQ.a(sX, sS);

        sQ.a();

        return sQ;
    }

}
