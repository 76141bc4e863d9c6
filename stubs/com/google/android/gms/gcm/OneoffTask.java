// Stand-in for Play services' GCM OneoffTask (GcmNetworkManager needs Google Play services on a device): work to run once within a time window.
package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * A task run once, within a window of seconds from when it was scheduled.
 */
public class OneoffTask extends Task {

    private final long windowStart;
    private final long windowEnd;

    private OneoffTask(Builder builder) {
        super(builder.serviceName, builder.tag, builder.extras, builder.persisted, builder.requiredNetwork);
        this.windowStart = builder.windowStart;
        this.windowEnd = builder.windowEnd;
    }

    public long getWindowStart() {
        return windowStart;
    }

    public long getWindowEnd() {
        return windowEnd;
    }

    @Override
    long startDelayMillis() {
        return windowStart * 1000L;
    }

    /**
     * Builds a one-off task; the service, tag and window are required.
     */
    public static class Builder {
        private String serviceName;
        private String tag;
        private Bundle extras;
        private boolean persisted;
        private int requiredNetwork = NETWORK_STATE_CONNECTED;
        private long windowStart = -1;
        private long windowEnd = -1;

        public Builder() {
        }

        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            windowStart = windowStartDelaySeconds;
            windowEnd = windowEndDelaySeconds;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetworkState) {
            requiredNetwork = requiredNetworkState;
            return this;
        }

        public Builder setPersisted(boolean isPersisted) {
            persisted = isPersisted;
            return this;
        }

        public Builder setService(Class<? extends GcmTaskService> gcmTaskService) {
            serviceName = gcmTaskService.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public OneoffTask build() {
            if (windowStart < 0 || windowEnd < windowStart) {
                throw new IllegalArgumentException("Must specify a valid execution window (start " + windowStart + ", end " + windowEnd + ").");
            }
            return new OneoffTask(this);
        }
    }
}
