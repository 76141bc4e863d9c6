package com.tallarix.nasapatrola.event.map;

import com.tallarix.nasapatrola.model.PatrolPoint2;
import java.util.List;

/**
 * The map points that can be collected now.
 */
public final class GetActivePointsEvent {
    /** The points, or null on failure. */
    public final List<PatrolPoint2> points;

    public GetActivePointsEvent(List<PatrolPoint2> points) {
        this.points = points;
    }
}
