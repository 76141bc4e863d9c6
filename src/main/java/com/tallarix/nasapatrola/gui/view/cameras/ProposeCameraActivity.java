/*
 * Screen where the user proposes new traffic cameras on a map, and moves or deletes their own
 * pending ones. Once the map is ready, GetCamerasAroundJob runs in the background. Its
 * CamerasEvent arrives on the event bus, which is registered only between onStart and onStop, and
 * showCameras draws the markers while cameraMarkers ties each marker to its camera. The add button
 * works as a small state machine over editingCamera, flAdd's activated flag and fabMenuOpen. One
 * press opens the type menu, onCameraSelect picks a type, and the next press places it at the map
 * centre and sends ProposeCameraJob, whose CameraProposedEvent fills in the saved id. Tapping an
 * owned inactive marker opens a slide-down bar offering move or delete.
 */
package com.tallarix.nasapatrola.gui.view.cameras;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.franmontiel.localechanger.LocaleChanger;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.network.events.results.CameraProposedEvent;
import com.tallarix.nasapatrola.network.events.results.CamerasEvent;
import com.tallarix.nasapatrola.jobs.requests.ProposeCameraJob;
import com.tallarix.nasapatrola.jobs.requests.DeleteCameraJob;
import com.tallarix.nasapatrola.jobs.requests.GetCamerasAroundJob;
import com.tallarix.nasapatrola.jobs.requests.MoveCameraJob;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ProposeCameraActivity extends AppCompatActivity {
	
	Toolbar toolbar;
	MapView mMapView;
	
	FloatingActionButton flAdd;
	FloatingActionButton flYellow;
	FloatingActionButton flSpeed;
	FloatingActionButton flSemaphore;
	
	TextView tvYellow;
	TextView tvSpeed;
	TextView tvSemaphore;
	ImageView ivCamera;
	
	View background;
	
	FloatingActionButton flCancel;
	
    RelativeLayout rlSimpleNotification;

	/**
	 * Camera being placed or moved: a fresh one from onCameraSelect, the one behind selectedMarker
	 * in move mode, or null after cancel.
	 */
	Camera selectedCamera;
	/**
	 * True only while the three type buttons and their labels are showing.
	 */
	boolean fabMenuOpen = false;
	/**
	 * Set when "move" is chosen in the notification bar; the next add press then moves
	 * selectedMarker instead of proposing a new camera.
	 */
	boolean editingCamera = false;
	
	GoogleMap googleMap;
	private Marker selectedMarker;
	/**
	 * Lookup from on-map markers to their cameras, used by marker clicks, moves, deletes and
	 * proposal results; showCameras rebuilds it from scratch and new proposals add to it.
	 */
	private HashMap<Marker, Camera> cameraMarkers = new HashMap<>();
	
	/**
	 * Slides the bar up over 250 ms and sets GONE only in onAnimationEnd, so the bar stays laid
	 * out while it animates.
	 */
	private void hideNotification() {
		if (rlSimpleNotification == null) {
			return;
		}

		YoYo.AnimationComposer animatorBuilder = YoYo.with(Techniques.SlideOutUp);
		animatorBuilder.duration(250L);
		animatorBuilder.withListener(new AnimatorListenerAdapter() {
			@Override public void onAnimationEnd(Animator animation) {
				if (rlSimpleNotification != null) {
					rlSimpleNotification.setVisibility(View.GONE);
				}
			}
			@Override public void onAnimationStart(Animator animation) {
			}
			@Override public void onAnimationCancel(Animator animation) {
			}
		});
		animatorBuilder.playOn(rlSimpleNotification);
	}
	
	/**
	 * VISIBLE must be set before the slide-in, because hideNotification leaves the bar GONE.
	 */
	private void showNotification() {
		if (rlSimpleNotification == null) {
			return;
		}
		
		rlSimpleNotification.setVisibility(View.VISIBLE);
		YoYo.AnimationComposer animatorBuilder = YoYo.with(Techniques.SlideInDown);
		animatorBuilder.duration(250L);
		animatorBuilder.playOn(rlSimpleNotification);
	}

	/**
	 * The locale is applied first and the font wrapper then wraps that localized context, so both
	 * take effect.
	 */
	@Override protected void attachBaseContext(Context newBase) {
		Context context = LocaleChanger.configureBaseContext(newBase);

		super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
	}
	
	/**
	 * Sends the toolbar arrow through onBackPressed, so it closes the menu or move mode before it
	 * leaves the screen.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		this.onBackPressed();
		return super.onSupportNavigateUp();
	}
	
	/**
	 * Branches are tested in order: move mode, then a chosen type (flAdd activated), then a closed
	 * menu, then an open menu. Move mode also activates flAdd, so the first branch must come first
	 * or a move would be sent as a new proposal.
	 */
	public void onAddClick() {
		if (editingCamera) {
			editingCamera = false;
			
			fabMenuOpen = false;
			flAdd.setActivated(false);
			flAdd.animate().rotation(0f);
			ivCamera.setVisibility(View.INVISIBLE);
			
			flSemaphore.hide();
			flSpeed.hide();
			flYellow.hide();
            
            tvSemaphore.setVisibility(View.INVISIBLE);
            tvSpeed.setVisibility(View.INVISIBLE);
            tvYellow.setVisibility(View.INVISIBLE);
            
            background.setVisibility(View.INVISIBLE);
            flCancel.hide();
            
        	// The centre of the visible bounds is their midpoint, e.g. southwest (44.70, 20.30)
        	// and northeast (44.90, 20.60) give (44.80, 20.45).
        	Timber.d("CAMERA: " + googleMap.getProjection().getVisibleRegion().latLngBounds.getCenter().toString());
            
        	// selectedMarker was set in the marker click handler; the camera behind it replaces
        	// whatever onCameraSelect may have left here.
        	selectedCamera = cameraMarkers.get(selectedMarker);
        	
        	// Move the camera to the point currently at the center of the map
        	selectedCamera.setLatitude(googleMap.getProjection().getVisibleRegion().latLngBounds.getCenter().latitude);
        	selectedCamera.setLongitude(googleMap.getProjection().getVisibleRegion().latLngBounds.getCenter().longitude);
            
            // The marker was hidden when move mode began and reappears at the new spot without
            // waiting for the server.
            selectedMarker.setPosition(new LatLng(selectedCamera.getLatitude(), selectedCamera.getLongitude()));
            selectedMarker.setVisible(true);
            
            // MoveCameraJob runs in the background; no result event for it is handled on this
            // screen.
            PatrolApp.getInstance().getJobManager().addJobInBackground(new MoveCameraJob(selectedCamera));
		} else if (flAdd.isActivated()) {
            fabMenuOpen = false;
            flAdd.setActivated(false);
            flAdd.animate().rotation(0f);
            ivCamera.setVisibility(View.INVISIBLE);

            flSemaphore.hide();
            flSpeed.hide();
            flYellow.hide();

            tvSemaphore.setVisibility(View.INVISIBLE);
            tvSpeed.setVisibility(View.INVISIBLE);
            tvYellow.setVisibility(View.INVISIBLE);

            background.setVisibility(View.INVISIBLE);
            flCancel.hide();

        	Timber.d("CAMERA: " + googleMap.getProjection().getVisibleRegion().latLngBounds.getCenter().toString());
            
        	// Place the new camera at the point currently at the center of the map
        	selectedCamera.setLatitude(googleMap.getProjection().getVisibleRegion().latLngBounds.getCenter().latitude);
        	selectedCamera.setLongitude(googleMap.getProjection().getVisibleRegion().latLngBounds.getCenter().longitude);
            
            // createMarkerOptions returns null for a type it doesn't know; then no marker is
            // drawn, but the proposal job is still sent.
            MarkerOptions options = createMarkerOptions(selectedCamera);
            if (options != null) {
            	Marker camMarker = googleMap.addMarker(options);
                // Keeping the local camera in the map lets onProposeCameraEvent find it by its
                // coordinates and copy in the saved id and owner.
                cameraMarkers.put(camMarker, selectedCamera);
            }

            PatrolApp.getInstance().getJobManager().addJobInBackground(new ProposeCameraJob(selectedCamera));
        } else if (!fabMenuOpen) {
            fabMenuOpen = true;
            hideNotification();
            // Every closing path resets the rotation to 0.
            flAdd.animate().rotation(45f);
            flYellow.show();
            flSpeed.show();
            // Labels are shown only once the last button has finished showing, so they never
            // appear before their buttons.
            flSemaphore.show(new FloatingActionButton.OnVisibilityChangedListener() {
                @Override
                public void onShown(FloatingActionButton fab) {
                    super.onShown(fab);
                    tvSemaphore.setVisibility(View.VISIBLE);
                    tvSpeed.setVisibility(View.VISIBLE);
                    tvYellow.setVisibility(View.VISIBLE);
                }
            });
            // The dimmed background swallows touches (see onCreate), so the map cannot be panned
            // while the menu is open.
            background.setVisibility(View.VISIBLE);
        } else {
            fabMenuOpen = false;
            flAdd.setActivated(false);
            flAdd.animate().rotation(0f);
            ivCamera.setVisibility(View.INVISIBLE);
            flSemaphore.hide();
            flSpeed.hide();
            flYellow.hide();
            tvSemaphore.setVisibility(View.INVISIBLE);
            tvSpeed.setVisibility(View.INVISIBLE);
            tvYellow.setVisibility(View.INVISIBLE);
            background.setVisibility(View.INVISIBLE);
        }
	}
	
	/**
	 * Unwinds one level at a time: move mode first, then the open menu, and only then leaves the
	 * screen.
	 */
	@Override public void onBackPressed() {
		// If the user is in camera editing mode, exit that mode
		if (editingCamera) {
			hideNotification();
			
			// Leaving move mode puts the marker back at its old place; no job is sent.
			selectedMarker.setVisible(true);
			
			editingCamera = false;

			fabMenuOpen = false;
			flAdd.setActivated(false);
			flAdd.animate().rotation(0f);
			ivCamera.setVisibility(View.INVISIBLE);
			flSemaphore.hide();
            flSpeed.hide();
            flYellow.hide();
            tvSemaphore.setVisibility(View.INVISIBLE);
            tvSpeed.setVisibility(View.INVISIBLE);
            tvYellow.setVisibility(View.INVISIBLE);
            background.setVisibility(View.INVISIBLE);
		} else if (fabMenuOpen) {
			fabMenuOpen = false;
			flAdd.setActivated(false);
			flAdd.animate().rotation(0f);
			ivCamera.setVisibility(View.INVISIBLE);
			flSemaphore.hide();
            flSpeed.hide();
            flYellow.hide();
            tvSemaphore.setVisibility(View.INVISIBLE);
            tvSpeed.setVisibility(View.INVISIBLE);
            tvYellow.setVisibility(View.INVISIBLE);
            background.setVisibility(View.INVISIBLE);
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Shared handler for the three type buttons, told apart by view id. It builds a fresh Camera
	 * whose type string must match the literals that createMarkerOptions and getCameraIcon compare
	 * against. Activating flAdd makes the next add press place the camera, and ivCamera shows the
	 * type's icon over the map.
	 */
	public void onCameraSelect(View v) {
        flAdd.setActivated(true);
        ivCamera.setVisibility(View.VISIBLE);
        selectedCamera = new Camera();
        fabMenuOpen = false;

        if (v.getId() == R.id.flYellow) {
        	selectedCamera.setCameraType("YellowLine");
            ivCamera.setImageResource(R.drawable.camera_yellow_tape);
        } else if (v.getId() == R.id.flSpeed) {
        	selectedCamera.setCameraType("Speed");
            ivCamera.setImageResource(R.drawable.camera_speedometer);
        } else if (v.getId() == R.id.flSemaphore) {
        	selectedCamera.setCameraType("TrafficLight");
            ivCamera.setImageResource(R.drawable.camera_traffic_lights);
        }

        // New proposals start inactive, so getCameraIcon gives them the grey icon and the marker
        // click handler lets their owner edit them.
        selectedCamera.setActive(false);

        background.setVisibility(View.INVISIBLE);

        flSemaphore.hide();
        flSpeed.hide();
        tvSemaphore.setVisibility(View.INVISIBLE);
        tvSpeed.setVisibility(View.INVISIBLE);
        tvYellow.setVisibility(View.INVISIBLE);
        flAdd.animate().rotation(0f);
        
        // flCancel appears only after flYellow has finished hiding.
        flYellow.hide(new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public void onHidden(FloatingActionButton fab) {
                super.onHidden(fab);

                flCancel.show();
            }
        });
	}
	
	/**
	 * Drops the pending camera and leaves both modes; a marker hidden for a move is shown again at
	 * its old place and nothing is sent.
	 */
	public void onCancelClick() {
		selectedCamera = null;
        flCancel.hide();
        flAdd.setActivated(false);
        flAdd.animate().rotation(0f);
        ivCamera.setVisibility(View.INVISIBLE);

        fabMenuOpen = false;

        editingCamera = false;

        if (selectedMarker != null) {
        	selectedMarker.setVisible(true);
        	selectedMarker = null;
        }
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		LocaleChanger.onConfigurationChanged();
	}

	/**
	 * ButterKnife.bind fills every view field, so it must run before any of them is touched below.
	 * Labels, type buttons, cancel button and notification bar all start hidden.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_propose_camera);
		ButterKnife.bind(this);

		rlSimpleNotification.setVisibility(View.GONE);
		
		tvYellow.setVisibility(View.INVISIBLE);
        tvSpeed.setVisibility(View.INVISIBLE);
        tvSemaphore.setVisibility(View.INVISIBLE);

        flCancel.hide();
        flSemaphore.hide();
        flYellow.hide();
        flSpeed.hide();
		
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));
		
		// MapView needs each lifecycle call passed on; the other overrides below pass on the rest.
		mMapView.onCreate(savedInstanceState);
		// googleMap stays null until this callback runs, so showCameras draws nothing before it.
		mMapView.getMapAsync(new OnMapReadyCallback() {
			@Override public void onMapReady(GoogleMap googleMap) {
				ProposeCameraActivity.this.googleMap = googleMap;
				
				ProposeCameraActivity.this.googleMap.getUiSettings().setZoomControlsEnabled(false);
				ProposeCameraActivity.this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
				ProposeCameraActivity.this.googleMap.getUiSettings().setMapToolbarEnabled(false);
				ProposeCameraActivity.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
				ProposeCameraActivity.this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
				ProposeCameraActivity.this.googleMap.getUiSettings().setCompassEnabled(false);
				
				// Stored coordinates are strings; a value that isn't numeric makes parseDouble
				// throw NumberFormatException. The map starts at zoom 12 on that point.
				double latitude = Double.parseDouble(AppPreferences.get(ProposeCameraActivity.this).getLatitude());
	            double longitude = Double.parseDouble(AppPreferences.get(ProposeCameraActivity.this).getLongitude());
	            ProposeCameraActivity.this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12.0f));
	            
	            // The camera fetch starts only here, once there is a map to draw the result on.
	            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetCamerasAroundJob());
				
				ProposeCameraActivity.this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
					@Override public boolean onMarkerClick(final Marker marker) {
						// Returning true from this listener turns off the map's default marker
						// behaviour, so the camera move below is the only reaction.
						final Camera camera = cameraMarkers.get(marker);
						
						if (camera == null) {
							return true;
						}
						
						ProposeCameraActivity.this.googleMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
						
						// Only the user's own inactive proposals can be moved or deleted
						if (camera.isActive() || camera.getUserId() != PatrolApp.getSession().getId()) {
                            // Active cameras are ignored without a message; inactive ones owned by
                            // someone else show the toast.
                            if (!camera.isActive()) {
                                Toast.makeText(ProposeCameraActivity.this, getString(R.string.camera_not_active), Toast.LENGTH_LONG).show();
                            }
                            return true;
						}
						
						selectedMarker = marker;
						// "Yes" is move and "no" is delete; hide = true makes the bar slide away
						// on move too.
						showActionNotification(getString(R.string.camera_not_active), getString(R.string.move), getString(R.string.delete),
								new View.OnClickListener() {
									@Override public void onClick(View v) {
										// In move mode the marker hides and its icon sits at the
										// map centre; the user pans until the centre is the new
										// spot, then presses add.
										editingCamera = true;
										
                                        ivCamera.setVisibility(View.VISIBLE);
										selectedMarker.setVisible(false);
								        flAdd.setActivated(true);
								        fabMenuOpen = false;
								        flCancel.show();
								        if (camera.getCameraType().equalsIgnoreCase("YellowLine")) {
								            ivCamera.setImageResource(R.drawable.camera_yellow_tape);
								        } else if (camera.getCameraType().equalsIgnoreCase("Speed")) {
								            ivCamera.setImageResource(R.drawable.camera_speedometer);
								        } else if (camera.getCameraType().equalsIgnoreCase("TrafficLight")) {
								            ivCamera.setImageResource(R.drawable.camera_traffic_lights);
								        }
									}
								},
								new View.OnClickListener() {
									@Override public void onClick(View v) {
										marker.remove();
										selectedMarker.remove();
										// The camera is looked up through the removed marker;
										// removing a marker from the map does not remove its
										// HashMap entry, so the lookup still works.
										PatrolApp.getInstance().getJobManager().addJobInBackground(new DeleteCameraJob(cameraMarkers.get(marker)));
										ivCamera.setVisibility(View.INVISIBLE);
										selectedMarker.setVisible(true);
										selectedMarker = null;
									}
								},
								true);
						
						return true;
					}
				});
			}
		});

		// Swallow touches on the dimmed background so the map below does not react
		background.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}
	
	@Override protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
	
	/**
	 * Delivered on the main thread. A null list means the fetch failed and only shows a toast; an
	 * empty list clears every marker.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) public void onGetCameraEvent(CamerasEvent event) {
		List<Camera> cameras = event.cameras;

		if (cameras != null) {
			showCameras(cameras);
		} else {
			Toast.makeText(ProposeCameraActivity.this, getString(R.string.default_error),
					Toast.LENGTH_LONG).show();
		}
	}
	
	@Override protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}
	
	/**
	 * A proposal failed when the event carries no camera. On success only the new proposal on
	 * the map (still without an id, at the saved place) takes the saved id and owner.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN) public void onProposeCameraEvent(CameraProposedEvent event) {
		if (event.camera != null) {
			for (Camera cam : cameraMarkers.values()) {
				// Only cameras with id 0 whose coordinates exactly equal the saved ones are
				// updated; the doubles are compared with plain equality.
				if (cam.getId() != 0 || cam.getLatitude() != event.camera.getLatitude()
						|| cam.getLongitude() != event.camera.getLongitude()) {
					continue;
				}
				cam.setUserId(event.camera.getUserId());
				cam.setId(event.camera.getId());
			}
			
			CustomDialog.showWithOkListener(getString(R.string.cameraProposeComplete), new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, this);
		} else {
			Toast.makeText(this, getString(R.string.default_error), Toast.LENGTH_LONG).show();
			// A fresh fetch ends in showCameras, which clears all markers, including the unsaved
			// one added in onAddClick.
			PatrolApp.getInstance().getJobManager().addJobInBackground(new GetCamerasAroundJob());
		}
	}
	
	@Override protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	
	@Override
    protected void onStart() {
        super.onStart();

        mMapView.onStart();
        
        // Events posted while the screen is stopped do not reach these subscriber methods.
        PatrolApp.getEventBus().register(this);
    }
	
	@Override protected void onStop() {
		mMapView.onStop();
		
		PatrolApp.getEventBus().unregister(this);
		super.onStop();
	}
	
	/**
	 * Gives all three known types the same position and anchor. The anchor is a fraction of the
	 * icon size, so on a 100×100 px icon the point 44 px from the left and 73 px from the top sits
	 * on the coordinate. Any other type gives null; equals here is case-sensitive, unlike the
	 * equalsIgnoreCase checks in the marker click handler.
	 */
	public MarkerOptions createMarkerOptions(final Camera camera) {
        if (camera.getCameraType().equals("Speed")) {
            MarkerOptions options = new MarkerOptions();

            options.position(new LatLng(camera.getLatitude(), camera.getLongitude()));
            options.anchor(0.44f, 0.73f);

            options.icon(getCameraIcon(camera));
            return options;
        } else if (camera.getCameraType().equals("YellowLine")) {
            MarkerOptions options = new MarkerOptions();

            options.position(new LatLng(camera.getLatitude(), camera.getLongitude()));
            options.anchor(0.44f, 0.73f);

            options.icon(getCameraIcon(camera));
            return options;
        } else if (camera.getCameraType().equals("TrafficLight")) {
            MarkerOptions options = new MarkerOptions();

            options.position(new LatLng(camera.getLatitude(), camera.getLongitude()));
            options.anchor(0.44f, 0.73f);

            options.icon(getCameraIcon(camera));
            return options;
        } else {
            return null;
        }
    }
	
	/**
	 * Replaces everything: every old marker is removed and the map cleared before one marker is
	 * added per camera with a known type. Unsaved local proposals are dropped as well.
	 */
	public void showCameras(List<Camera> cameraList) {
        if (googleMap == null) {
            return;
        }

        for (Marker marker : cameraMarkers.keySet()) {
            marker.remove();
        }
        cameraMarkers.clear();

        for (Camera camera : cameraList) {
            MarkerOptions options = createMarkerOptions(camera);

            if (options != null) {
            	Marker marker = googleMap.addMarker(options);
                cameraMarkers.put(marker, camera);
            }
        }
    }
	
	/**
	 * Active cameras get the coloured icon and inactive ones (pending proposals) the grey one; an
	 * unknown type gives null.
	 */
	protected BitmapDescriptor getCameraIcon(Camera camera) {
        if (camera.getCameraType().equals("Speed")) {
            if (camera.isActive()) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_speedometer);
            } else {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_speedometer_grey);
            }
        } else if (camera.getCameraType().equals("TrafficLight")) {
            if (camera.isActive()) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_traffic_lights);
            } else {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_traffic_lights_grey);
            }
        } else if (camera.getCameraType().equals("YellowLine")) {
            if (camera.isActive()) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_yellow_tape);
            } else {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_yellow_tape_grey);
            }
        }

        return null;
    }
	
	/**
	 * The bar is shared, so each call sets its texts and replaces both click listeners, and only
	 * the latest pair fires. "No" always hides the bar; "yes" hides it only when hide is true.
	 */
	protected void showActionNotification(String content, String yesOption, String noOption, final View.OnClickListener yesListener, final
	View.OnClickListener noListener, final boolean hide) {
        showNotification();
        TextView tvContent = (TextView) rlSimpleNotification.findViewById(R.id.tvContent);
        TextView tvYes = (TextView) rlSimpleNotification.findViewById(R.id.tvYes);
        TextView tvNo = (TextView) rlSimpleNotification.findViewById(R.id.tvNo);

        tvContent.setText(content);
        tvYes.setText(yesOption);
        tvNo.setText(noOption);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (hide) {
                    hideNotification();
                }

                yesListener.onClick(v);
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hideNotification();

                noListener.onClick(v);
            }
        });
    }
}
