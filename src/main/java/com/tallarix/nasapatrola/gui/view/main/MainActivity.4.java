package com.tallarix.nasapatrola.gui.view.main;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.birbit.android.jobqueue.TagConstraint;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.e_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.h;
import com.google.android.gms.maps.model.k;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.event.map.GetActivePointsEvent;
import com.tallarix.nasapatrola.event.map.GetAutoCompleteEvent;
import com.tallarix.nasapatrola.event.patrol.camera.GetCamerasEvent;
import com.tallarix.nasapatrola.event.patrol.delete.DeletePatrolEvent;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.job.address.AutoCompleteJob;
import com.tallarix.nasapatrola.job.device.RegisterDeviceJob;
import com.tallarix.nasapatrola.job.points.SyncPointsJob;
import com.tallarix.nasapatrola.job.refresh.MapRefreshJob;
import com.tallarix.nasapatrola.job.startup.MapStartJob;
import com.tallarix.nasapatrola.model.AutoCompleteItem;
import com.tallarix.nasapatrola.model.DeviceInfo;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.PatrolInfo;
import com.tallarix.nasapatrola.model.PatrolPoint2;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.ui.list.adapter.LocationTracker;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import mbanje.kurt.fabbutton.FabButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main map screen: address search with routing, home and work shortcuts, patrol, camera and point
 * markers, automatic night mode from ambient light, and a low-volume warning.
 */
@SuppressWarnings({"ConstantConditions", "ResourceType"})
public class MainActivity extends AppCompatActivity implements MainView, e_2
{
    // Handles the CLOSE_ALL broadcast; registered in onCreate and unregistered in onDestroy.
    private BroadcastReceiver networkReceiver;

    CardView cvBottomNavigation;

    LinearLayout llGpsDialog;

    @BindView(R.id.etAddress)
    EditText etAddress;

    @BindView(R.id.ivTrackCurrentLocation)
    FloatingActionButton ivTrackCurrentLocation;

    @BindView(R.id.ivSaveWayMap)
    FloatingActionButton ivSaveWayMap;

    protected com.google.android.gms.maps.c_2 googleMap;
    protected LayoutInflater inflater;

    protected h userMarker;

    protected com.google.android.gms.maps.model.e_2 accuracyCircle;
    protected Patrol selectedPatrol;
    private HashMap<h, PatrolPoint2> pointMarkers = new HashMap<>();
    private h pendingMarker;
    protected List<h> markers;
    private k routeLine;
    private k alternateRouteLine;

    private boolean isCameraDialogShown = false;
    // When true, a suggestion picked from the list is saved as the home address.
    private boolean addressEditing = false;
    // When true, a suggestion picked from the list is saved as the work address.
    private boolean isAddingCamera = false;
    // Backing list of the suggestion adapter; cleared and refilled in place, never replaced.
    private ArrayList<AutoCompleteItem> addressSuggestions = new ArrayList<>();
    private LocationTracker locationRepository;

    @BindView(R.id.rlPotPotrols)
    RelativeLayout rlPotPotrols;

    private boolean followLocation = true;

    protected boolean cameraFollowing = false;

    private boolean isCompassEnabled = false;

    // Camera update waiting for the current animation to finish; cleared when an animation is
    // cancelled.
    com.google.android.gms.maps.a_2 pendingCameraUpdate = null;

    private boolean isInMultiWindow = false;

    @BindView(R.id.flCompass)
    FloatingActionButton flCompass;

    @BindView(R.id.gpsFabProgressOn)
    FabButton gpsFabProgress;
    ValueAnimator gpsPulseAnimator;

    @BindView(R.id.mapFragment)
    MapView mapFragment;

    @BindView(R.id.rlHome)
    RelativeLayout rlHome;

    @BindView(R.id.rlWork)
    RelativeLayout rlWork;

    @BindView(R.id.tvHomeAddress)
    TextView tvHomeAddress;

    @BindView(R.id.tvWorkAddress)
    TextView tvWorkAddress;

    @BindView(R.id.rlNotificationAdmin)
    RelativeLayout rlNotificationAdmin;

    @BindView(R.id.rlCameraNotification)
    RelativeLayout rlCameraNotification;

    @BindView(R.id.rlSimpleNotification)
    RelativeLayout rlSimpleNotification;

    @BindView(R.id.rlNotificationAdminLand)
    RelativeLayout rlNotificationAdminLand;

