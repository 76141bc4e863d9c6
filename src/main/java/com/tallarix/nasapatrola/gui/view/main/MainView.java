package com.tallarix.nasapatrola.gui.view.main;

import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.PatrolPoint;
import com.tallarix.nasapatrola.model.PatrolPoint2;

import java.util.List;

/**
 * What the main map screen offers to the work that feeds it: drawing the patrols, cameras,
 * points and potential patrols it is given, answering the results of patrol actions, and showing
 * their errors.
 */
public interface MainView {

    /** Replaces the patrol markers with the given patrols. */
    void setPatrolMarkers(List<Patrol> patrols);

    /** Replaces the lite patrol markers with the given points. */
    void setPotentialPatrolMarkers(List<PatrolPoint> patrols);

    /** Draws one more patrol. */
    void addPatrol(Patrol patrol);

    void onPatrolsLoaded(List<Patrol> patrols);

    void onCamerasLoaded(List<Camera> cameras);

    void onPotentialPatrolsLoaded(List<Patrol> patrols);

    /** Replaces the camera markers with the given cameras. */
    void showCameras(List<Camera> cameras);

    /** Replaces the collectable point markers with the given points. */
    void displayPoints(List<PatrolPoint2> points);

    void displayPotentialPatrols(List<Patrol> patrols);

    void clearPointMarkers();

    /** Asks for the cameras, or draws the ones already stored. */
    void loadCameras();

    void refreshMarkerIcons();

    /** Asks for the route to the current destination again. */
    void refreshRoute();

    /** Selects the patrol on the map and opens its panel. */
    void showPatrol(Patrol patrol);

    void onPatrolSelected(Patrol patrol);

    void onPatrolUpdated(Patrol patrol);

    /** Fills the open panel again when it shows the patrol with this id. */
    void onPatrolUpdated(int patrolId);

    void refreshNotifications(int patrolId);

    void updateSelectedPatrol(int patrolId);

    void onPatrolRemoved(int patrolId);

    void onPositionChanged(int patrolId, int probability);

    void onAddPatrolSuccess(Patrol patrol);

    void onConfirmPatrolSuccess(Patrol patrol);

    void onNegatePatrolSuccess(Patrol patrol);

    /** The server's answer to a report that was not added as a new patrol. */
    void handlePatrolResult(String result);

    void showMessage(String errorMessage);

    void showErrorDialog(String message);

    void showDeleteError(String error);

    void showConfirmError(String result);
}
