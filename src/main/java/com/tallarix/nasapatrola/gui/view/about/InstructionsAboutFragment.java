/*
 * Plays the instructions video with a single image button instead of media controls. Tapping play
 * starts the video and hides the button. A tap on the overlay while playing shows a pause button
 * that hides itself after 1400 ms, and tapping that button pauses the video and brings back play.
 * isPlaying and savedPosition carry state between these handlers and the lifecycle callbacks,
 * which reset to the play button when the page pauses or is swiped away.
 */
package com.tallarix.nasapatrola.gui.view.about;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.gui.view.base.BaseFragment;

public class InstructionsAboutFragment extends BaseFragment {
	VideoView vvInstructions;
	ImageView ivPlayButton;
	View videoOverlay;

	private boolean isPlaying = false;
	private int savedPosition;

	/**
	 * Posted on ivPlayButton, it can run after a pause or after unbind, so it checks isPlaying and
	 * a null button first.
	 */
	private Runnable hideButtonTask = new Runnable() {
		@Override
		public void run() {
			if (isPlaying) {
				if (ivPlayButton != null) {
					ivPlayButton.setVisibility(View.GONE);
				}
			}
		}
	};

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_about_instructions;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		vvInstructions.setMediaController(null);
		showPlayButton();

		return rootView;
	}

	private void showPlayButton() {
		ivPlayButton.setImageResource(R.drawable.play_button);
		ivPlayButton.setVisibility(View.VISIBLE);

		ivPlayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vvInstructions.start();
				Log.d("N", "Video started!");
				isPlaying = true;

				ivPlayButton.setVisibility(View.GONE);

				// The overlay listener is armed only after the first start and then stays set;
				// after a pause it returns early because isPlaying is false.
				videoOverlay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isPlaying) {
							return;
						}

						showPauseButton();
					}
				});
			}
		});
	}

	private void showPauseButton() {
		ivPlayButton.setImageResource(R.drawable.pause_button);
		ivPlayButton.setVisibility(View.VISIBLE);

		// Removing first keeps only one hide pending, so each overlay tap restarts the 1400 ms
		// countdown.
		ivPlayButton.removeCallbacks(hideButtonTask);
		ivPlayButton.postDelayed(hideButtonTask, 1400);
		ivPlayButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPlaying = false;

				ivPlayButton.removeCallbacks(hideButtonTask);
				vvInstructions.pause();

				showPlayButton();
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();

		savedPosition = vvInstructions.getCurrentPosition();
	}

	@Override
	public void onResume() {
		super.onResume();

		// A position of 0 means nothing has played, so there is nothing to restore. Otherwise the
		// video is left paused at the saved point, behind the play button.
		if (savedPosition != 0) {
			vvInstructions.seekTo(savedPosition);

			isPlaying = false;
			ivPlayButton.removeCallbacks(hideButtonTask);
			showPlayButton();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// The pager sets the hint also before the page has a view, so only a resumed page pauses.
		if (isResumed()) {
			if (!isVisibleToUser) {
				vvInstructions.pause();
				Log.d("N", "Video paused!");

				savedPosition = vvInstructions.getCurrentPosition();

				if (savedPosition != 0) {
					isPlaying = false;
					ivPlayButton.removeCallbacks(hideButtonTask);
					showPlayButton();
				}
			}
		}
	}
}
