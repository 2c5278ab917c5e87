package com.wellaren.hez2.util;

import android.widget.TextView;

import com.b.a.aq;
import com.b.a.ax;

/**
 * Writes each animated value into the text with a fixed prefix.
 */
final class ScoreTextUpdater implements ax {

    final TextView view;
    final String prefix;

    ScoreTextUpdater(TextView v, String p) {

        view = v;
        prefix = p;
    }

    @Override
    public void a(aq valueAnimator) {

        view.setText(prefix+valueAnimator.h());
    }
}
