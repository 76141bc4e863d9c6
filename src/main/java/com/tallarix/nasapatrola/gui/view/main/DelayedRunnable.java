package com.tallarix.nasapatrola.gui.view.main;

/**
 * DelayedCallback posts this. When it runs, it shows the sequence that callback holds.
 */
class DelayedRunnable implements Runnable {
  final DelayedCallback owner;

  DelayedRunnable(DelayedCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    this.owner.listener.show();
  }
}
