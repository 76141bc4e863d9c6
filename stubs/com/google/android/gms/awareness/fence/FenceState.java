// Stand-in for Play services' Awareness FenceState (the Awareness API needs Google Play services on a device): the state a fence broadcast carries.
package com.google.android.gms.awareness.fence;

import android.content.Intent;

/**
 * The state of one fence, read from the broadcast Intent that reports it. The stand-in keeps the
 * state in the Intent's extras; putInto writes them, for whatever sends the broadcast.
 */
public class FenceState {

    public static final int UNKNOWN = 0;
    public static final int FALSE = 1;
    public static final int TRUE = 2;

    private static final String EXTRA_KEY = "com.google.android.gms.awareness.fence.FENCE_KEY";
    private static final String EXTRA_CURRENT = "com.google.android.gms.awareness.fence.CURRENT_STATE";
    private static final String EXTRA_PREVIOUS = "com.google.android.gms.awareness.fence.PREVIOUS_STATE";
    private static final String EXTRA_TIME = "com.google.android.gms.awareness.fence.UPDATE_TIME";

    private final String fenceKey;
    private final int currentState;
    private final int previousState;
    private final long lastFenceUpdateTimeMillis;

    private FenceState(String fenceKey, int currentState, int previousState, long lastFenceUpdateTimeMillis) {
        this.fenceKey = fenceKey;
        this.currentState = currentState;
        this.previousState = previousState;
        this.lastFenceUpdateTimeMillis = lastFenceUpdateTimeMillis;
    }

    /**
     * Reads the fence state from a fence broadcast; an Intent without one gives UNKNOWN states.
     */
    public static FenceState extract(Intent intent) {
        return new FenceState(intent.getStringExtra(EXTRA_KEY), intent.getIntExtra(EXTRA_CURRENT, UNKNOWN),
                intent.getIntExtra(EXTRA_PREVIOUS, UNKNOWN), intent.getLongExtra(EXTRA_TIME, 0L));
    }

    /**
     * Stand-in only: writes a fence state into a broadcast Intent, as Awareness does when a fence
     * changes.
     */
    public static Intent putInto(Intent intent, String fenceKey, int currentState, int previousState) {
        return intent.putExtra(EXTRA_KEY, fenceKey)
                .putExtra(EXTRA_CURRENT, currentState)
                .putExtra(EXTRA_PREVIOUS, previousState)
                .putExtra(EXTRA_TIME, System.currentTimeMillis());
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getPreviousState() {
        return previousState;
    }

    public String getFenceKey() {
        return fenceKey;
    }

    public long getLastFenceUpdateTimeMillis() {
        return lastFenceUpdateTimeMillis;
    }
}
