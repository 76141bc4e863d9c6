package com.tallarix.nasapatrola.gui.view.main;

import android.os.Handler;

import g.a.a.a.c_2;

class DelayedCallback implements c_2.b_2 {
  final c_2 listener;

  DelayedCallback(MainActivity owner, c_2 listener) {
    this.listener = listener;
  }

  @Override
  public void a() {
    // Defers the listener call by 500 ms on the calling thread's Looper.
    new Handler().postDelayed(new DelayedRunnable(this), 500);
  }
}
