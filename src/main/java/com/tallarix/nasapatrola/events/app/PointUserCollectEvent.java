package com.tallarix.nasapatrola.events.app;

import com.tallarix.nasapatrola.model.PatrolPoint2;

/**
 * The outcome of collecting a map point.
 */
public final class PointUserCollectEvent {
    /** The collected point, or null when it is not known. */
    public final PatrolPoint2 point;

    public PointUserCollectEvent(PatrolPoint2 point) {
        this.point = point;
    }
}
