/*
 * Fills a container with leaderboard rows once scores load. On success, the result dialog's
 * progress bar is hidden and one item_player row is inflated for each score. Each row shows the
 * rank, the display name and the score, and gets an icon loaded asynchronously by
 * PlayerIconLoadedListener. On failure nothing changes, so the progress bar stays visible.
 */
package com.wellaren.hez2.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadScoresResult;
import com.wellaren.hez2.R;

class LeaderboardResultCallback implements ResultCallback
{
	final GameBluetoothController controller;
	final ViewGroup container;

	LeaderboardResultCallback(GameBluetoothController controller,
			ViewGroup container)
	{
		this.controller = controller;
		this.container = container;
	}

	@Override
	public void onResult(Result result)
	{
		// The result is cast to LoadScoresResult; any other result type throws ClassCastException
		// here.
		showScores((LoadScoresResult) result);
	}

	public void showScores(LoadScoresResult result)
	{
		if (result.getStatus().isSuccess())
		{
			controller.resultDialog.findViewById(R.id.progressBar1)
					.setVisibility(View.GONE);
			for (LeaderboardScore entry : result.getScores())
			{
				View view = LayoutInflater.from(controller.self()).inflate(
						R.layout.item_player, container, false);
				container.addView(view);
				((TextView) view.findViewById(R.id.rank)).setText(""
						+ entry.getRank());
				((TextView) view.findViewById(R.id.name)).setText(""
						+ entry.getScoreHolder().getDisplayName());
				((TextView) view.findViewById(R.id.score)).setText(""
						+ entry.getDisplayScore());
				ImageManager.create(controller.self()).loadImage(
						new PlayerIconLoadedListener(this, view),
						entry.getScoreHolder().getIconImageUri());
			}
		}
	}
}
