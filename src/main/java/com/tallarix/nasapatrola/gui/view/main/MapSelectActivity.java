/*
 * Lets the user pick a point by panning a map that opens centered on the Location passed in. Each
 * time the camera comes to rest, a reverse-geocode job is queued for the map center. The address
 * arrives through the event bus in onAddressEvent, where it is shown and remembered, and onDone
 * returns the current center and that address to the caller. The googleMap field stays null until
 * the async map callback runs, so zoom and done taps before then are ignored.
 */
package com.tallarix.nasapatrola.gui.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.birbit.android.jobqueue.TagConstraint;
import com.franmontiel.localechanger.LocaleChanger;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.AutoCompleteItem;
import com.tallarix.nasapatrola.bus.events.AddressEvent;
import com.tallarix.nasapatrola.jobs.geocoding.ReverseGeocodeJob;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MapSelectActivity extends AppCompatActivity {
  Toolbar toolbar;
  MapView mapView;
  TextView tvAddress;
  ImageView ivBack;
  FloatingActionButton flZoomIn;
  FloatingActionButton flZoomOut;
  /**
   * Read from the intent extra; it chooses between the night and day map styles.
   */
  boolean nightMode;
  boolean userMoved;
  AutoCompleteItem selectedAddress;
  GoogleMap googleMap;
  /**
   * Required intent extra "location"; onMapReady reads its latitude and longitude to center the
   * map.
   */
  Location location;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_map_select);
    ButterKnife.bind(this);

    // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
    }

    setSupportActionBar(toolbar);
    // An empty title keeps the toolbar from showing the activity label.
    getSupportActionBar().setTitle("");

    location = getIntent().getParcelableExtra("location");

    nightMode = getIntent().getBooleanExtra("nightMode", false);

    // The zoom buttons are shown only when the user preference enables them; otherwise GONE also
    // removes them from the layout.
    if (AppPreferences.getInstance(this).isZoomControlEnabled()) {
      flZoomIn.setVisibility(View.VISIBLE);
      flZoomOut.setVisibility(View.VISIBLE);
    } else {
      flZoomIn.setVisibility(View.GONE);
      flZoomOut.setVisibility(View.GONE);
    }

    // MapView needs its own onCreate with the saved state before getMapAsync, and the lifecycle
    // overrides below continue that forwarding.
    mapView.onCreate(savedInstanceState);
    mapView.getMapAsync(new OnMapReadyCallback() {
      @Override
      public void onMapReady(final GoogleMap googleMap) {
        MapSelectActivity.this.googleMap = googleMap;
        MapSelectActivity.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        MapSelectActivity.this.googleMap.getUiSettings().setRotateGesturesEnabled(false);
        MapSelectActivity.this.googleMap.getUiSettings().setCompassEnabled(false);
        // Zoom is held between 6 and 18, which also bounds the +1 and -1 steps in adjustZoom.
        MapSelectActivity.this.googleMap.setMinZoomPreference(6f);
        MapSelectActivity.this.googleMap.setMaxZoomPreference(18f);
        if (nightMode) {
          MapSelectActivity.this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(MapSelectActivity.this, R.raw.night_simple_map));
        } else {
          MapSelectActivity.this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(MapSelectActivity.this, R.raw.day_simple_map));
        }

        MapSelectActivity.this.googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
          @Override
          public void onCameraIdle() {
            // Drop any pending lookup and resolve the address of the current map center.
            PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "GetAddressJob");
            PatrolApp.getInstance().getJobManager().addJobInBackground(new ReverseGeocodeJob(MapSelectActivity.this.googleMap.getCameraPosition().target.latitude, MapSelectActivity.this.googleMap.getCameraPosition().target.longitude));
          }
        });

        MapSelectActivity.this.googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
          @Override
          public void onCameraMove() {
          }
        });

        MapSelectActivity.this.googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
          @Override
          public void onCameraMoveStarted(int reason) {
            userMoved = true;
          }
        });

        // Center the map on the location passed in.
        MapSelectActivity.this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14));
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAddressEvent(AddressEvent event) {
    // A null address leaves the previous text and selection unchanged.
    if (event.address != null) {
      tvAddress.setText(event.address.desc);
      selectedAddress = event.address;
    }
  }

  public void onBack() {
    onBackPressed();
  }

  public void onDone() {
    if (googleMap == null) {
      return;
    }
    // The position is read from the camera when done is tapped. selectedAddress is the last
    // address delivered and is null if no address event has arrived yet.
    LatLng center = googleMap.getCameraPosition().target;

    final Intent intent = new Intent();
    // The casts choose the Parcelable overload of putExtra.
    intent.putExtra("position", (Parcelable) center);
    intent.putExtra("autoComplete", (Parcelable) selectedAddress);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  public void zoomInClick() {
    adjustZoom(true);
  }

  public void zoomOutClick() {
    adjustZoom(false);
  }

  private void adjustZoom(boolean zoomIn) {
    if (googleMap == null) {
      return;
    }

    if (zoomIn) {
      // Example: at zoom 14 a tap animates to 15; at 18 the target of 19 is held to the maximum
      // preference.
      googleMap.animateCamera(CameraUpdateFactory.zoomTo(googleMap.getCameraPosition().zoom + 1));
    } else {
      googleMap.animateCamera(CameraUpdateFactory.zoomTo(googleMap.getCameraPosition().zoom - 1));
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override protected void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Address events are received only between onStart and onStop, so events posted while the
    // activity is stopped are not delivered here.
    PatrolApp.getEventBus().register(this);
    mapView.onStart();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    LocaleChanger.onConfigurationChanged();
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // The locale is applied to the base context first, and the result is then wrapped for
    // Calligraphy fonts.
    super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
  }

  @Override protected void onStop() {
    PatrolApp.getEventBus().unregister(this);
    mapView.onStop();
    super.onStop();
  }

  /**
   * mapView is torn down before the activity itself is destroyed.
   */
  @Override protected void onDestroy() {
    mapView.onDestroy();
    super.onDestroy();
  }
}
