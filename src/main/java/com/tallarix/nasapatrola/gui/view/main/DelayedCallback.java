package com.tallarix.nasapatrola.gui.view.main;

import android.os.Handler;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence;

/**
 * Ends the first part of MainActivity's tutorial: when that sequence completes, the next one is
 * shown 500 ms later.
 */
class DelayedCallback implements MaterialTapTargetSequence.SequenceCompleteListener {
  final MaterialTapTargetSequence listener;

  DelayedCallback(MainActivity owner, MaterialTapTargetSequence listener) {
    this.listener = listener;
  }

  @Override
  public void onSequenceComplete() {
    // Defers the next sequence by 500 ms on the calling thread's Looper.
    new Handler().postDelayed(new DelayedRunnable(this), 500);
  }
}