    @BindView(R.id.rlCameraNotificationLand)
    RelativeLayout rlCameraNotificationLand;

    @BindView(R.id.rlSimpleNotificationLand)
    RelativeLayout rlSimpleNotificationLand;

    private RelativeLayout directionArrowLayout;
    private View overlayView;

    protected boolean hasPatrolData = false;

    // While true, light readings do not switch night mode.
    private boolean isAwaitingResponse = false;

    private SensorManager sensorManager;
    private Sensor rotationSensor;
    private SensorEventListener sensorListener;
    // Timestamp in nanoseconds of the last light reading that was acted on.
    private long lastActionTime = 0L;

    @BindView(R.id.ivNightMode)
    AppCompatImageButton ivNightMode;

    com.google.android.gms.maps.c_2.a_2 cameraCallback;

    // Cleared only after a camera animation ends with both the tracking and save-way buttons
    // inactive.
    private boolean compassSuppressed = false;

    @BindView(R.id.ivLowSound)
    ImageView ivLowSound;

    RelativeLayout rlAddressList;
    RecyclerView safeWayRecycler;

    TextView tvHistory;

    @BindView(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;

    RelativeLayout rlNavigation;

    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;

    @BindView(R.id.rlNotificationUserLand)
    RelativeLayout rlNotificationUserLand;

    @BindView(R.id.rlNotificationUser)
    RelativeLayout rlNotificationUser;

    @OnClick(R.id.rlNavigationDrawer)
    public void onDrawerClick()
    {
        mDrawerLayout.e(Gravity.LEFT);
    }

    private FirebaseRemoteConfig remoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setDefaultNightMode(0);
        // FLAG_SECURE keeps the screen out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_main);

        // Must follow setContentView, otherwise the @BindView fields stay null.
        ButterKnife.bind(this);

        Fabric.with(this, new Answers());

        remoteConfig = FirebaseRemoteConfig.getInstance();

        PatrolApp.userAgent = remoteConfig.getString("key");

        Runnable rp = new Runnable()
        {
            @Override
            public void run()
            {
                if (gpsPulseAnimator != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Lollipop
                {
                    gpsPulseAnimator.resume();
                }
            }
        };

        // Any exception while reading the session for crash and analytics user ids is only
        // printed, so onCreate carries on.
        try {
            Crashlytics.setUserIdentifier(PatrolApp.getSession().getUsername());
            Crashlytics.setUserEmail(PatrolApp.getSession().getEmail());
            Crashlytics.setUserIdentifier(String.valueOf(PatrolApp.getSession().getId()));
            FirebaseAnalytics.getInstance(this).setUserId(String.valueOf(PatrolApp.getSession().getId()));
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Runs only on a fresh start, not when the activity is recreated, so the launch intent,
        // help state and payment check are not handled again after rotation.
        if (savedInstanceState == null)
        {
            updateHelpState();

            if (PatrolApp.getSession().isPaymentEnabled())
            {
                checkPaymentStatus();
            }

            Intent mapIntent = getIntent();
            handleIntent(mapIntent);
        }

        // Multi-window mode exists from API 24; the two map buttons shrink to mini size there.
        if (Build.VERSION.SDK_INT >= 24)
        {
            if(isInMultiWindowMode())
            {
                isInMultiWindow = true;
                ivSaveWayMap.setSize(FloatingActionButton.SIZE_MINI);
                ivTrackCurrentLocation.setSize(FloatingActionButton.SIZE_MINI);
            }
            else
            {
                isInMultiWindow = false;
                ivSaveWayMap.setSize(FloatingActionButton.SIZE_NORMAL);
                ivTrackCurrentLocation.setSize(FloatingActionButton.SIZE_NORMAL);
            }
        }

        if (AppPreferences.getPreferences(this).isFirstMapOpen())
        {
            FirebaseAnalytics.getInstance(this).logEvent("FirstMapOpen", null);
        }

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The listener below reads values[0] as ambient light in lux, which matches this light
        // sensor.
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        // Automatski nocni rezim prema jacini svetla
        sensorListener = new SensorEventListener()
        {
            @Override
            public void onSensorChanged(SensorEvent event)
            {
                // Sensor timestamps are in nanoseconds, so 2000000000L throttles readings to at
                // most one per 2 s; lastActionTime keeps the timestamp of the last handled
                // reading, not the wall clock.
                if (event.timestamp - lastActionTime > 2000000000L) // 2.0s
                {
                    lastActionTime = event.timestamp;

                    // Nothing changes unless auto night mode is enabled and no request is pending;
                    // the button's activated state stands for the current mode.
                    if (AppPreferences.getPreferences(getApplicationContext()).isAutoNightMode() && !isAwaitingResponse)
                    {
                        if (ivNightMode.isActivated())
                        {

                            // The thresholds form a band: night mode turns on at 3 lux or less and
                            // off only above 30 lux, so any reading from 3 to 30 keeps the current
                            // mode and the map does not flip back and forth in changing light.
                            if (event.values[0] > 30.0F)
                            {
                                setNightMode(false);
                            }
                        }
                        else
                        {
                            if (event.values[0] <= 3.0F)
                            {
                                setNightMode(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy)
            {

            }
        };

        // A random local token is created only when none has been stored, then persisted so later
        // launches reuse the same one.
        if (AppPreferences.getPreferences(this).getLocalToken().equalsIgnoreCase(""))
        {
            String localToken = UUID.randomUUID().toString();

            f.a.a_2.b("LocalToken: " + localToken);

            AppPreferences.getPreferences(this).setLocalToken(localToken);
        }

        // Dohvata Firebase token, prijavljuje se na teme i salje podatke o uredjaju backendu
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>()
        {
            @Override
            public void onComplete(Task<InstanceIdResult> task)
            {
                // Everything below runs only once a token result exists: topic subscriptions,
                // device registration and saving the token.
                if (task.getResult() != null)
                {
                    final String deviceToken = task.getResult().a();

                    f.a.a_2.b(deviceToken);

                    // The "points" topic is joined only with payment enabled; the country patrol
                    // topic is joined on every launch.
                    if (PatrolApp.getSession().isPaymentEnabled())
                    {
                        FirebaseMessaging.getInstance().a("points");
                    }

                    FirebaseMessaging.getInstance().a("patrols_" + PatrolApp.getSession().getCountry());

                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.setDeviceToken(deviceToken);
                    deviceInfo.setDeviceType(2);
                    deviceInfo.setAppVersion(204);
                    deviceInfo.setDeviceModel(Build.MODEL);
                    deviceInfo.setDeviceOsVersion(Build.VERSION.RELEASE);
                    deviceInfo.setDeviceLocalToken(AppPreferences.getPreferences(MainActivity.this).getLocalToken());

                    PatrolApp.getInstance().getJobManager().a(new RegisterDeviceJob(deviceInfo));

                    AppPreferences.getPreferences(MainActivity.this).saveDeviceToken(deviceToken);
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("CLOSE_ALL");

        // Any CLOSE_ALL broadcast clears all of this app's notifications and closes the screen.
        networkReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                NotificationManager notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notifManager.cancelAll();
                finish();
            }
        };

        registerReceiver(networkReceiver, filter);

        // Returning true consumes every touch on the root so it only hides the keyboard.
        rlRoot.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                hideKeyboard(etAddress);

                return true;
            }
        });

        updateMapButtonsLayout();

        // The map view gets its own saved state from the "mapData" bundle; on a first start this
        // is null.
        Bundle mapViewSavedInstanceState = savedInstanceState != null ? savedInstanceState.getBundle("mapData") : null;

        rlNotificationAdmin.setVisibility(View.GONE);
        rlSimpleNotification.setVisibility(View.GONE);
        rlNotificationUser.setVisibility(View.GONE);

        rlNotificationAdminLand.setVisibility(View.GONE);
        rlSimpleNotificationLand.setVisibility(View.GONE);
        rlNotificationUserLand.setVisibility(View.GONE);

        rlNavigation.setVisibility(View.INVISIBLE);
        rlCameraNotificationLand.setVisibility(View.GONE);
        rlCameraNotification.setVisibility(View.GONE);

        mapFragment.a(mapViewSavedInstanceState);
        mapFragment.a(this);

        inflater = getLayoutInflater();

        new com.google.maps.android.ui.b_2(this);

        directionArrowLayout = (RelativeLayout) inflater.inflate(R.layout.user_direction_arrow, null);
        overlayView = directionArrowLayout.findViewById(R.id.ivDirectionArrow);

        userMarker = null;

        gpsFabProgress.b(true);

        llGpsDialog.setVisibility(View.GONE);

        unlockDrawer();

        if (PatrolApp.getSession().isPaymentEnabled())
        {
            ivSaveWayMap.setVisibility(View.VISIBLE);
            rlPotPotrols.setVisibility(View.VISIBLE);
        }

        etAddress.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Autocomplete starts at three characters; jobs tagged "GetAutoComplete" are
                // cancelled before the new one is queued, so older queries are dropped in favour
                // of the latest text.
                if(s.length() > 2)
                {
                    PatrolApp.getInstance().getJobManager().a(null, TagConstraint.ANY, "GetAutoComplete");
                    PatrolApp.getInstance().getJobManager().a(new AutoCompleteJob(s.toString()));

                    tvHistory.setVisibility(View.GONE);
                }
                else
                {
                    // Under three characters the list falls back to the saved address history.
                    tvHistory.setVisibility(View.VISIBLE);

                    addressSuggestions.clear();
                    addressSuggestions.addAll(AppPreferences.getPreferences(MainActivity.this).getSavedAddresses());

                    locationRepository.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        etAddress.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {

                if(actionId == EditorInfo.IME_ACTION_GO)
                {
                    // In the home and work editing modes Go is consumed and does nothing, so typed
                    // text never starts a route there.
                    if(addressEditing)
                    {
                        return true;
                    }

                    if(isAddingCamera)
                    {
                        return true;
                    }

                    requestRoute(null, etAddress.getText().toString(), null);

                    setAddressPanelVisible(false, true);

                    hideNavigation();
                    hideKeyboard(etAddress);
                    cvBottomNavigation.setVisibility(View.VISIBLE);

                    // Setting the navigation bar colour needs API 21.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Lollipop
                    {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        getWindow().setNavigationBarColor(b.h.e.a_2.a(MainActivity.this, R.color.text_sofija_gray));
                    }

                    addressSuggestions.clear();
                    locationRepository.notifyDataSetChanged();

                    return true;
                }

                return false;
            }
        });

        etAddress.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    // ovde moze vise provera, proveri kako bi trebalo
                    if(rlAddressList.getVisibility() != View.VISIBLE)
                    {
                        setAddressPanelVisible(true, true);
                    }
                }
                else
                {
                    // ovde moze vise provera, proveri kako bi trebalo
                    if(rlAddressList.getVisibility() != View.GONE)
                    {
                        setAddressPanelVisible(false, false);
                    }
                }
            }
        });

        safeWayRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The adapter shares addressSuggestions, so every change to that list must be followed by
        // notifyDataSetChanged.
        locationRepository = new LocationTracker(this, addressSuggestions);
        safeWayRecycler.setAdapter(locationRepository);

        locationRepository.setOnSafeWayClickListener(new LocationTracker.OnSafeWayClickListener()
        {
            @Override
            public void onSafeWayClick(View view, int position, AutoCompleteItem entry)
            {

                // In home-editing mode a picked entry only becomes the home address, and no route
                // is requested.
                if(addressEditing)
                {
                    PatrolInfo loc = new PatrolInfo(0, 0, entry.placeId, entry.desc, entry.position);

                    AppPreferences.getPreferences(MainActivity.this).saveHomeAddress(loc);

                    setHomeAddress(loc);

                    return;
                }

                // When isAddingCamera is set, a picked entry is saved as the work address instead,
                // again without routing.
                if(isAddingCamera)
                {
                    PatrolInfo loc = new PatrolInfo(0, 0, entry.placeId, entry.desc, entry.position);

                    AppPreferences.getPreferences(MainActivity.this).saveWorkAddress(loc);

                    setWorkAddress(loc);

                    return;
                }

                PatrolApp.getPushRegistrar().setSelectedAddress(entry);

                AppPreferences.getPreferences(MainActivity.this).saveAddressSearch();

                setAddressPanelVisible(false, true);

                hideNavigation();
                hideKeyboard(etAddress);

                addressSuggestions.clear();
                locationRepository.notifyDataSetChanged();

                cvBottomNavigation.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Lollipop
                {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    getWindow().setNavigationBarColor(b.h.e.a_2.a(MainActivity.this, R.color.text_sofija_gray));
                }

                // Negde obrisati prethodnu putanju!

                if(entry.placeId != null)
                {
                    requestRoute(null, null, entry.placeId);
                }
                else
                {
                    // The position is a "lat,lng" string, for example "44.8,20.4" gives
                    // LatLng(44.8, 20.4); a value without a comma or with non-numeric parts throws
                    // here.
                    requestRoute(new LatLng(Double.parseDouble(entry.position.split(",")[0]),
                                                   Double.parseDouble(entry.position.split(",")[1])), null, null);
                }
            }
        });

        // The tags hold the stored PatrolInfo or null; the casts below rely on that.
        rlHome.setTag(AppPreferences.getPreferences(this).getHomeAddress());
        rlWork.setTag(AppPreferences.getPreferences(this).getWorkAddress());

        if(rlHome.getTag() != null)
        {
            PatrolInfo loc = (PatrolInfo) rlHome.getTag();

            tvHomeAddress.setText(loc.address);
        }

        if(rlWork.getTag() != null)
        {
            PatrolInfo loc = (PatrolInfo) rlWork.getTag();
            tvWorkAddress.setText(loc.address);
        }

        updateZoomControls();

        // With payment enabled the payment dialog is shown and points left unsynced from earlier
        // are queued for sync.
        if (PatrolApp.getSession().isPaymentEnabled())
        {

            showPaymentDialog();

            if (AppPreferences.getPreferences(this).isPendingPointsSync())
            {
                PatrolApp.getInstance().getJobManager().a(new SyncPointsJob());
            }

            PatrolApp.getSession().getPayment().isPayValid();
        }

        // Both callbacks restore location following and lift compass suppression only while
        // neither the tracking nor the save-way button is active.
        cameraCallback = new com.google.android.gms.maps.c_2.a_2()
        {
            @Override
            public void n()
            {
                f.a.a_2.a("CameraAnimation finish.");

                followLocation = true;

                if(compassSuppressed)
                {
                    if (!ivTrackCurrentLocation.isActivated() && !ivSaveWayMap.isActivated())
                    {
                        compassSuppressed = false;
                    }
                }

                // A camera update queued during an animation is replayed over 1000 ms when the
                // animation finishes; a cancelled animation discards it instead.
                if (pendingCameraUpdate != null)
                {
                    animateCamera(pendingCameraUpdate, false, 1000);
                }
            }

            @Override
            public void o()
            {
                followLocation = true;

                pendingCameraUpdate = null;

                if(compassSuppressed)
                {
                    if (!ivTrackCurrentLocation.isActivated() && !ivSaveWayMap.isActivated())
                    {
                        compassSuppressed = false;
                    }
                }

                f.a.a_2.a("CameraAnimation canceled.");
            }
        };

        flCompass.b();

        // Start and refresh jobs are queued on every creation, including recreation.
        PatrolApp.getInstance().getJobManager().a(new MapStartJob());
        PatrolApp.getInstance().getJobManager().a(new MapRefreshJob());

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        if (audioManager != null && AppPreferences.getPreferences(this).isVolumeCheckEnabled() && AppPreferences.getPreferences(this).isSoundAlertEnabled())
        {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Integer division sets the threshold: with a maximum of 15, 15 / 4 = 3, so volumes 0
            // to 2 count as low.
            if (currentVolume < maxVolume / 4)
            {
                // Until the warning has been marked as shown, the dialog opens right away; after
                // that only the speaker icon appears and the dialog opens on tap.
                if (!AppPreferences.getPreferences(this).isLowSoundWarningShown())
                {
                    CustomDialog.showWithOkAndNo(getString(R.string.low_volume), new DialogInterface.OnClickListener()
                                                                                         {
                                                                                             @Override
                                                                                             public void onClick(DialogInterface dialog, int which)
                                                                                             {
                                                                                                 // Raises the music stream to half the maximum, for
                                                                                                 // example 15 / 2 = 7, and shows the system volume
                                                                                                 // UI.
                                                                                                 audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                                                                                                                     audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2,
                                                                                                                                     AudioManager.FLAG_SHOW_UI);

                                                                                                 dialog.dismiss();
                                                                                                 ivLowSound.setVisibility(View.GONE);
                                                                                             }
                                                                                         },
                                                    new DialogInterface.OnClickListener()
                                                    {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which)
                                                        {
                                                            // Choosing "don't show" stores the opt-out so later
                                                            // launches skip the dialog.
                                                            AppPreferences.getPreferences(MainActivity.this).disableLowSoundWarning();
                                                            dialog.dismiss();
                                                            ivLowSound.setVisibility(View.GONE);
                                                        }
                                                    }, R.string.volume_up, R.string.dont_show, this);
                }
                else
                {
                    ivLowSound.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            CustomDialog.showWithOkAndNo(getString(R.string.low_volume), new DialogInterface.OnClickListener()
                                                                                                 {
                                                                                                     @Override
                                                                                                     public void onClick(DialogInterface dialog, int which)
                                                                                                     {
                                                                                                         audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                                                                                                                             audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, AudioManager.FLAG_SHOW_UI);

                                                                                                         dialog.dismiss();
                                                                                                         ivLowSound.setVisibility(View.GONE);
                                                                                                     }
                                                                                                 },
                                                            new DialogInterface.OnClickListener()
                                                            {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which)
                                                                {
                                                                    AppPreferences.getPreferences(MainActivity.this).disableLowSoundWarning();
                                                                    dialog.dismiss();
                                                                    ivLowSound.setVisibility(View.GONE);
                                                                }
                                                            }, R.string.volume_up, R.string.dont_show, MainActivity.this);
                        }
                    });

                    // The icon zooms in after 2 s over 300 ms and zooms out at 8 s over 500 ms,
                    // becoming GONE again once that animation reports back.
                    ivLowSound.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            ivLowSound.setVisibility(View.VISIBLE);

                            c.b.a.a.c_2.b_2 composer = c.b.a.a.c_2.a(c.b.a.a.b_2.ZoomIn);
                            composer.a(new AccelerateDecelerateInterpolator());
                            composer.a(300L);
                            composer.a(ivLowSound);
                        }
                    }, 2000L);

                    ivLowSound.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            c.b.a.a.c_2.b_2 composer = c.b.a.a.c_2.a(c.b.a.a.b_2.ZoomOut);
                            composer.a(new AccelerateDecelerateInterpolator());
                            composer.a(500L);
                            composer.a(new c.f.a.a_2.a_3()
                            {
                                @Override
                                public void a(c.f.a.a_2 animator)
                                {
                                    ivLowSound.setVisibility(View.GONE);
                                }

                                @Override
                                public void b(c.f.a.a_2 animator)
                                {
                                }

                                @Override
                                public void c(c.f.a.a_2 animator)
                                {
                                }
                            });
                            composer.a(ivLowSound);
                        }
                    }, 8000L);
                }
            }
            else
            {
                ivLowSound.setVisibility(View.GONE);
            }
        }
        else
        {
            ivLowSound.setVisibility(View.GONE);
        }
    }

    // Sticky, so a delete posted before this activity registered on the bus is still delivered.
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeletePatrolEvent(DeletePatrolEvent event)
    {
        // A local delete is handled like a tap on the patrol; otherwise the patrol is removed, the
        // list redrawn and the given index updated.
        if(event.isLocal())
        {
            onPatrolClicked(event.getPatrol());
        }
        else
        {
            // The payment may be null here, so it is checked before show3Patrols.
            if(PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().show3Patrols())
            {
                PatrolApp.getPushRegistrar().removePatrol(event.getPatrol(), "OnDeletePatrolEvent", true, true);
            }
            else
            {
                PatrolApp.getPushRegistrar().removePatrol(event.getPatrol());
            }

            refreshPatrols(PatrolApp.getPushRegistrar().getPatrols());
            onPatrolUpdated(event.getIndex());
        }

        PatrolApp.getEventBus().b(DeletePatrolEvent.class);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Unregistering is wrapped so a failure is only logged, and the field is cleared so the
        // receiver is never unregistered twice.
        try
        {
            if(networkReceiver != null)
            {
                unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        }
        catch(Exception e)
        {
            f.a.a_2.a(e, e.getMessage());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActivePointsEvent(GetActivePointsEvent event)
    {
        // A null point list is ignored, so the markers already shown stay as they are.
        if(event.points != null)
        {
            PatrolApp.getPushRegistrar().setActivePoints(event.points);

            showActivePoints(event.points);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAutoComplete(GetAutoCompleteEvent event)
    {
        // Null results leave the current suggestions on screen.
        if(event.items != null)
        {
            addressSuggestions.clear();
            addressSuggestions.addAll(event.items);

            locationRepository.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCamerasEvent(GetCamerasEvent event)
    {
        // Stored cameras are updated first so the visible subset is computed from the new list.
        if(event.getCameras() != null)
        {
            PatrolApp.getPushRegistrar().setCameras(event.getCameras());

            refreshCameraMarkers(getVisibleCameras());
        }
    }

}
