/*
 * Keeps Mapbox annotation layers in step with fresh lists of patrols, cameras, potential patrols,
 * bonus points and traffic jams. Each refresh method compares the new list with an old list that
 * the caller owns, finds on-map annotations by reading their JSON data back and matching ids, and
 * then applies the changes to its own annotation manager. Once the changes are applied, the old
 * list is overwritten with the new one, so callers must pass the same old list on every call for
 * deletions and carried-over selection to work. Icons are picked from state and zoom, and the
 * bitmaps come from a cache shared by all point types.
 */
package com.tallarix.nasapatrola.misc

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.gson.Gson
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.tallarix.nasapatrola.R
import com.tallarix.nasapatrola.data.repository.CurrentUserRepo
import com.tallarix.nasapatrola.models.BonusPoint
import com.tallarix.nasapatrola.models.Camera
import com.tallarix.nasapatrola.models.Jam
import com.tallarix.nasapatrola.models.Patrol
import com.tallarix.nasapatrola.models.PotentialPatrol
import com.tallarix.nasapatrola.models.User
import javax.inject.Inject
import kotlinx.coroutines.yield
import timber.log.Timber

class LocalAnnotationManager @Inject constructor(
    private val mapView: MapView,
    private val context: Context,
    private val gson: Gson,
    private val patrolAnnotationManager: PointAnnotationManager,
    private val cameraAnnotationManager: PointAnnotationManager,
    private val potentialPatrolAnnotationManager: PointAnnotationManager,
    private val bonusPointAnnotationManager: PointAnnotationManager,
    private val trafficJamsAnnotationManager: PolylineAnnotationManager,
    private val currentUserRepo: CurrentUserRepo
) {

    /**
     * Bitmaps keyed by drawable resource id and shared by patrol, camera, potential patrol and
     * bonus icons; each drawable is rasterised once on first use and the map is never cleared.
     */
    private val bitmapCache = mutableMapOf<Int, Bitmap>()

    /**
     * Picks a patrol drawable by taking the first matching case: pass-by plus selected, then
     * selected, then probability band. Zoom then picks the small (<9), medium (9 to under 11) or
     * large (11 and up) variant, and only large probability icons have an owner variant. Returns
     * -1 when probability is outside 0..100, or when zoom is NaN and so fails all three zoom
     * tests.
     */
    private fun getPatrolIcon(patrol: Patrol, zoomLevel: Double): Int {
        // If the patrol has no owner id, it never counts as owned, whoever the current user is.
        val isOwner = patrol.owner?.id != null && (patrol.owner?.id == (currentUserRepo.currentUser.value as? User) ?.id)

        // The probability bands overlap, and the first match wins: probability 30 gives yellow
        // rather than orange, and 80 gives orange rather than red.
        return when {
            // PASS BY
            patrol.isPassedBy && patrol.isSelected -> when {
                zoomLevel < 9.0 -> R.drawable.blue_patrol_s
                zoomLevel in 9.0..<11.0 -> R.drawable.blue_patrol_m
                zoomLevel >= 11.0 -> R.drawable.pass_by_patrol_l
                else -> return -1
            }
            // SELECTED
            patrol.isSelected -> when {
                zoomLevel < 9.0 -> R.drawable.blue_patrol_s
                zoomLevel in 9.0..<11.0 -> R.drawable.blue_patrol_m
                zoomLevel >= 11.0 -> R.drawable.blue_patrol_l
                else -> return -1
            }
            // LOW PROBABILITY
            patrol.probability in 0..<31 -> when {
                zoomLevel < 9.0 -> R.drawable.yellow_patrol_s
                zoomLevel in 9.0..<11.0 -> R.drawable.yellow_patrol_m
                zoomLevel >= 11.0 -> if (isOwner) R.drawable.yellow_patrol_l_mine else R.drawable.yellow_patrol_l
                else -> return -1
            }
            // MEDIUM PROBABILITY
            patrol.probability in 30..<81 -> when {
                zoomLevel < 9.0 -> R.drawable.orange_patrol_s
                zoomLevel in 9.0..<11.0 -> R.drawable.orange_patrol_m
                zoomLevel >= 11.0 -> if (isOwner) R.drawable.orange_patrol_l_mine else R.drawable.orange_patrol_l
                else -> return -1
            }
            // HIGH PROBABILITY
            patrol.probability in 80..100 -> when {
                zoomLevel < 9.0 -> R.drawable.red_patrol_s
                zoomLevel in 9.0..<11.0 -> R.drawable.red_patrol_m
                zoomLevel >= 11.0 -> if (isOwner) R.drawable.red_patrol_l_mine else R.drawable.red_patrol_l
                else -> return -1
            }
            else -> return -1
        }
    }

    /**
     * Speed, TrafficLight and YellowLine each have a selected and an unselected icon, with
     * YellowLine using the general camera icon. Any other type gets the unselected speedometer,
     * even when the camera is selected.
     */
    private fun getCameraIcon(camera: Camera, cameraType: String): Int {
        return when (cameraType) {
            "Speed" -> if (camera.isSelected) R.drawable.camera_speedometer_selected else R.drawable.camera_speedometer
            "TrafficLight" -> if (camera.isSelected) R.drawable.camera_trafficlight_selected else R.drawable.camera_trafficlight
            "YellowLine" -> if (camera.isSelected) R.drawable.camera_general_selected else R.drawable.camera_general
            else -> return R.drawable.camera_speedometer
        }
    }

    /**
     * Zoom below 9 falls into else and so gets the medium icon, the same as 9 to under 11.
     */
    private fun getPotentialPatrolIcon(zoomLevel: Double): Int {
        return when {
            zoomLevel in 9.0..<11.0 -> R.drawable.potential_patrol_m
            zoomLevel >= 11.0 -> R.drawable.potential_patrol_l
            else -> return R.drawable.potential_patrol_m
        }
    }

    /**
     * Shares the cache with every other icon, so potential patrols and any other type that asks
     * for the same drawable id get the same Bitmap instance.
     */
    private fun getPotentialPatrolImageBitmap(context: Context, zoomLevel: Double): Bitmap {
        val drawableId = getPotentialPatrolIcon(zoomLevel)
        return bitmapCache.getOrPut(drawableId) {
            ContextCompat.getDrawable(context, drawableId)!!.toBitmap()
        }
    }

    /**
     * Patrol icon size is fixed at 0.4, so zoom only changes which drawable is used. The whole
     * patrol is stored as JSON data, and the refresh methods later read it back to compare ids.
     */
    private fun getPatrolAnnotationOption(context: Context, patrol: Patrol, zoomLevel: Double): PointAnnotationOptions {
        val drawableId = getPatrolIcon(patrol, zoomLevel)
        val pointAnnotationOptions = PointAnnotationOptions()
            .withPoint(Point.fromLngLat(patrol.longitude, patrol.latitude))
            .withIconImage(
                bitmapCache.getOrPut(drawableId) {
                    ContextCompat.getDrawable(context, drawableId)!!.toBitmap()
                }
            )
            .withData(Gson().toJsonTree(patrol))
            .withIconSize(0.4)
        return pointAnnotationOptions
    }

    /**
     * Here zoom only sets the size through getCameraIconSize; the drawable depends only on camera
     * type and selection.
     */
    private fun getCameraAnnotationOption(context: Context, camera: Camera, zoomLevel: Double): PointAnnotationOptions {
        val drawableId = getCameraIcon(camera, camera.cameraType)
        val pointAnnotationOptions = PointAnnotationOptions()
            .withPoint(Point.fromLngLat(camera.longitude, camera.latitude))
            .withIconImage(
                bitmapCache.getOrPut(drawableId) {
                    ContextCompat.getDrawable(context, drawableId)!!.toBitmap()
                }
            )
            .withData(Gson().toJsonTree(camera))
            .withIconSize(getCameraIconSize(zoomLevel, camera))
        return pointAnnotationOptions
    }

    /**
     * Uses the same zoom-based drawable as getPotentialPatrolImageBitmap, so a created annotation
     * and a later update show the same icon for the same zoom.
     */
    private fun getPotentialPatrolAnnotationOption(context: Context, potentialPatrol: PotentialPatrol, zoomLevel: Double): PointAnnotationOptions {
        val drawableId = getPotentialPatrolIcon(zoomLevel)
        val pointAnnotationOptions: PointAnnotationOptions = PointAnnotationOptions()
            .withPoint(Point.fromLngLat(potentialPatrol.longitude, potentialPatrol.latitude))
            .withIconImage(
                bitmapCache.getOrPut(drawableId) {
                    ContextCompat.getDrawable(context, drawableId)!!.toBitmap()
                }
            )
            .withData(Gson().toJsonTree(potentialPatrol))
            .withIconSize(0.4)
        return pointAnnotationOptions
    }

    /**
     * Used when updating existing patrol annotations, so a change in zoom or selection swaps the
     * icon without recreating the annotation.
     */
    private fun getPatrolImageBitmap(context: Context, patrol: Patrol, zoomLevel: Double): Bitmap {
        val drawableId = getPatrolIcon(patrol, zoomLevel)
        return bitmapCache.getOrPut(drawableId) {
            ContextCompat.getDrawable(context, drawableId)!!.toBitmap()
        }
    }

    /**
     * Every bonus point uses the same single drawable, and only its size follows zoom.
     */
    private fun getBonusPointAnnotationOption(context: Context, bonusPoint: BonusPoint, zoomLevel: Double): PointAnnotationOptions {
        val drawableId = R.drawable.bonus // bonus ikona

        val pointAnnotationOptions: PointAnnotationOptions = PointAnnotationOptions()
            .withPoint(Point.fromLngLat(bonusPoint.longitude, bonusPoint.latitude))
            .withIconImage(
                bitmapCache.getOrPut(drawableId) {
                    ContextCompat.getDrawable(context, drawableId)!!.toBitmap()
                }
            )
            .withData(Gson().toJsonTree(bonusPoint))
            .withIconSize(getBonusPointIconSize(zoomLevel))

        return pointAnnotationOptions
    }

    /**
     * Example: old [1,2], new [2,3] gives patrol 3 created, patrol 2 updated and patrol 1 deleted.
     * Each existing match scans every annotation and parses its JSON, so the work grows with list
     * size times annotation count.
     */
    suspend fun refreshPatrolAnnotations(patrols: List<Patrol>, oldPatrols: ArrayList<Patrol>, zoomLevel: Double) {
        // Logs the incoming patrol count at error level on every refresh.
        Timber.e("PATROLS UPDATE: ${patrols.size}")
        val toCreate = ArrayList<PointAnnotationOptions>()
        val toUpdate = ArrayList<PointAnnotation>()
        val toDelete = ArrayList<PointAnnotation>()

        patrols.forEach { patrol ->
            yield()
            val existingAnnotation = patrolAnnotationManager.annotations.find { annotation ->
                gson.fromJson(annotation.data, Patrol::class.java).id == patrol.id
            }

            if (existingAnnotation != null) {
                // Postojeća patrola - update
                val oldPatrol = oldPatrols.find { it.id == patrol.id }
                if (oldPatrol != null) {
                    // Selection carries over by setting the flag on the incoming patrol object;
                    // this only ever turns it on, and never clears a patrol that the new data
                    // marks as unselected.
                    if (oldPatrol.isSelected) {
                        patrol.isSelected = true
                    }
                }
                // When no old patrol has this id, both comparisons are against null and the test
                // is true, so the point moves only if movedTwice is true. Even when this patrol's
                // coordinates did change, the annotation stays where it was unless movedTwice is
                // true.
                if (oldPatrol?.latitude != patrol.latitude || oldPatrol?.longitude != patrol.longitude) {
                    if (patrol.movedTwice == true) {
                        existingAnnotation.point = Point.fromLngLat(patrol.longitude, patrol.latitude)
                    }
                }
                // The JSON data on the annotation is not rewritten here, so it keeps the fields
                // from when it was created; later matching only needs the id.
                existingAnnotation.iconImageBitmap = getPatrolImageBitmap(context, patrol, zoomLevel)
                toUpdate.add(existingAnnotation)
            } else {
                // Nova patrola, napravi
                toCreate.add(getPatrolAnnotationOption(context, patrol, zoomLevel))
            }
        }

        // Patrole koje su nestale
        oldPatrols.forEach { oldPatrol ->
            yield()
            // A patrol counts as gone only if its id is missing from the new list; an old patrol
            // with no annotation on the map is skipped.
            if (patrols.none { it.id == oldPatrol.id }) {
                val existingAnnotation = patrolAnnotationManager.annotations.find { annotation ->
                    gson.fromJson(annotation.data, Patrol::class.java).id == oldPatrol.id
                }
                if (existingAnnotation != null) {
                    toDelete.add(existingAnnotation)
                }
            }
        }

        // Batches are applied in this order: create, then update, then delete. Because toUpdate
        // and toDelete are built from disjoint sets of ids, no annotation is both updated and
        // deleted.
        patrolAnnotationManager.create(toCreate)
        patrolAnnotationManager.update(toUpdate)
        patrolAnnotationManager.delete(toDelete)

        // Update oldPatrols za sljedeću provjeru
        oldPatrols.clear()
        // After this, oldPatrols holds the same objects as patrols, including any selection flags
        // set above.
        oldPatrols.addAll(patrols)
    }

    /**
     * Uses the same diff as the patrol refresh, but an existing camera annotation only gets a new
     * size: its position and icon image stay as they were when it was created.
     */
    suspend fun refreshCameraAnnotations(cameras: List<Camera>, oldCameras: ArrayList<Camera>, zoomLevel: Double) {
        val toCreate = ArrayList<PointAnnotationOptions>()
        val toUpdate = ArrayList<PointAnnotation>()
        val toDelete = ArrayList<PointAnnotation>()

        cameras.forEach { camera ->
            yield()
            val existingAnnotation = cameraAnnotationManager.annotations.find { annotation ->
                gson.fromJson(annotation.data, Camera::class.java).id == camera.id
            }

            if (existingAnnotation != null) {
                // Postojeća kamera - update
                val oldCamera = oldCameras.find { it.id == camera.id }
                if (oldCamera != null) {
                    if (oldCamera.isSelected) {
                        // The carried-over flag is stored on the camera object and kept in
                        // oldCameras. On the map it only shows once a new annotation is built from
                        // that object.
                        camera.isSelected = true
                    }
                }
                existingAnnotation.iconSize = getCameraIconSize(zoomLevel, camera)
                toUpdate.add(existingAnnotation)
            } else {
                // Nova kamera, napravi
                toCreate.add(getCameraAnnotationOption(context, camera, zoomLevel))
            }
        }

        // Kamere koje su nestale
        oldCameras.forEach { oldCamera ->
            yield()
            if (cameras.none { it.id == oldCamera.id }) {
                val existingAnnotation = cameraAnnotationManager.annotations.find { annotation ->
                    gson.fromJson(annotation.data, Camera::class.java).id == oldCamera.id
                }
                if (existingAnnotation != null) {
                    toDelete.add(existingAnnotation)
                }
            }
        }

        cameraAnnotationManager.create(toCreate)
        cameraAnnotationManager.update(toUpdate)
        cameraAnnotationManager.delete(toDelete)

        // Update oldCameras za sljedeću provjeru
        oldCameras.clear()
        oldCameras.addAll(cameras)
    }

    /**
     * Unlike patrols, existing potential patrols get no selection carry-over or move; only the
     * zoom-based icon is refreshed.
     */
    suspend fun refreshPotentialPatrolAnnotations(potentialPatrols: List<PotentialPatrol>, oldPotentialPatrols: ArrayList<PotentialPatrol>, zoomLevel: Double) {
        val toCreate = ArrayList<PointAnnotationOptions>()
        val toUpdate = ArrayList<PointAnnotation>()
        val toDelete = ArrayList<PointAnnotation>()

        potentialPatrols.forEach { potentialPatrol ->
            yield()
            val existingAnnotation = potentialPatrolAnnotationManager.annotations.find { annotation ->
                gson.fromJson(annotation.data, PotentialPatrol::class.java).id == potentialPatrol.id
            }

            if (existingAnnotation == null) {
                // Nova potential patrola, napravi
                toCreate.add(getPotentialPatrolAnnotationOption(context, potentialPatrol, zoomLevel))
            } else {
                // Postojeća potential patrola - update
                existingAnnotation.iconImageBitmap = getPotentialPatrolImageBitmap(context, zoomLevel)
                toUpdate.add(existingAnnotation)
            }
        }

        // Potential patrole koje su nestale
        (oldPotentialPatrols).forEach { oldPotential ->
            yield()
            if (potentialPatrols.none { it.id == oldPotential.id }) {
                val existingAnnotation = potentialPatrolAnnotationManager.annotations.find { annotation ->
                    gson.fromJson(annotation.data, PotentialPatrol::class.java).id == oldPotential.id
                }
                if (existingAnnotation != null) {
                    toDelete.add(existingAnnotation)
                }
            }
        }

        // Update runs before create here, which differs from the patrol and camera refreshes; the
        // two batches touch different annotations.
        potentialPatrolAnnotationManager.update(toUpdate)
        potentialPatrolAnnotationManager.create(toCreate)
        potentialPatrolAnnotationManager.delete(toDelete)

        // Update oldPotentialPatrols za sljedeću provjeru
        oldPotentialPatrols.clear()
        oldPotentialPatrols.addAll(potentialPatrols)
    }

    /**
     * Existing bonus points only get a zoom-based size; new ones are built with the fixed bonus
     * drawable.
     */
    suspend fun refreshBonusPointAnnotations(bonusPoints: List<BonusPoint>, oldBonusPoints: ArrayList<BonusPoint>, zoomLevel: Double) {
        val toCreate = ArrayList<PointAnnotationOptions>()
        val toUpdate = ArrayList<PointAnnotation>()
        val toDelete = ArrayList<PointAnnotation>()

        // Za svaku novu bonus point
        bonusPoints.forEach { bonusPoint ->
            yield()
            val existingAnnotation = bonusPointAnnotationManager.annotations.find { annotation ->
                gson.fromJson(annotation.data, BonusPoint::class.java).id == bonusPoint.id
            }

            if (existingAnnotation == null) {
                // Nova bonus point, napravi
                toCreate.add(getBonusPointAnnotationOption(context, bonusPoint, zoomLevel))
            } else {
                // Postojeća bonus point - update
                existingAnnotation.iconSize = getBonusPointIconSize(zoomLevel)
                toUpdate.add(existingAnnotation)
            }
        }

        // Bonus pointi koje su nestale
        oldBonusPoints.forEach { oldBonus ->
            yield()
            if (bonusPoints.none { it.id == oldBonus.id }) {
                val existingAnnotation = bonusPointAnnotationManager.annotations.find { annotation ->
                    gson.fromJson(annotation.data, BonusPoint::class.java).id == oldBonus.id
                }
                if (existingAnnotation != null) {
                    toDelete.add(existingAnnotation)
                }
            }
        }

        bonusPointAnnotationManager.update(toUpdate)
        bonusPointAnnotationManager.create(toCreate)
        bonusPointAnnotationManager.delete(toDelete)

        // Update oldBonusPoints za sljedeću provjeru
        oldBonusPoints.clear()
        oldBonusPoints.addAll(bonusPoints)
    }

    suspend fun refreshTrafficJamAnnotations(jams: List<Jam>, oldJams: ArrayList<Jam>) {
        jams.forEach { jam ->
            if (!oldJams.contains(jam)) {
                // The polyline points are decoded from the jam's shape string.
                val points: List<Point> = PolylineDecoder().decodePolyline(jam.shape)
                val polyline = PolylineAnnotationOptions()
                    .withPoints(points)
                    .withLineColor("#E02B4C")
                    .withLineWidth(3.4)
                // Stores the jam as JSON data so the removal loop below can read its id back.
                val jamString = gson.toJsonTree(jam, Jam::class.java)
                val finalJam = gson.toJsonTree(jamString)
                val poly = polyline.withData(finalJam)
                trafficJamsAnnotationManager.create(poly)
            }
        }

        (oldJams).forEach { oldJam ->
            if (jams.none { it == oldJam }) {
                // Looks up the first annotation whose stored jam has the old jam's id; if none is
                // found, nothing is deleted.
                val existingAnnotation = trafficJamsAnnotationManager.annotations.find { annotation ->
                    gson.fromJson(annotation.data, Jam::class.java).id == oldJam.id
                }
                if (existingAnnotation != null) {
                    trafficJamsAnnotationManager.delete(existingAnnotation)
                }
            }
        }

        // Replaces the caller's old list, so the next call compares against exactly this set of
        // jams.
        oldJams.clear()
        oldJams.addAll(jams)
    }

    /**
     * Example: zoom 8 gives 0.2, zoom 10 gives 0.15 and zoom 12 gives 0.25, so medium zoom draws
     * bonus icons smaller than low zoom.
     */
    private fun getBonusPointIconSize(zoomLevel: Double): Double {
        return when {
            zoomLevel in 9.0..<11.0 -> 0.15
            zoomLevel >= 11.0 -> 0.25
            else -> 0.2
        }
    }

    /**
     * The camera argument is not used. Zoom below 11 gives 0.3 and zoom 11 and up gives 0.5, so a
     * camera at zoom 10 and one at zoom 5 are the same size.
     */
    private fun getCameraIconSize(zoomLevel: Double, camera: Camera): Double {
        return when {
            zoomLevel in 9.0..<11.0 -> 0.3
            zoomLevel >= 11.0 -> 0.5
            else -> 0.3
        }
    }
}
