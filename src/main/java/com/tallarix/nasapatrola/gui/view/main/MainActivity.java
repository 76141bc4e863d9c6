package com.tallarix.nasapatrola.gui.view.main;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.IntEvaluator;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.birbit.android.jobqueue.TagConstraint;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.ui.IconGenerator;
import com.franmontiel.localechanger.LocaleChanger;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.bus.events.CloseAllEvent;
import com.tallarix.nasapatrola.events.push.comments.DeleteCameraCommentEvent;
import com.tallarix.nasapatrola.events.push.comments.SendCameraCommentEvent;
import com.tallarix.nasapatrola.bus.response.camera.ConfirmCameraEvent;
import com.tallarix.nasapatrola.bus.response.patrol.AddPatrolEvent;
import com.tallarix.nasapatrola.bus.response.patrol.AddPatrolFromNotificationEvent;
import com.tallarix.nasapatrola.bus.response.patrol.ConfirmPatrolEvent;
import com.tallarix.nasapatrola.bus.response.user.ActiveUsersEvent;
import com.tallarix.nasapatrola.bus.response.user.AddDeviceEvent;
import com.tallarix.nasapatrola.bus.ui.CameraCommentsUpdateEvent;
import com.tallarix.nasapatrola.bus.events.CameraSettingsChangedEvent;
import com.tallarix.nasapatrola.core.event.ZoomEvent;
import com.tallarix.nasapatrola.core.events.user.UserBlockEvent;
import com.tallarix.nasapatrola.events.app.NewPointsGeneratedEvent;
import com.tallarix.nasapatrola.gui.adapter.address.AddressSuggestionAdapter;
import com.tallarix.nasapatrola.event.api.camera.NegateCameraEvent;
import com.tallarix.nasapatrola.event.api.patrol.NegatePatrolEvent;
import com.tallarix.nasapatrola.event.api.patrol.PatrolDetailsEvent;
import com.tallarix.nasapatrola.event.api.patrol.PatrolLiteEvent;
import com.tallarix.nasapatrola.event.api.patrol.PotentialPatrolsEvent;
import com.tallarix.nasapatrola.events.local.BlockedUsersChangedEvent;
import com.tallarix.nasapatrola.event.data.CommentStateUpdatedEvent;
import com.tallarix.nasapatrola.event.data.LocaleChangeEvent;
import com.tallarix.nasapatrola.event.map.GetActivePointsEvent;
import com.tallarix.nasapatrola.event.map.GetAutoCompleteEvent;
import com.tallarix.nasapatrola.event.patrol.camera.GetCamerasEvent;
import com.tallarix.nasapatrola.event.patrol.delete.DeletePatrolEvent;
import com.tallarix.nasapatrola.event.push.notification.AddItemEvent;
import com.tallarix.nasapatrola.event.push.notification.ConfirmItemEvent;
import com.tallarix.nasapatrola.event.push.notification.DeleteCommentEvent;
import com.tallarix.nasapatrola.event.push.notification.DeleteItemEvent;
import com.tallarix.nasapatrola.event.notification.message.NewMessageNotificationEvent;
import com.tallarix.nasapatrola.event.push.notification.SendCommentEvent;
import com.tallarix.nasapatrola.events.common.InfoEvent;
import com.tallarix.nasapatrola.event.ui.KeyboardVisibleEvent;
import com.tallarix.nasapatrola.event.ui.MapRotateEvent;
import com.tallarix.nasapatrola.events.patrols.PatrolAlertEvent;
import com.tallarix.nasapatrola.events.api.chat.UnreadEvent;
import com.tallarix.nasapatrola.events.api.patrol.UpdatePatrolEvent;
import com.tallarix.nasapatrola.event.network.payment.PaymentEvent;
import com.tallarix.nasapatrola.event.patrol.PatrolUpdateEvent;
import com.tallarix.nasapatrola.events.tracking.PointCollectedEvent;
import com.tallarix.nasapatrola.events.app.PointUserCollectEvent;
import com.tallarix.nasapatrola.events.app.PointsSettingsChangedEvent;
import com.tallarix.nasapatrola.events.app.PreferenceStateEvent;
import com.tallarix.nasapatrola.events.app.RateEvent;
import com.tallarix.nasapatrola.events.app.SafeRouteEvent;
import com.tallarix.nasapatrola.events.tracking.SpeedEvent;
import com.tallarix.nasapatrola.events.tracking.SpeedRequestEvent;
import com.tallarix.nasapatrola.events.app.UpdateCheckEvent;
import com.tallarix.nasapatrola.events.app.UpdatePatrolsOnMapEvent;
import com.tallarix.nasapatrola.events.app.UserDataUpdatedEvent;
import com.tallarix.nasapatrola.events.navigation.SpeedLimitEvent;
import com.tallarix.nasapatrola.events.notifications.LocationSettingsResolutionEvent;
import com.tallarix.nasapatrola.events.system.notification.NegateEvent;
import com.tallarix.nasapatrola.events.system.notification.PatrolUpdatedEvent;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.about.AboutActivity;
import com.tallarix.nasapatrola.gui.view.authenticate.AuthActivity;
import com.tallarix.nasapatrola.gui.view.cameras.CameraActivity;
import com.tallarix.nasapatrola.gui.view.comments.CommentActivity;
import com.tallarix.nasapatrola.gui.view.livechat.LiveChatActivity;
import com.tallarix.nasapatrola.gui.view.messages.MessagesActivity;
import com.tallarix.nasapatrola.gui.view.payment.PaymentNewActivity;
import com.tallarix.nasapatrola.gui.view.points.PointsActivity;
import com.tallarix.nasapatrola.gui.view.profile.ProfileActivity;
import com.tallarix.nasapatrola.gui.view.settings.SettingsActivity;
import com.tallarix.nasapatrola.gui.view.statistics.StatisticsActivity;
import com.tallarix.nasapatrola.gui.view.update.UpdateActivity;
import com.tallarix.nasapatrola.helper.ColorChangeAnimator;
import com.tallarix.nasapatrola.helper.DateUtils;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.tallarix.nasapatrola.helper.DistanceHelper;
import com.tallarix.nasapatrola.helper.GeoUtils;
import com.tallarix.nasapatrola.helper.ImageLoader;
import com.tallarix.nasapatrola.helper.LatLngInterpolator;
import com.tallarix.nasapatrola.helper.PatrolViewPager;
import com.tallarix.nasapatrola.job.address.AutoCompleteJob;
import com.tallarix.nasapatrola.job.device.RegisterDeviceJob;
import com.tallarix.nasapatrola.job.points.SyncPointsJob;
import com.tallarix.nasapatrola.job.refresh.MapRefreshJob;
import com.tallarix.nasapatrola.job.startup.MapStartJob;
import com.tallarix.nasapatrola.jobs.camera.ConfirmCameraJob;
import com.tallarix.nasapatrola.jobs.camera.GetCamerasJob;
import com.tallarix.nasapatrola.jobs.camera.NegateCameraJob;
import com.tallarix.nasapatrola.jobs.location.UpdateLocationJob;
import com.tallarix.nasapatrola.jobs.patrol.ConfirmPatrolJob;
import com.tallarix.nasapatrola.jobs.patrol.DeletePatrolJob;
import com.tallarix.nasapatrola.jobs.patrol.NegatePatrolJob;
import com.tallarix.nasapatrola.jobs.patrol.FetchPatrolDetailsJob;
import com.tallarix.nasapatrola.jobs.patrol.ReportPatrolJob;
import com.tallarix.nasapatrola.jobs.patrol.SavePatrolJob;
import com.tallarix.nasapatrola.jobs.patrol.UpdatePatrolJob;
import com.tallarix.nasapatrola.jobs.patrols.GetPotentialPatrolsJob;
import com.tallarix.nasapatrola.jobs.points.GetPointsJob;
import com.tallarix.nasapatrola.jobs.refresh.RefreshJob;
import com.tallarix.nasapatrola.jobs.request.CheckInRequest;
import com.tallarix.nasapatrola.jobs.route.GetRouteJob;
import com.tallarix.nasapatrola.jobs.update.CheckUpdateJob;
import com.tallarix.nasapatrola.jobs.update.StartupSyncJob;
import com.tallarix.nasapatrola.model.Address;
import com.tallarix.nasapatrola.model.AutoCompleteItem;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.DeviceInfo;
import com.tallarix.nasapatrola.model.MapItem;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.PatrolInfo;
import com.tallarix.nasapatrola.model.PatrolPoint;
import com.tallarix.nasapatrola.model.PatrolPoint2;
import com.tallarix.nasapatrola.model.RouteInfo;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.model.Zone;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.service.PointsCollectService;
import com.tallarix.nasapatrola.service.location.CoreLocationService;
import com.viewpagerindicator.CirclePageIndicator;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import mbanje.kurt.fabbutton.FabButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetSequence;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

/**
 * Main map screen. Holds the map state flags and overlay views, and handles payment prompts, the
 * profile drawer and notification hiding.
 *
 * Main map screen. Selections come in pairs: selectedPatrol with selectedMarker, and
 * selectedCamera with navigationMarker. Each pair is set and cleared together, and most handlers
 * bail out when either half is null.
 *
 * Main map screen: address search with routing, home and work shortcuts, patrol, camera and point
 * markers, automatic night mode from ambient light, and a low-volume warning.
 *
 * A page that presents the map to client
 *
 * Main map screen. It shows patrols, cameras and collectable points as markers, handles patrol
 * reporting and safe-route navigation, and reacts to app events delivered on the main thread.
 *
 * Patrol and camera data are reached from map markers through the HashMaps below, which are keyed
 * by marker.
 *
 * Main map screen. It keeps one marker-to-model map per kind of map item, so icon refreshes and
 * removals can find the model behind each marker.
 *
 * Main map screen. Every notification exists twice, as a portrait and a landscape layout, and each
 * show method fills both copies.
 *
 * Main map screen. It shows the user, patrols and routes, and queues patrol and route work on the
 * app's job manager.
 */
@SuppressWarnings({"ConstantConditions", "ResourceType"})
public class MainActivity extends AppCompatActivity implements MainView, OnMapReadyCallback {


    /**
     * Static and mutable, so a change is shared by every instance in the process. The per-instance
     * currentZoom starts at 14 instead.
     *
     * Static, so the value is shared by every instance. The zoom buttons and the long click update
     * it.
     */
    protected static float defaultZoom = 15.0F;
    /**
     * Static, so the value survives activity recreation and lasts as long as the process.
     *
     * Static, so it is shared by every instance of this activity and keeps its value when the
     * activity is recreated in the same process. The layout methods below use it to choose between
     * the two variants of each panel.
     *
     * Static and shared; while true, updateNotificationLayout shows the portrait-style user panel.
     */
    public static boolean portraitLayout = true;

    /**
     * The keys are the live map markers. Removing a marker from the map leaves its entry here
     * until the matching map is cleared or the entry is removed.
     */
    private HashMap<Marker, Camera> cameraMarkers = new HashMap<>();
    /**
     * Each map links a marker to the model it was drawn for; lookups go from marker to model.
     *
     * Each drawn marker is keyed to its patrol, so a marker must leave this map whenever it is
     * removed from the map view.
     *
     * Keyed by the map object for each patrol. The pending entry is removed together with
     * pendingMarker once the server answers.
     */
    private HashMap<Marker, Patrol> patrolMarkers = new HashMap<>();
    /**
     * Kept apart from patrolMarkers so refreshing potential patrols leaves regular patrol markers
     * untouched.
     */
    private HashMap<Marker, PatrolPoint> litePatrolMarkers = new HashMap<>();
    private HashMap<Marker, Patrol> potentialPatrolMarkers = new HashMap<>();
    private HashMap<Marker, PatrolPoint2> pointMarkers = new HashMap<>();

    protected Patrol selectedPatrol;
    protected Patrol nearestPatrol;
    protected Camera selectedCamera;
    protected Marker selectedMarker;
    protected Marker navigationMarker;

    protected List<Marker> markers;

    private Marker pendingMarker;

    /**
     * True while report mode is moving the camera to the user's location. The camera-idle check in
     * enterReportMode acts only while this is set.
     */
    private boolean isCentering = false;
    private boolean initialized = false;
    protected boolean isFollowingLocation = false;
    protected boolean cameraFollowing = false;
    protected boolean isCameraFollowing = false;
    /**
     * This is true from the start of startTutorial until the last tutorial prompt finishes. While
     * it is true, marker taps are passed on without selecting anything.
     */
    protected boolean tutorialRunning = false;
    private boolean isCameraDialogShown = false;
    protected Location lastLocation;
    protected Location lastLocation2;
    private boolean isNavigating = false;
    /**
     * Read by setNightMode to pick which route line is highlighted.
     */
    private boolean colorsSwapped = false;
    private boolean isLocationRequested = false;
    private boolean connected = false;
    private ArrayList<Address> addresses = new ArrayList<>();
    private boolean mapLoaded = false;
    private boolean firstLocationUpdate = true;


    protected Marker userMarker;
    protected Circle accuracyCircle;
    private Polyline routeLine;
    private Marker positionMarker;
    private Marker destinationMarker;

    private AddressSuggestionAdapter addressAdapter;
    private FirebaseRemoteConfig remoteConfig;

    @BindView(R.id.rlRoot)
    RelativeLayout rlRoot;

    @BindView(R.id.fragmentMap)
    MapView mapFragment;

    RelativeLayout rlMapButtons;

    TextView tvCameraComments;
    TextView tvCameraCommentsLand;

    RelativeLayout rlNavMain;

    TextView tvNavTitle;
    TextView tvNavDestination;
    TextView tvNavTime;
    TextView tvNavDistance;

    ProgressBar pbNav;

    @BindView(R.id.rlSimpleNotification)
    RelativeLayout rlSimpleNotification;

    FloatingActionButton ivReportPatrol;
    SwitchCompat swCamera;
    SwitchCompat swTraffic;
    @BindView(R.id.ivTrackCurrentLocation)
    FloatingActionButton ivTrackCurrentLocation;
    SwitchCompat patrolSwitch;

    FloatingActionButton safeWay;

    SwitchCompat swAvgSpeed;
    SwitchCompat potentialPatrolSwitch;
    @BindView(R.id.ivLowSound)
    ImageView ivLowSound;

    RelativeLayout rlNavBottom;
    RelativeLayout rlNavigation;
    @BindView(R.id.etAddress)
    EditText etAddress;
    ImageView ivPatrolPosition;

    TextView tvLevelNav;

    AppCompatImageButton ivSettings;
    @BindView(R.id.ivNightMode)
    AppCompatImageButton ivNightMode;
    AppCompatImageButton ivTerrain;
    LinearLayout llGpsDialog;
    RelativeLayout gpsNotificationLayout;
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;
    View drawerView;
    TextView tvUsername;
    TextView tvUsernameDrawer;
    TextView tvUsernameLast;
    ImageView ivProfileImage;
    @BindView(R.id.rlNotificationAdmin)
    RelativeLayout rlNotificationAdmin;
    @BindView(R.id.rlNotificationAdminLand)
    RelativeLayout rlNotificationAdminLand;


    @BindView(R.id.rlNotificationUser)
    RelativeLayout rlNotificationUser;
    @BindView(R.id.rlNotificationUserLand)
    RelativeLayout rlNotificationUserLand;

    @BindView(R.id.rlCameraNotification)
    RelativeLayout rlCameraNotification;
    @BindView(R.id.rlCameraNotificationLand)
    RelativeLayout rlCameraNotificationLand;

    TextView tvPaymentValid;
    View dividerPayment;
    protected LayoutInflater inflater;
    protected GoogleMap googleMap;
    CardView cvWarningToast;
    TextView tvWarningText;
    @BindView(R.id.rlWork)
    RelativeLayout rlWork;
    @BindView(R.id.rlHome)
    RelativeLayout rlHome;
    @BindView(R.id.tvHomeAddress)
    TextView tvHomeAddress;
    @BindView(R.id.tvWorkAddress)
    TextView tvWorkAddress;
    TextView tvHistory;
    View center;
    TextView tvMovePatrol;
    @BindView(R.id.rlPotPatrols)
    RelativeLayout rlPotPotrols;
    RelativeLayout rlAddressList;

    ImageView ivSkip;
    RelativeLayout rlHelpDialog;
    TextView toastReport;
    TextView tvAvoidPotential;
    SwitchCompat swPotPatrols;
    TextView tvSpeedDesc;

    FloatingActionButton fabActiveUsers;
    RelativeLayout rlActiveUsers;

    RelativeLayout rlContainerViews;

    View rlMessages;
    View vUnreadIndicator;

    @BindView(R.id.flCompass)
    FloatingActionButton flCompass;
    ImageView ivSpeedRing;

    ImageView ivUserPhoto;

    RelativeLayout rlSpeed;
    AppCompatTextView tvCurrentSpeed;
    AppCompatTextView tvSpeed;
    LinearLayout llUsernameLast;
    LinearLayout llUsername;

    @BindView(R.id.gpsFabProgress)
    FabButton gpsFabProgress;

    TextView tvActiveUser;

    @BindView(R.id.rlSimpleNotificationLand)
    RelativeLayout rlSimpleNotificationLand;
    RelativeLayout rlActiveUsersText;
    CardView cvBottomNavigation;
    RelativeLayout rlSpeedText;


    TextView tvActiveUsers;
    TextView tvActiveUsersCount;

    FloatingActionButton flZoomIn;
    FloatingActionButton flZoomOut;

    RelativeLayout rlUserInformation;
    RelativeLayout rlPayment;

    RelativeLayout rlChooseMap;

    RelativeLayout rlShare;

    RelativeLayout rlLiveChat;

    LinearLayout rlHomeWork;

    RelativeLayout rlPoints;

    RelativeLayout rlAboutApp;

    RecyclerView safeWayRecycler;

    @BindView(R.id.ivSaveWayMap)
    FloatingActionButton ivSaveWayMap;

    FloatingActionButton checkInPatrol;

    private View markerView;
    private Sensor lightSensor;
    private RelativeLayout directionArrowLayout;
    // Sensor
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    ImageView ivClose;
    ColorChangeAnimator colorScheme3;

    ValueAnimator navSlideAnimator, colorAnimator, gpsPulseAnimator, alertAnimator;
    PatrolViewPager mViewPager;
    CirclePageIndicator mCirclePageIndicator;
    ImageView ivBlurImage;
    GoogleMap.CancelableCallback cameraCallback;
    ValueAnimator linearAnimator, rippleAnimator;
    /**
     * Starting zoom for this instance; it is independent of defaultZoom.
     *
     * Starts at 14. The deselect paths only issue a camera update once this drops below 13.
     *
     * Starts at the same zoom level, 14, that moveToLastKnownLocation uses for its fallback.
     *
     * Zoom level used when zooming back during reporting and when leaving centering.
     *
     * This holds the last zoom read when a marker was tapped. It starts at 14 until the first tap.
     *
     * The zoom in use before report mode moved the camera to 17. It defaults to 14 until
     * startReportPatrol records the real value.
     */
    private float currentZoom = 14.0F;

    RelativeLayout rlTraffic;
    private boolean autoCenter = false;
    private boolean isDirectionEnabled = false;
    /**
     * Icon size tier. At 1, cameras and points are hidden, and tier 3 and above gets the full-size
     * icons.
     *
     * Picks the icon size in getPatrolIcon: 1 is small, 2 is mid, and any other value is the large
     * set.
     *
     * Takes only the values 1 to 3, set in onCameraMove. It decides marker icon size and camera
     * marker options.
     */
    private int zoomTier = 1;
    private boolean isCompassEnabled = false;
    private boolean isFitDisabled = false;
    // Camera update waiting for the current animation to finish; cleared when an animation is
    // cancelled.
    CameraUpdate pendingCameraUpdate = null;

    private boolean isBackPressedOnce = false;

    // Handles the CLOSE_ALL broadcast; registered in onCreate and unregistered in onDestroy.
    private BroadcastReceiver closeAllReceiver;
    private boolean animationStarted = false;

    private boolean isInMultiWindow = false;

    private boolean drawerActionPending;
    private DrawerLayout.DrawerListener drawerActionListener;
    private boolean drawerClosing;
    // Timestamp in nanoseconds of the last light reading that was acted on.
    private long lastActionTime = 0L;
    // While true, light readings do not switch night mode.
    private boolean nightModeSetByUser = false;
    private boolean isCameraReset = false;

    private boolean compassShown = false;
    // Cleared only after a camera animation ends with both the tracking and save-way buttons
    // inactive.
    private boolean compassSuppressed = false;

    /**
     * True means the map controls are in their normal state. toggleMapControls flips it, and false
     * is the state that dims two buttons to 0.8 alpha.
     */
    private boolean mapControlsShown = true;

    LatLngInterpolator latLngInterpolator;
    private View overlayView;
    // Backing list of the suggestion adapter; cleared and refilled in place, never replaced.
    private ArrayList<AutoCompleteItem> addressSuggestions = new ArrayList<>();
    /**
     * The map starts out following the user's location.
     */
    private boolean followLocation = true;

    /**
     * Static, so its value is shared by every instance and kept until the next configuration
     * change sets it.
     */
    public static boolean isPortrait = true;
    // When true, a suggestion picked from the list is saved as the home address.
    private boolean addressEditing = false;
    // When true, a suggestion picked from the list is saved as the work address.
    private boolean isAddingCamera = false;
    private Polyline alternateRouteLine;
    protected Patrol patrol;
    private AddressSuggestionAdapter tracker;

    protected Marker highlightedMarker;

    protected Marker locationMarker;

    private Marker pinMarker;

    private View popupView;

    private boolean markersInitialized = false;

    private boolean dialogShown = false;

    private boolean trialDialogShown = false;
    protected List<Marker> markerList;
    protected Circle pulseCircle;
    private boolean isRouteShown;
    protected LayoutInflater layoutInflater;
    private View contentView;
    ValueAnimator pulseRadiusAnimator;
    ValueAnimator pulseColorAnimator;
    protected boolean centerRequested = false;
    private boolean isMapTouched = false;
    private boolean isSearching = false;
    private ArrayList<MapItem> mapItems = new ArrayList<>();
    private boolean compassActive = false;
    private boolean resetBearing = false;
    private boolean compassSensorIdle = true;
    protected Marker userLocationMarker;
    protected Marker targetMarker;
    private long lastSensorUpdate = 0L;
    private boolean sensorActive = false;


    private void showPaymentDialog() {
        // Day count until the session payment's valid-until date, used for the under-4-days check
        // below.
        int daysToExpire = DateUtils.daysUntil(PatrolApp.getSession().getPayment().getValidUntil());

        // The threshold is strictly under 4 days: 3 shows a dialog and 4 does not. Zero and
        // negative results also pass. The session payment is read without a null check, so it must
        // be set before this runs.
        if (daysToExpire < 4) {
            String valid = DateUtils.formatDate(MainActivity.this, PatrolApp.getSession().getPayment().getValidUntil());
            // Trial takes precedence over a paid subscription. A paid but verified user gets no
            // dialog at all.
            if (PatrolApp.getSession().getPayment().isTrial() && daysToExpire < 4) {
                CustomDialog.showWithOkAndNo(getString(R.string.endOfTrial, valid), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                        MainActivity.this.startActivity(intent);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the cancel path continues to the pending message and rate dialog.
                        // Choosing pay opens the payment screen and skips both.
                        dialog.dismiss();
                        showPendingMessage();
                        showRateDialog();
                    }
                }, R.string.pay, R.string.cancel, MainActivity.this);
            } else if (PatrolApp.getSession().getPayment().isPayValid() && daysToExpire < 4) {
                if (!PatrolApp.getSession().isVerifiedUser()) {
                    CustomDialog.showWithOkAndNo(getString(R.string.endOfPayment, valid), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                            MainActivity.this.startActivity(intent);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showPendingMessage();
                            showRateDialog();
                        }
                    }, R.string.pay, R.string.cancel, MainActivity.this);
                }
            }
        }

    }

    private void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }

    private void updateHelpState() {
        boolean isCheckIn = AppPreferences.getInstance(getApplicationContext()).isTutorialShown();
        // A checked-in user never sees the help overlay. The trial start dialog is limited by the
        // isTrialStartShown preference.
        if (isCheckIn) {
            rlHelpDialog.setVisibility(View.GONE);
            boolean showTrialExpired = AppPreferences.getInstance(getApplicationContext()).isTrialDialogShown();
            if (!showTrialExpired) {
                if (PatrolApp.getSession().getPayment() != null) {
                    // Only when hoursSince returns -715 or less; for example -720 shows the trial
                    // start dialog and -700 does not. A null payment skips the check entirely.
                    if (hoursSince(PatrolApp.getSession().getPayment().getValidUntil()) <= -715) {
                        showTrialStartDialog();
                    }
                }
            }
        } else {
            if (PatrolApp.currentLanguage != null && !PatrolApp.currentLanguage.equals("")) {
                // currentLanguage must parse as an int here, or parseInt throws. Null and empty
                // values are filtered by the check above, so no check-in is queued for them.
                PatrolApp.getInstance().getJobManager().addJobInBackground(new CheckInRequest(Integer.parseInt(PatrolApp.currentLanguage)));
            }
            // The tutorial starts one second later on the UI thread, posted through ivNightMode,
            // after the check-in request has been queued.
            ivNightMode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startTutorial();
                }
            }, 1000L);
        }
    }

    private void clearSelectedCameras() {
        for (Camera camera : PatrolApp.getPushRegistrar().getCameras()) {
            camera.selected = false;
        }
        // Markers are redrawn so the cleared selection becomes visible.
        refreshMarkerIcons();
    }

    private void clearSelectedPatrols() {
        // Must pick the same list the markers were drawn from: all patrols when show3Patrols is
        // on, otherwise the regular list.
        List<Patrol> getPatrol = PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().show3Patrols()
                ? PatrolApp.getPushRegistrar().getPatrols()
                : PatrolApp.getPushRegistrar().getPatrols();
        // Unlike clearSelectedCameras, this only resets the flags and does not call
        // refreshMarkers.
        for (Patrol patrol : getPatrol) {
            patrol.selected = false;
        }
    }

    private void bindUserProfile() {
        // The flag is cleared before rebinding, so a change made while this runs sets it again and
        // is picked up on the next bind.
        PatrolApp.profileChanged = false;

        tvUsernameDrawer.setText(PatrolApp.getSession().getDisplayName());

        DrawableRequestBuilder<String> profilePhotoRequest = Glide.with(MainActivity.this).load(PatrolApp.getSession().getPictureUrl());
        profilePhotoRequest.placeholder(R.drawable.default_photo);
        profilePhotoRequest.dontAnimate();
        profilePhotoRequest.centerCrop();
        profilePhotoRequest.skipMemoryCache(true);
        profilePhotoRequest.into(ivProfileImage);

        if (PatrolApp.getSession().getLevel() > 0) {
            tvLevelNav.setVisibility(View.VISIBLE);
            tvLevelNav.setText(String.valueOf(PatrolApp.getSession().getLevel()));
        } else {
            // INVISIBLE rather than GONE keeps the level badge's space in the layout.
            tvLevelNav.setVisibility(View.INVISIBLE);
        }

        // The role match ignores case. A null role is treated as not verified.
        if (PatrolApp.getSession().getRole() != null && "verified".equalsIgnoreCase(PatrolApp.getSession().getRole())) {
            tvActiveUser.setText(getString(R.string.verified));
            tvActiveUser.setVisibility(View.VISIBLE);
        } else {
            tvActiveUser.setText("");
            tvActiveUser.setVisibility(View.GONE);
        }
        // Branch order matters: trial is checked before pay validity. With a null payment none of
        // the three branches runs, and the toast and validity text keep their previous state.
        if (PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().isTrial()) {
            final String dateValid = DateUtils.formatDate(MainActivity.this, PatrolApp.getSession().getPayment().getValidUntil());
            tvPaymentValid.setText(MainActivity.this.getString(R.string.trailValid, dateValid));
            tvWarningText.setText(getString(R.string.trial_view));
            // Trial status uses the blue card; an invalid payment below uses red.
            cvWarningToast.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.text_blue));
            cvWarningToast.setVisibility(View.VISIBLE);
            cvWarningToast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.showWithOkAndNo(MainActivity.this.getString(R.string.paymentTrial, dateValid), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                            MainActivity.this.startActivity(intent);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, R.string.pay, R.string.cancel, MainActivity.this);

                }
            });
        } else if (PatrolApp.getSession().getPayment() != null && !PatrolApp.getSession().getPayment().isPayValid()) {
            tvPaymentValid.setText(MainActivity.this.getString(R.string.subscribe));
            // For a verified user with an invalid payment, the toast's visibility and click
            // listener are left as they were before this call.
            if (!PatrolApp.getSession().isVerifiedUser()) {
                tvWarningText.setText(getString(R.string.limited_view));
                cvWarningToast.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.redUpdate));
                cvWarningToast.setVisibility(View.VISIBLE);
                cvWarningToast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog.showWithOkAndNo(MainActivity.this.getString(R.string.allPatrolsPay), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                                MainActivity.this.startActivity(intent);
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, R.string.pay, R.string.cancel, MainActivity.this);

                    }
                });
            }
        } else if (PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().isPayValid()) {
            cvWarningToast.setVisibility(View.GONE);
            String validUntil = DateUtils.formatDate(MainActivity.this, PatrolApp.getSession().getPayment().getValidUntil());
            // The format string is chosen by whether the formatted date contains a dot. So the
            // wording depends on the output of DateUtils.formatDate for the current locale.
            if (validUntil.contains(".")) {
                tvPaymentValid.setText(MainActivity.this.getString(R.string.paymentValidTill, validUntil));
            } else {
                tvPaymentValid.setText(MainActivity.this.getString(R.string.paymentValid, validUntil));
            }
        }
        // Runs after the payment branches, so with payments disabled it hides the warning toast
        // even if a branch above just made it visible.
        if (PatrolApp.getSession().isPaymentEnabled()) {
            rlPoints.setVisibility(View.VISIBLE);
            tvPaymentValid.setVisibility(View.VISIBLE);
            rlPayment.setVisibility(View.VISIBLE);
            dividerPayment.setVisibility(View.VISIBLE);
        } else {
            rlPoints.setVisibility(View.GONE);
            cvWarningToast.setVisibility(View.GONE);
            tvPaymentValid.setVisibility(View.GONE);
            rlPayment.setVisibility(View.GONE);
            dividerPayment.setVisibility(View.GONE);
        }
    }

    // Map position under the centre of the patrol pin.
    private LatLng getPatrolLatLng() {
        // Converts the screen pixel at the pin's centre to map coordinates. With x 100.0 and width
        // 40 the point's x is 120; with width 41 the integer halving still gives 20, so x is 120.
        return googleMap.getProjection().fromScreenLocation(new Point((int) (ivPatrolPosition.getX() + ivPatrolPosition.getWidth() / 2)
                , (int) (ivPatrolPosition.getY() + ivPatrolPosition.getHeight() / 2)));
    }


    private List<Camera> getVisibleCameras() {
        // Preferences are read once per call, not once per camera.
        boolean showYellowLine = AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).isCameraTypeEnabled("YellowLine");
        boolean showSpeedCamera = AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).isCameraTypeEnabled("Speed");
        boolean showTrafficLight = AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).isCameraTypeEnabled("TrafficLight");
        List<Camera> shownCameras = new ArrayList<>();
        // Keeps the registrar's order, and each camera is added at most once. Types are matched by
        // exact, case-sensitive equality. Cameras of any other type, or of a disabled type, are
        // dropped. An empty registrar gives an empty list.
        for (Camera cameraObj : PatrolApp.getPushRegistrar().getCameras()) {
            if (showYellowLine) {
                if (cameraObj.getCameraType().equals("YellowLine")) {
                    shownCameras.add(cameraObj);
                    continue;
                }
            }
            if (showSpeedCamera) {
                if (cameraObj.getCameraType().equals("Speed")) {
                    shownCameras.add(cameraObj);
                    continue;
                }
            }
            if (showTrafficLight) {
                if (cameraObj.getCameraType().equals("TrafficLight")) {
                    shownCameras.add(cameraObj);
                }
            }
        }
        return shownCameras;
    }

    /**
     * Pending patrol and sighting are added first, then every notification overlay is hidden.
     * hideSimpleNotification does nothing while centering.
     */
    private void resetOverlays() {
        deselectPatrol();
        deselectCamera();
        hideAdminNotifications();
        hideUserNotifications();
        hideSimpleNotification();
        hideCameraNotification();
    }

    private void hideAdminNotifications() {
        // Both variants must be non-null; if only one exists, neither is hidden.
        if (rlNotificationAdmin != null && rlNotificationAdminLand != null) {
            rlNotificationAdmin.setVisibility(View.GONE);
            rlNotificationAdminLand.setVisibility(View.GONE);
        }
    }

    private void hideCameraNotification() {
        // Both the portrait and landscape variants slide out with the same 250 ms SlideOutUp, so
        // whichever one is on screen goes away. If either field is null, neither is touched.
        if (rlCameraNotification != null && rlCameraNotificationLand != null) {
            YoYo.AnimationComposer deattachHorizontal = YoYo.with(Techniques.SlideOutUp);
            deattachHorizontal.duration(250L);
            deattachHorizontal.withListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    if (rlCameraNotificationLand != null) {
                        rlCameraNotificationLand.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                }
            });
            deattachHorizontal.playOn(rlCameraNotificationLand);

            YoYo.AnimationComposer deattachVertical = YoYo.with(Techniques.SlideOutUp);
            deattachVertical.duration(250L);
            deattachVertical.withListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    if (rlCameraNotification != null) {
                        rlCameraNotification.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                }
            });
            deattachVertical.playOn(rlCameraNotification);
        }
    }

    private void hideNavigation() {
        YoYo.AnimationComposer normalScreen = YoYo.with(Techniques.SlideOutUp);
        normalScreen.duration(250L);
        normalScreen.withListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                // Clearing the address and redrawing markers happen inside the listener, not when
                // the slide-out is started.
                rlNavigation.setVisibility(View.INVISIBLE);
                etAddress.setText("");
                refreshMarkerIcons();
            }

            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

            }
        });
        normalScreen.playOn(rlNavigation);

    }

    private void hideSimpleNotification() {
        if (rlSimpleNotification != null && rlSimpleNotificationLand != null) {
            // While centering nothing is hidden: not the views, not the button state, and the
            // hidden callback is not called.
            if (!isCentering) {
                YoYo.AnimationComposer deattachHorizontal = YoYo.with(Techniques.SlideOutUp);
                deattachHorizontal.duration(250L);
                deattachHorizontal.withListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                        // The field is read again when the listener runs, so it is null-checked
                        // again there.
                        if (rlSimpleNotificationLand != null) {
                            rlSimpleNotificationLand.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                    }
                });
                deattachHorizontal.playOn(rlSimpleNotificationLand);

                YoYo.AnimationComposer deattachVertical = YoYo.with(Techniques.SlideOutUp);
                deattachVertical.duration(250L);
                deattachVertical.withListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                        if (rlSimpleNotification != null) {
                            rlSimpleNotification.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                    }
                });
                deattachVertical.playOn(rlSimpleNotification);
                // These run right after the slide-outs are started, without waiting for their
                // listeners, so callers see the button deactivated at once.
                ivReportPatrol.setActivated(false);
                onSimpleNotificationHidden();
            }
        }
    }

    /**
     * Dismisses user notifications with animation
     */
    private void hideUserNotifications() {
        // Both views must be present; if either is null, neither is touched.
        if (rlNotificationUser != null && rlNotificationUserLand != null) {
            YoYo.AnimationComposer slide = YoYo.with(Techniques.SlideOutUp);
            slide.duration(250L);
            slide.withListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final com.nineoldandroids.animation.Animator animator) {
                    // Checked again when the callback runs rather than relying on the outer check.
                    // The view ends INVISIBLE, keeping its space, not GONE.
                    if (rlNotificationUserLand != null) {
                        rlNotificationUserLand.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationStart(final com.nineoldandroids.animation.Animator animator) {

                }

                @Override
                public void onAnimationCancel(final com.nineoldandroids.animation.Animator animator) {

                }
            });
            slide.playOn(rlNotificationUserLand);

            YoYo.AnimationComposer slide1 = YoYo.with(Techniques.SlideOutUp);
            slide1.duration(250L);
            slide1.withListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final com.nineoldandroids.animation.Animator animator) {
                    if (rlNotificationUser != null) {
                        rlNotificationUser.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationStart(final com.nineoldandroids.animation.Animator animator) {

                }

                @Override
                public void onAnimationCancel(final com.nineoldandroids.animation.Animator animator) {

                }
            });
            slide1.playOn(rlNotificationUser);
        }
    }

    /**
     * Initializes all animators used in the app
     */
    private void initAnimators() {
        // Preconditions: accuracyCircle and ivNightMode must already be set, since both are read
        // here without a null check.
        latLngInterpolator = new LatLngInterpolator.Default();
        navSlideAnimator = ValueAnimator.ofFloat(0f, 1f);
        navSlideAnimator.setDuration(2000);
        navSlideAnimator.setInterpolator(new LinearInterpolator());
        linearAnimator = new ValueAnimator();
        linearAnimator.setDuration(2000);
        linearAnimator.setInterpolator(new LinearInterpolator());
        rippleAnimator = new ValueAnimator();
        rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The ripple range is fixed when this runs; later changes to accuracyCircle do not update
        // it.
        rippleAnimator.setIntValues(0, (int) accuracyCircle.getRadius());
        rippleAnimator.setDuration(1500);
        rippleAnimator.setEvaluator(new IntEvaluator());
        rippleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // Animator for night mode
        if (ivNightMode.isActivated()) {
            colorAnimator = ValueAnimator.ofArgb(0x9921CDE7, 0x21CDE7);
        } else {
            colorAnimator = ValueAnimator.ofArgb(0x99212A49, 0x212A49);
        }
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimator.setDuration(1500);
        colorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        gpsPulseAnimator = new ValueAnimator();
        gpsPulseAnimator.setDuration(800);
        gpsPulseAnimator.setEvaluator(new IntEvaluator());
        // Both ends are 0, so this animates nothing until its values are replaced.
        gpsPulseAnimator.setIntValues(0, 0);
    }

    /**
     * Restores the selected camera marker's icon and clears the camera selection
     */
    private void deselectCamera() {
        // The selection is cleared even if rebuilding the icon throws, so a failed icon never
        // leaves a stale selection.
        if (selectedCamera != null && navigationMarker != null) {
            try {
                navigationMarker.setIcon(getCameraIcon(selectedCamera));
            } catch (IllegalArgumentException e) {
                e.getStackTrace();
            } catch (Exception e) {
                e.getStackTrace();
            }
            selectedCamera = null;
            navigationMarker = null;

            // The update is built from currentZoom itself. At 12.5 it targets 12.5, and at 13 or
            // above no camera update is issued.
            if (currentZoom < 13) {
                final CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(currentZoom);
                animateCamera(cameraUpdate, true, 1000);
            }

            clearSelectedCameras();
        }
    }

    /**
     * Restores the selected patrol marker's icon and clears the patrol selection
     */
    private void deselectPatrol() {
        // Same rules as the camera deselect: fields are cleared whatever the icon step does, and a
        // camera update is issued only below zoom 13.
        if (selectedMarker != null && selectedPatrol != null) {
            try {
                selectedMarker.setIcon(createPatrolIcon(selectedPatrol));
            } catch (IllegalArgumentException e) {
                e.getStackTrace();
            } catch (Exception e) {
                e.getStackTrace();
            }
            selectedMarker = null;
            selectedPatrol = null;

            if (currentZoom < 13) {
                final CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(currentZoom);
                animateCamera(cameraUpdate, true, 1000);
            }

            clearSelectedPatrols();
            refreshPatrols();
        }
    }

    /**
     * Centers the map on the last known location
     */
    private void centerOnLocation() {
        // With tracking active and direction enabled, the camera follows even when followLocation
        // is false. Otherwise it follows only when followLocation is true. With no lastLocation,
        // the camera is never moved.
        if (ivTrackCurrentLocation.isActivated() && googleMap != null && isDirectionEnabled) {
            googleMap.setPadding(0, 0, 0, 0);
            if (lastLocation != null) {
                animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())), false, 1000);
            }
        } else if (googleMap != null) {
            googleMap.setPadding(0, 0, 0, 0);
            if (lastLocation != null && followLocation) {
                animateCamera(CameraUpdateFactory.newLatLng(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())), false, 1000);
            }
        }
    }

    /**
     * Updates the layout of admin notification based on orientation
     */
    private void updateAdminNotificationLayout() {
        if (rlNotificationAdmin != null && rlNotificationAdminLand != null) {
            // Exactly one of the pair ends visible: the first variant in portrait layout or in
            // multi-window, the Land variant otherwise. The same rule is used for the camera and
            // simple notifications.
            if (portraitLayout || isInMultiWindow) {
                rlNotificationAdmin.setVisibility(View.VISIBLE);
                rlNotificationAdminLand.setVisibility(View.GONE);
            } else {
                rlNotificationAdmin.setVisibility(View.GONE);
                rlNotificationAdminLand.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Updates the layout of camera notification based on orientation
     */
    private void updateCameraNotificationLayout() {
        if (rlCameraNotification != null && rlCameraNotificationLand != null) {
            if (portraitLayout || isInMultiWindow) {
                rlCameraNotification.setVisibility(View.VISIBLE);
                rlCameraNotificationLand.setVisibility(View.GONE);
                // The view is made VISIBLE before this call, so it is shown from the first frame.
                YoYo.AnimationComposer slide = YoYo.with(Techniques.SlideInDown);
                slide.duration(250L);
                slide.playOn(rlCameraNotification);
            } else {
                rlCameraNotification.setVisibility(View.GONE);
                rlCameraNotificationLand.setVisibility(View.VISIBLE);
                YoYo.AnimationComposer slide = YoYo.with(Techniques.SlideInDown);
                slide.duration(250L);
                slide.playOn(rlCameraNotificationLand);
            }
        }
    }

    /**
     * Updates visibility of zoom controls based on user settings
     */
    private void updateZoomControls() {
        if (AppPreferences.getInstance(getApplicationContext()).isZoomControlEnabled()) {
            // When controls are in the dimmed state, they are toggled back first so the zoom
            // buttons are not shown alongside dimmed controls.
            if (!mapControlsShown) {
                toggleMapControls();
            }
            flZoomOut.setVisibility(View.VISIBLE);
            flZoomIn.setVisibility(View.VISIBLE);
        } else {
            flZoomOut.setVisibility(View.INVISIBLE);
            flZoomIn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the payment dialog for live chat support
     */
    private void showLiveChatPaymentDialog() {
        CustomDialog.showWithOkAndNoRes(R.string.liveChatPay,
                (dialog, which) -> {
                    Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                },
                (dialog, id) -> dialog.dismiss(),
                R.string.pay,
                R.string.cancel,
                this
        );
    }

    /**
     * Updates the layout of map buttons based on orientation
     */
    private void updateMapButtonsLayout() {
        if (rlMapButtons == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTrackCurrentLocation.getLayoutParams();
        // The bottom margin is -24 dp in both cases. Outside portrait layout, the track button is mini
        // and gets an 8 dp right margin.
        if (portraitLayout) {
            ivReportPatrol.setSize(FloatingActionButton.SIZE_NORMAL);
            ivTrackCurrentLocation.setSize(FloatingActionButton.SIZE_NORMAL);
            ivSaveWayMap.setSize(FloatingActionButton.SIZE_NORMAL);
            layoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(this, -24));
            // The params object is changed in place and then set again so the new margins take
            // effect.
            ivTrackCurrentLocation.setLayoutParams(layoutParams);
        } else {
            ivReportPatrol.setSize(FloatingActionButton.SIZE_NORMAL);
            ivTrackCurrentLocation.setSize(FloatingActionButton.SIZE_MINI);
            ivSaveWayMap.setSize(FloatingActionButton.SIZE_NORMAL);
            layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(this, 8), DisplayUtils.dpToPx(this, -24));
            ivTrackCurrentLocation.setLayoutParams(layoutParams);
        }
    }

    /**
     * Checks payment status and asks for payment when it is needed
     */
    private void checkPaymentStatus() {
        // The pay dialog appears only when none of trial, verified or valid payment holds.
        if (PatrolApp.getSession().getPayment().isTrial() ||
                PatrolApp.getSession().isVerifiedUser() ||
                PatrolApp.getSession().getPayment().isPayValid()) {
            // With 4 or more days left, the pending message and rate dialog are shown; with 3
            // days, nothing is shown. The cancel path below shows both regardless of days.
            if (DateUtils.daysUntil(PatrolApp.getSession().getPayment().getValidUntil()) >= 4) {
                showPendingMessage();
                showRateDialog();
            }
        } else {
            CustomDialog.showWithOkAndNo(getString(R.string.allPatrolsPay),
                    (dialog, which) -> {
                        Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    },
                    (dialog, id) -> {
                        showPendingMessage();
                        showRateDialog();
                        dialog.dismiss();
                    },
                    R.string.pay,
                    R.string.cancel,
                    this
            );
        }
    }

    /**
     * Shows trial start dialog if applicable
     */
    private void showTrialStartDialog() {
        if (AppPreferences.getInstance(getApplicationContext()).isTrialDialogShown()) return;
        // The flag is stored before the notice and trial checks, so this runs at most once even
        // when no dialog ends up shown.
        AppPreferences.getInstance(getApplicationContext()).setTrialDialogShown(true);
        if (!AppPreferences.getInstance(getApplicationContext()).isPaymentNoticeEnabled()) {
            return;
        }
        if (PatrolApp.getSession().isPaymentEnabled() &&
                PatrolApp.getSession().getPayment() != null &&
                PatrolApp.getSession().getPayment().isTrial()) {
            CustomDialog.showText(getString(R.string.paymentStartNew), MainActivity.this);
        }
    }

    /**
     * Shows the payment dialog for potential users
     */
    private void showPotentialPaymentDialog() {
        CustomDialog.showWithOkAndNoRes(R.string.potentialPay,
                (dialog, which) -> {
                    Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                },
                (dialog, id) -> dialog.dismiss(),
                R.string.pay,
                R.string.cancel,
                this
        );
    }

    /**
     * Shows navigation panel and initiates navigation
     */
    private void showNavigation() {
        setAddressPanelVisible(false, true);
        // The list is cleared before refilling so it mirrors the stored suggestions, without
        // entries from earlier calls.
        addressSuggestions.clear();
        addressSuggestions.addAll(AppPreferences.getInstance(this).getSavedAddresses());
        addressAdapter.refresh();
        // The panel is made visible before sliding in so it appears from the start of the slide.
        rlNavigation.setVisibility(View.VISIBLE);
        YoYo.AnimationComposer slide = YoYo.with(Techniques.SlideInDown);
        slide.duration(250L);
        slide.playOn(rlNavigation);
        startNavigation();
    }

    /**
     * Updates simple notification layout based on orientation
     */
    private void updateSimpleNotificationLayout() {
        if (rlSimpleNotification != null && rlSimpleNotificationLand != null) {
            if (portraitLayout || isInMultiWindow) {
                rlSimpleNotification.setVisibility(View.VISIBLE);
                rlSimpleNotificationLand.setVisibility(View.GONE);
                YoYo.AnimationComposer slide = YoYo.with(Techniques.SlideInDown);
                slide.duration(250L);
                slide.playOn(rlSimpleNotification);
            } else {
                rlSimpleNotification.setVisibility(View.GONE);
                rlSimpleNotificationLand.setVisibility(View.VISIBLE);
                YoYo.AnimationComposer slide = YoYo.with(Techniques.SlideInDown);
                slide.duration(250L);
                slide.playOn(rlSimpleNotificationLand);
            }
        }
    }

    /**
     * Handles changes to zoom control settings
     *
     * @param event The zoom control event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onZoomControlChanged(ZoomEvent event) {
        if (event.enabled) {
            // The same rule as updateZoomControls, but driven by the event instead of the stored
            // preference.
            if (!mapControlsShown) {
                toggleMapControls();
            }
            flZoomOut.setVisibility(View.VISIBLE);
            flZoomIn.setVisibility(View.VISIBLE);
        } else {
            flZoomOut.setVisibility(View.INVISIBLE);
            flZoomIn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops the running color and ripple animations
     */
    private void stopRunningAnimators() {
        if (colorAnimator != null && colorAnimator.isRunning()) {
            colorAnimator.end();
        }
        if (rippleAnimator != null && rippleAnimator.isRunning()) {
            rippleAnimator.end();
        }
    }

    /**
     * Shows the speed panel with its tap-to-expand description, or hides it
     */
    private void setupSpeedButton() {
        // The panel is shown only when both it and the active-users panel are INVISIBLE. A GONE
        // state on either one takes the hide path instead.
        if (rlSpeed.getVisibility() == View.INVISIBLE && rlActiveUsers.getVisibility() == View.INVISIBLE) {
            rlSpeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A tap while the description is visible does nothing.
                    if (tvSpeedDesc.getVisibility() == View.INVISIBLE) {
                        // The speed text grows from 0 to 155 dp over 500 ms. The description
                        // appears when the growth ends.
                        ValueAnimator expand = ValueAnimator.ofInt(0, DisplayUtils.dpToPx(MainActivity.this, 155));
                        expand.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(final ValueAnimator animation) {
                                Integer value = (Integer) animation.getAnimatedValue();
                                ViewGroup.LayoutParams layoutParams = rlSpeedText.getLayoutParams();
                                layoutParams.width = value;
                                rlSpeedText.setLayoutParams(layoutParams);
                            }
                        });
                        expand.setStartDelay(0);
                        expand.setDuration(500);
                        expand.start();
                        expand.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(final Animator animation) {
                                super.onAnimationEnd(animation);
                                tvSpeedDesc.setVisibility(View.VISIBLE);
                            }
                        });
                        // The collapse is started together with the expand but delayed by 3000 ms.
                        // The text is therefore fully open from 500 ms to 3000 ms after the tap,
                        // then shrinks back to 0 by 3500 ms.
                        ValueAnimator collapse = ValueAnimator.ofInt(DisplayUtils.dpToPx(MainActivity.this, 155), 0);
                        collapse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(final ValueAnimator animation) {
                                Integer value = (Integer) animation.getAnimatedValue();
                                ViewGroup.LayoutParams layoutParams = rlSpeedText.getLayoutParams();
                                layoutParams.width = value;
                                rlSpeedText.setLayoutParams(layoutParams);
                            }
                        });
                        collapse.setStartDelay(3000);
                        collapse.setDuration(500);
                        collapse.start();
                        collapse.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(final Animator animation) {
                                super.onAnimationEnd(animation);
                            }

                            @Override
                            public void onAnimationStart(final Animator animation) {
                                super.onAnimationStart(animation);
                                // The description is hidden as the collapse starts, so it never
                                // shows while the width shrinks.
                                tvSpeedDesc.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }
            });
            rlSpeed.setVisibility(View.VISIBLE);
            YoYo.AnimationComposer slide = YoYo.with(Techniques.ZoomIn);
            slide.duration(250L);
            slide.playOn(rlSpeed);
        } else {
            YoYo.AnimationComposer slide = YoYo.with(Techniques.ZoomOut);
            slide.duration(250L);
            slide.withListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final com.nineoldandroids.animation.Animator animator) {
                    super.onAnimationEnd(animator);
                    rlSpeed.setVisibility(View.INVISIBLE);
                }
            });
            slide.playOn(rlSpeed);
        }
    }

    /**
     * Toggles visibility of map control buttons
     */
    private void toggleMapControls() {
        // The flag flips first, and the branch below tests the new value.
        mapControlsShown = !mapControlsShown;
        if (!mapControlsShown) {
            flCompass.hide();
            flZoomIn.hide();
            flZoomOut.hide();
            ivSaveWayMap.setAlpha(0.8f);
            ivTrackCurrentLocation.hide();
            ivReportPatrol.setAlpha(0.8f);
        } else {
            // The compass comes back only when the bearing is not 0. The zoom buttons return only
            // when the zoom control preference is on.
            if (googleMap != null && googleMap.getCameraPosition().bearing != 0) {
                flCompass.show();
            }
            if (AppPreferences.getInstance(getApplicationContext()).isZoomControlEnabled()) {
                flZoomIn.show();
                flZoomOut.show();
            }
            // Save-way returns to full alpha only when payment is enabled; otherwise it stays at
            // 0.8.
            if (PatrolApp.getSession().isPaymentEnabled()) {
                ivSaveWayMap.setAlpha(1f);
            }
            ivTrackCurrentLocation.show();
            ivReportPatrol.setAlpha(1f);
        }
    }

    /**
     * Handles patrol confirmation action
     */
    private void confirmPatrolAction() {
        // When the patrol or its marker has gone, a message is shown and any partial selection is
        // cleared.
        if (selectedMarker == null || selectedPatrol == null) {
            CustomDialog.showMessageRes(R.string.patrol_not_active_anymore, this);
            hideUserNotifications();
            hideAdminNotifications();
            selectedMarker = null;
            selectedPatrol = null;
            return;
        }
        int distance = getPatrolActionDistance(selectedPatrol.getLat(), selectedPatrol.getLng());
        // Only -1 lets the action proceed. Any other value is shown to the user as the distance.
        if (distance != -1) {
            CustomDialog.showMessage(getString(R.string.cant_initiate_patrol_action_from_that_distance,
                    formatDistance(distance)), this);
            return;
        }
        hideUserNotifications();
        hideAdminNotifications();
        // confirmPatrol runs before the icon is rebuilt, so the icon is built from the patrol
        // after confirmation.
        confirmPatrol(selectedPatrol);
        try {
            selectedMarker.setIcon(createPatrolIcon(selectedPatrol));
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        // This clears the selection, may issue a camera update below zoom 13, and refreshes
        // patrols.
        deselectPatrol();
        Answers.getInstance().logCustom(new CustomEvent("Izvrsene akcije")
                .putCustomAttribute("Akcija", "Potvrda"));
    }

    /**
     * Handles patrol deletion action
     */
    private void confirmPatrolDeletion() {
        if (selectedMarker == null || selectedPatrol == null) {
            CustomDialog.showMessageRes(R.string.patrol_not_active_anymore, this);
            hideUserNotifications();
            selectedMarker = null;
            selectedPatrol = null;
            return;
        }
        int distance = getPatrolActionDistance(selectedPatrol.getLat(), selectedPatrol.getLng());
        if (distance != -1) {
            CustomDialog.showMessage(getString(R.string.cant_initiate_patrol_action_from_that_distance,
                    formatDistance(distance)), this);
            return;
        }
        // As in the other confirm calls, the first handler goes with the first label. So the
        // handler paired with cancel comes first, and the deletion handler comes second, paired
        // with delete.
        CustomDialog.showWithOkAndNoRes(R.string.confirm_patrol_deletion,
                (dialog, which) -> {
                    dialog.dismiss();
                    resetOverlays();
                },
                (dialog, id) -> {
                    // The selection may have been cleared while the dialog was open, so it is
                    // checked again before use.
                    if (selectedPatrol == null || selectedMarker == null) {
                        hideUserNotifications();
                        hideAdminNotifications();
                        dialog.dismiss();
                        selectedPatrol = null;
                        selectedMarker = null;
                        return;
                    }
                    // An id of 0 means the patrol is not yet active. The toast is shown and the
                    // dialog stays open.
                    if (selectedPatrol.getId() == 0) {
                        Toast.makeText(MainActivity.this, R.string.patrol_not_active_yet, Toast.LENGTH_LONG).show();
                        return;
                    }
                    hideUserNotifications();
                    hideAdminNotifications();
                    dialog.dismiss();
                    refreshPatrols();
                    savePatrol(selectedPatrol);
                    // The id is read here, before the selection is cleared on the next lines.
                    deletePatrol(selectedPatrol.getId());
                    selectedPatrol = null;
                    selectedMarker = null;
                    Answers.getInstance().logCustom(new CustomEvent("Izvrsene akcije")
                            .putCustomAttribute("Akcija", "Brisanje"));
                },
                R.string.cancel,
                R.string.delete,
                this
        );
    }

    private void startActivePatrol() {
        clearPatrolState();
        // Both the marker and its patrol must still be held; if either was cleared, the patrol is
        // treated as gone and the selection is dropped.
        if (selectedMarker != null && selectedPatrol != null) {
            // An id of 0 means the server has not yet assigned the patrol, so it cannot be
            // started.
            if (selectedPatrol.getId() == 0) {
                Toast.makeText(this, R.string.patrol_not_active_yet, Toast.LENGTH_LONG).show();
            } else {
                // Following is stopped before the patrol move starts so the two camera behaviours
                // do not compete.
                if (isFollowingLocation)
                    toggleTrackLocation();

                hideUserNotifications();
                hideAdminNotifications();

                startPatrolMove(selectedMarker, selectedPatrol);
            }
        } else {
            CustomDialog.showMessageRes(R.string.patrol_not_active_anymore, this);
            hideUserNotifications();
            hideAdminNotifications();

            selectedMarker = null;
            selectedPatrol = null;
        }
    }


    private void performNegation() {
        if (selectedMarker != null && selectedPatrol != null) {
            // checkActionDistance returns -1 when the patrol is close enough to act on; any other
            // value means the user is too far, so nothing is negated and the allowed distance from
            // remote config is shown instead.
            if (getPatrolActionDistance(selectedPatrol.getLat(), selectedPatrol.getLng()) != -1) {
                CustomDialog.showText(getString(R.string.cant_initiate_patrol_action_from_that_distance, formatDistance(remoteConfig.getDouble("patrol_action_distance"))), this);

                return;
            }

            hideUserNotifications();
            hideAdminNotifications();

            negatePatrol(selectedPatrol);

            Answers.getInstance().logCustom(new CustomEvent("Izvrsene akcije")
                    .putCustomAttribute("Akcija", "Negacija"));

            // A failure while redrawing the marker icon is only logged, so the negation already
            // sent above is still followed by deselectPatrol.
            try {
                selectedMarker.setIcon(createPatrolIcon(selectedPatrol));
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }

            deselectPatrol();
        } else {
            CustomDialog.showMessageRes(R.string.patrol_not_active_anymore, this);
            hideUserNotifications();
            hideAdminNotifications();

            selectedMarker = null;
            selectedPatrol = null;
        }
    }

    protected void moveToLastKnownLocation() {
        // Both coordinates must be stored; if either is missing, the map animates to fixed
        // coordinates at zoom 14. Otherwise the stored strings are parsed with Double.valueOf,
        // which throws NumberFormatException on a non-numeric value.
        if (AppPreferences.getInstance(getApplicationContext()).getLastLatitude() == null || AppPreferences.getInstance(getApplicationContext()).getLastLongitude() == null) {
            animateToLocation(44.798364, 20.449449, 14);
        } else {
            moveCameraTo(Double.valueOf(AppPreferences.getInstance(getApplicationContext()).getLastLatitude()), Double.valueOf(AppPreferences.getInstance(getApplicationContext()).getLastLongitude()));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap
                (LocaleChanger.configureBaseContext(newBase)));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Timber.e("onConfigurationChanged");
        super.onConfigurationChanged(configuration);
        LocaleChanger.onConfigurationChanged();

        // Orientations other than landscape and portrait leave isPortrait as it was.
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }

        // The layout is switched first because each panel has a portrait and a landscape variant,
        // and the re-show calls below must target the new one.
        updateLayoutForOrientation();

        // Re-show whichever notification panel was open in the new layout
        if (rlSimpleNotification.getVisibility() == View.VISIBLE || rlSimpleNotificationLand.getVisibility() == View.VISIBLE) {
            showSimpleNotification();
        } else if (rlNotificationUser.getVisibility() == View.VISIBLE || rlNotificationUserLand.getVisibility() == View.VISIBLE) {
            showUserNotification(false);
        } else if (rlNotificationAdmin.getVisibility() == View.VISIBLE || rlNotificationAdminLand.getVisibility() == View.VISIBLE) {
            showAdminNotification();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveUsersEvent(ActiveUsersEvent event) {
        // The count arrives as a string; null and "0" are ignored, so the display keeps its
        // previous value.
        if (event.count != null && !event.count.equalsIgnoreCase("0")) {
            showActiveUsersCount(event.count);
        }
    }

    /**
     * Sticky handlers also receive an event that was posted while this activity was not
     * registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddDeviceEvent(AddDeviceEvent event) {
        if (event.isSuccess())
            AppPreferences.getInstance(getApplicationContext()).setDeviceToken(event.getData().getDeviceToken());

        PatrolApp.getEventBus().removeStickyEvent(AddDeviceEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddPatrolEvent(AddPatrolEvent event) {
        if (event.isSuccess()) {
            PatrolApp.getSession().setReportedPatrols(PatrolApp.getSession().getReportedPatrols() + 1);
            PatrolApp.getPushRegistrar().addPatrol(event.getData());

            PatrolApp.getPushRegistrar().processPatrol(event.getData(), "OnAddPatrolEvent", false, true);

            // The pending marker now stands for the reported patrol, so a later failure must not
            // remove it.
            pendingMarker = null;
            onAddPatrolSuccess(event.getData());
        } else {
            // A failed add is passed to handlePatrolResult together with the server error.
            handlePatrolResult(event.getError());
        }

        PatrolApp.getEventBus().removeStickyEvent(AddPatrolEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddPatrolFromNotification(AddPatrolFromNotificationEvent event) {
        Patrol patrol = event.getData();
        // Each marker is keyed to its patrol so a tapped marker can be resolved back to its
        // patrol.
        patrolMarkers.put(googleMap.addMarker(buildMarkerOptions(patrol)), patrol);

        PatrolApp.getEventBus().removeStickyEvent(AddPatrolFromNotificationEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConfirmPatrolEvent(ConfirmPatrolEvent event) {
        if (event.isSuccess()) {
            PatrolApp.getPushRegistrar().updatePatrol(event.getData());
            PatrolApp.getSession().setConfirmedPatrols(PatrolApp.getSession().getConfirmedPatrols() + 1);

            onConfirmPatrolSuccess(event.getData());
        } else {
            showConfirmError(event.getError());
        }

        PatrolApp.getEventBus().removeStickyEvent(ConfirmPatrolEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCloaseAllEvent(CloseAllEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(CloseAllEvent.class);
        finish();
    }


    /*
     |--------------------------------------------------------------------------
     | User Actions
     |--------------------------------------------------------------------------
     */

    @Override
    public void onBackPressed() {
        // Back is consumed by the first match in this order: open drawer, detail panels, simple
        // notification, navigation panel, exit prompt.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            closeDrawer();
        } else if (rlNotificationUser.getVisibility() == View.VISIBLE || rlNotificationAdmin.getVisibility() == View.VISIBLE || rlNotificationUserLand.getVisibility() == View.VISIBLE || rlNotificationAdminLand.getVisibility() == View.VISIBLE || rlCameraNotificationLand.getVisibility() == View.VISIBLE || rlCameraNotification.getVisibility() == View.VISIBLE) {
            resetOverlays();
        } else if (rlSimpleNotification.getVisibility() == View.VISIBLE || rlSimpleNotificationLand.getVisibility() == View.VISIBLE) {
            ((TextView) rlSimpleNotification.findViewById(R.id.tvNo)).performClick();
        } else if (!isAddingCamera && !addressEditing) {
            if (rlNavigation.getVisibility() == View.VISIBLE) {
                hideNavigation();
                if (destinationMarker == null) {
                    ivSaveWayMap.setActivated(false);
                }

                return;
            }

            // A second press within 2000 ms of the first stops the location service, and with it
            // the location updates, before the activity finishes.
            if (isBackPressedOnce) {
                CoreLocationService.stopService(this);
                finish();
                return;
            }

            this.isBackPressedOnce = true;
            Toast.makeText(this, getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show();

            // Clears the flag after 2000 ms, so a later single press only shows the prompt again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBackPressedOnce = false;
                }
            }, 2000);
        } else {
            // While an address is being edited, back returns to the home/work panel and clears
            // both editing flags instead of leaving the screen.
            ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close));
            tvNavTitle.setText(getString(R.string.map_safe_way));
            rlHomeWork.setVisibility(View.VISIBLE);
            setAddressPanelVisible(false, false);
            isAddingCamera = false;
            addressEditing = false;
        }
    }

    public void nightModeClick() {
        nightModeSetByUser = true;
        setNightMode(!ivNightMode.isActivated());
    }

    public void onCompassClick() {
        GoogleMap map = googleMap;
        if (map == null) {
            return;
        }

        isCameraReset = false;
        // The builder starts from the current camera position, so only the value set on the next
        // line changes.
        CameraPosition.Builder builder = new CameraPosition.Builder(map.getCameraPosition());
        builder.bearing(0.0F);
        map.animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
    }

    public void onCameraClick(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // Turning the switch on enables all three camera types only when every one of them is
            // off; if any is already on, the user's individual choices are kept.
            if (!AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("TrafficLight") && !AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("Speed") && !AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("YellowLine")) {
                AppPreferences.getInstance(getApplicationContext()).setCameraTypeEnabled("Speed", isChecked);
                AppPreferences.getInstance(getApplicationContext()).setCameraTypeEnabled("TrafficLight", isChecked);
                AppPreferences.getInstance(getApplicationContext()).setCameraTypeEnabled("YellowLine", isChecked);
            }
        } else {
            // Turning the switch off disables all three types.
            AppPreferences.getInstance(getApplicationContext()).setCameraTypeEnabled("Speed", isChecked);
            AppPreferences.getInstance(getApplicationContext()).setCameraTypeEnabled("TrafficLight", isChecked);
            AppPreferences.getInstance(getApplicationContext()).setCameraTypeEnabled("YellowLine", isChecked);
        }

        PatrolApp.getEventBus().postSticky(new CameraSettingsChangedEvent());
    }

    public void onChooseMap() {
        Intent selectMapIntent = new Intent(this, MapSelectActivity.class);
        selectMapIntent.putExtra("location", lastLocation);
        selectMapIntent.putExtra("nightMode", ivNightMode.isActivated());
        startActivityForResult(selectMapIntent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request code 1: a result other than OK shows the GPS notification. The request flag is
        // cleared either way so location can be requested again.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                showGpsNotification();
            }

            isLocationRequested = false;
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            LatLng destinationPosition = data.getParcelableExtra("position");
            AutoCompleteItem suggestion = data.getParcelableExtra("autoComplete");
            // No address may have been resolved for the picked spot; its coordinates then stand for
            // it.
            if (suggestion == null) {
                suggestion = new AutoCompleteItem(null, destinationPosition.latitude + ", " + destinationPosition.longitude,
                        destinationPosition.latitude + "," + destinationPosition.longitude);
            }

            // Depending on the editing flag, the chosen place becomes the home address or the work
            // address. With neither flag set, it starts a route.
            if (addressEditing) {
                setHomeAddress(new PatrolInfo(destinationPosition.latitude, destinationPosition.longitude, null, suggestion.desc, suggestion.position));
            } else if (isAddingCamera) {
                setWorkAddress(new PatrolInfo(destinationPosition.latitude, destinationPosition.longitude, null, suggestion.desc, suggestion.position));
            } else {
                PatrolApp.getPushRegistrar().addRecentPlace(suggestion);
                AppPreferences.getInstance(MainActivity.this).markRouteStarted();

                cvBottomNavigation.setVisibility(View.VISIBLE);
                // setNavigationBarColor exists only from API 21 (Lollipop).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.text_sofija_gray));
                }

                requestRoute(destinationPosition, null, null);
            }
        }
    }


    /*
     |--------------------------------------------------------------------------
     | Camera Notifications
     |--------------------------------------------------------------------------
     */


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCameraSelectionChangedEvent(CameraSettingsChangedEvent event) {
        showCameras(getVisibleCameras());

        PatrolApp.getEventBus().removeStickyEvent(CameraSettingsChangedEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCameraCommentsUpdate(CameraCommentsUpdateEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(CameraCommentsUpdateEvent.class);

        if (selectedCamera != null && selectedCamera.getId() == event.getCameraId()) {
            tvCameraCommentsLand.setText(String.valueOf(selectedCamera.getComments()));
            tvCameraComments.setText(String.valueOf(selectedCamera.getComments()));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCameraCommentReceivedNotificationEvent(SendCameraCommentEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(SendCameraCommentEvent.class);

        // Integer.parseInt throws NumberFormatException if cameraId is not numeric.
        PatrolApp.getPushRegistrar().incrementCameraComments(Integer.parseInt(event.cameraId));

        // The labels show the stored value after the increment, and both orientation variants are
        // updated so whichever one is visible is current.
        if (selectedCamera != null && selectedCamera.getId() == Integer.parseInt(event.cameraId)) {
            tvCameraCommentsLand.setText(String.valueOf(selectedCamera.getComments()));
            tvCameraComments.setText(String.valueOf(selectedCamera.getComments()));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCameraCommentDeletedNotificationEvent(DeleteCameraCommentEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(DeleteCameraCommentEvent.class);

        PatrolApp.getPushRegistrar().decrementCameraComments(Integer.parseInt(event.cameraId));

        // The labels show the stored count after the decrement.
        if (selectedCamera != null && selectedCamera.getId() == Integer.parseInt(event.cameraId)) {
            tvCameraCommentsLand.setText(String.valueOf(selectedCamera.getComments()));
            tvCameraComments.setText(String.valueOf(selectedCamera.getComments()));
        }
    }

    /**
     * Not sticky, so this is delivered only while the activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmCameraEvent(ConfirmCameraEvent event) {
        // A null camera is treated as a failed confirmation.
        if (event.camera != null) {
            PatrolApp.getPushRegistrar().updateCamera(event.camera);

            updateCameraMarker(event.camera);
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.default_error), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.ivSettings)
    public void onDrawerClick()
    {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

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
            handleStartIntent(mapIntent);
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

        if (AppPreferences.getInstance(this).isFirstMapOpen())
        {
            FirebaseAnalytics.getInstance(this).logEvent("FirstMapOpen", null);
        }

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The listener below reads values[0] as ambient light in lux, which matches this light
        // sensor.
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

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

                    // Nothing changes unless auto night mode is enabled and the user has not set the mode;
                    // the button's activated state stands for the current mode.
                    if (AppPreferences.getInstance(getApplicationContext()).isAutoNightMode() && !nightModeSetByUser)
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
        if (AppPreferences.getInstance(this).getLocalToken().equalsIgnoreCase(""))
        {
            String localToken = UUID.randomUUID().toString();

            Timber.e("LocalToken: " + localToken);

            AppPreferences.getInstance(this).setLocalToken(localToken);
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
                    final String deviceToken = task.getResult().getToken();

                    Timber.e(deviceToken);

                    // The "points" topic is joined only with payment enabled; the country patrol
                    // topic is joined on every launch.
                    if (PatrolApp.getSession().isPaymentEnabled())
                    {
                        FirebaseMessaging.getInstance().subscribeToTopic("points");
                    }

                    FirebaseMessaging.getInstance().subscribeToTopic("patrols_" + PatrolApp.getSession().getCountry());

                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.setDeviceToken(deviceToken);
                    deviceInfo.setDeviceType(2);
                    deviceInfo.setAppVersion(204);
                    deviceInfo.setDeviceModel(Build.MODEL);
                    deviceInfo.setDeviceOsVersion(Build.VERSION.RELEASE);
                    deviceInfo.setDeviceLocalToken(AppPreferences.getInstance(MainActivity.this).getLocalToken());

                    PatrolApp.getInstance().getJobManager().addJobInBackground(new RegisterDeviceJob(deviceInfo));

                    AppPreferences.getInstance(MainActivity.this).setDeviceToken(deviceToken);
                }
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction("CLOSE_ALL");

        // Any CLOSE_ALL broadcast clears all of this app's notifications and closes the screen.
        closeAllReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                NotificationManager notifManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notifManager.cancelAll();
                finish();
            }
        };

        // CLOSE_ALL comes from the app itself only; from API 33 the receiver says so.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeAllReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeAllReceiver, filter);
        }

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

        mapFragment.onCreate(mapViewSavedInstanceState);
        mapFragment.getMapAsync(this);

        inflater = getLayoutInflater();

        new IconGenerator(this);

        directionArrowLayout = (RelativeLayout) inflater.inflate(R.layout.user_direction_arrow, null);
        overlayView = directionArrowLayout.findViewById(R.id.ivDirectionArrow);

        userMarker = null;

        gpsFabProgress.showProgress(true);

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
                    PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "GetAutoComplete");
                    PatrolApp.getInstance().getJobManager().addJobInBackground(new AutoCompleteJob(s.toString()));

                    tvHistory.setVisibility(View.GONE);
                }
                else
                {
                    // Under three characters the list falls back to the saved address history.
                    tvHistory.setVisibility(View.VISIBLE);

                    addressSuggestions.clear();
                    addressSuggestions.addAll(AppPreferences.getInstance(MainActivity.this).getSavedAddresses());

                    addressAdapter.notifyDataSetChanged();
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
                        getWindow().setNavigationBarColor(ContextCompat.getColor(MainActivity.this, R.color.text_sofija_gray));
                    }

                    addressSuggestions.clear();
                    addressAdapter.notifyDataSetChanged();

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
        addressAdapter = new AddressSuggestionAdapter(this, addressSuggestions);
        safeWayRecycler.setAdapter(addressAdapter);

        addressAdapter.setOnSafeWayClickListener(new AddressSuggestionAdapter.OnSafeWayClickListener()
        {
            @Override
            public void onSafeWayClick(View view, int position, AutoCompleteItem entry)
            {

                // In home-editing mode a picked entry only becomes the home address, and no route
                // is requested.
                if(addressEditing)
                {
                    PatrolInfo loc = new PatrolInfo(0, 0, entry.placeId, entry.desc, entry.position);

                    AppPreferences.getInstance(MainActivity.this).saveHomeAddress(loc);

                    setHomeAddress(loc);

                    return;
                }

                // When isAddingCamera is set, a picked entry is saved as the work address instead,
                // again without routing.
                if(isAddingCamera)
                {
                    PatrolInfo loc = new PatrolInfo(0, 0, entry.placeId, entry.desc, entry.position);

                    AppPreferences.getInstance(MainActivity.this).saveWorkAddress(loc);

                    setWorkAddress(loc);

                    return;
                }

                PatrolApp.getPushRegistrar().setSelectedAddress(entry);

                AppPreferences.getInstance(MainActivity.this).saveAddressSearch();

                setAddressPanelVisible(false, true);

                hideNavigation();
                hideKeyboard(etAddress);

                addressSuggestions.clear();
                addressAdapter.notifyDataSetChanged();

                cvBottomNavigation.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) // Lollipop
                {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    getWindow().setNavigationBarColor(ContextCompat.getColor(MainActivity.this, R.color.text_sofija_gray));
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
        rlHome.setTag(AppPreferences.getInstance(this).getHomeAddress());
        rlWork.setTag(AppPreferences.getInstance(this).getWorkAddress());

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

            if (AppPreferences.getInstance(this).isPendingPointsSync())
            {
                PatrolApp.getInstance().getJobManager().addJobInBackground(new SyncPointsJob());
            }

            PatrolApp.getSession().getPayment().isPayValid();
        }

        // Both callbacks restore location following and lift compass suppression only while
        // neither the tracking nor the save-way button is active.
        cameraCallback = new GoogleMap.CancelableCallback()
        {
            @Override
            public void onFinish()
            {
                Timber.d("CameraAnimation finish.");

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
            public void onCancel()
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

                Timber.d("CameraAnimation canceled.");
            }
        };

        flCompass.hide();

        // Start and refresh jobs are queued on every creation, including recreation.
        PatrolApp.getInstance().getJobManager().addJobInBackground(new MapStartJob());
        PatrolApp.getInstance().getJobManager().addJobInBackground(new MapRefreshJob());

        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        if (audioManager != null && AppPreferences.getInstance(this).isVolumeCheckEnabled() && AppPreferences.getInstance(this).isSoundAlertEnabled())
        {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Integer division sets the threshold: with a maximum of 15, 15 / 4 = 3, so volumes 0
            // to 2 count as low.
            if (currentVolume < maxVolume / 4)
            {
                // Until the warning has been marked as shown, the dialog opens right away; after
                // that only the speaker icon appears and the dialog opens on tap.
                if (!AppPreferences.getInstance(this).isLowSoundWarningShown())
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
                                                            AppPreferences.getInstance(MainActivity.this).setLowSoundWarningShown(true);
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
                                                                    AppPreferences.getInstance(MainActivity.this).setLowSoundWarningShown(true);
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

                            YoYo.AnimationComposer composer = YoYo.with(Techniques.ZoomIn);
                            composer.interpolate(new AccelerateDecelerateInterpolator());
                            composer.duration(300L);
                            composer.playOn(ivLowSound);
                        }
                    }, 2000L);

                    ivLowSound.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            YoYo.AnimationComposer composer = YoYo.with(Techniques.ZoomOut);
                            composer.interpolate(new AccelerateDecelerateInterpolator());
                            composer.duration(500L);
                            composer.withListener(new com.nineoldandroids.animation.AnimatorListenerAdapter()
                            {
                                @Override
                                public void onAnimationEnd(com.nineoldandroids.animation.Animator animator)
                                {
                                    ivLowSound.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationStart(com.nineoldandroids.animation.Animator animator)
                                {
                                }

                                @Override
                                public void onAnimationCancel(com.nineoldandroids.animation.Animator animator)
                                {
                                }
                            });
                            composer.playOn(ivLowSound);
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
            showPatrol(event.getPatrol());
        }
        else
        {
            // The payment may be null here, so it is checked before show3Patrols.
            if(PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().show3Patrols())
            {
                PatrolApp.getPushRegistrar().removePatrol(event.getPatrol());
            }
            else
            {
                PatrolApp.getPushRegistrar().removePatrol(event.getPatrol());
            }

            refreshPatrols();
            onPatrolUpdated(event.getIndex());
        }

        PatrolApp.getEventBus().removeStickyEvent(DeletePatrolEvent.class);
    }

    @Override
    protected void onDestroy()
    {
        mapFragment.onDestroy();
        super.onDestroy();

        // Unregistering is wrapped so a failure is only logged, and the field is cleared so the
        // receiver is never unregistered twice.
        try
        {
            if(closeAllReceiver != null)
            {
                unregisterReceiver(closeAllReceiver);
                closeAllReceiver = null;
            }
        }
        catch(Exception e)
        {
            Timber.e(e, e.getMessage());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActivePointsEvent(GetActivePointsEvent event)
    {
        // A null point list is ignored, so the markers already shown stay as they are.
        if(event.points != null)
        {
            PatrolApp.getPushRegistrar().setPoints(event.points);

            displayPoints(event.points);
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

            addressAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCamerasEvent(GetCamerasEvent event)
    {
        // Stored cameras are updated first so the visible subset is computed from the new list.
        if(event.getCameras() != null)
        {
            PatrolApp.getPushRegistrar().setCameras(event.getCameras());

            showCameras(getVisibleCameras());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPatrolDetailsEvent(PatrolDetailsEvent event) {
        if (event.isSuccessful()) {

            // removePatrol runs before isNew is checked, so a known patrol is taken out of the
            // data manager before updatePatrol runs. Only a patrol the manager did not hold that
            // is also flagged new goes down the add path.
            if (!PatrolApp.getPushRegistrar().removePatrol(event.getPatrol()) && event.isNew()) {
                Timber.e("onAddNotification");
                if (isNavigating) {

                    Polyline route;

                    // colorsSwapped picks which line is the active route. onNavStart removes the
                    // other line, so this choice must match the one made there.
                    if (colorsSwapped) {
                        route = alternateRouteLine;
                    } else {
                        route = routeLine;
                    }

                    // The new patrol's position is checked against the active route's points with
                    // 100.0. On true the user is told and the safe way is recomputed before the
                    // marker is added.
                    if (PolyUtil.isLocationOnPath(new LatLng(event.getPatrol().getLat(), event.getPatrol().getLng()), route.getPoints(), true, 100.0)) {
                        Toast.makeText(this, getString(R.string.newPatrolSafeWay), Toast.LENGTH_LONG).show();
                        refreshRoute();
                    }
                }

                addPatrol(event.getPatrol());

            } else {
                PatrolApp.getPushRegistrar().updatePatrol(event.getPatrol());
                updatePatrolMarker(event.getPatrol());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPotentialPatrolsEvent(PotentialPatrolsEvent event) {
        if (event.getPatrols() != null) {
            // A null list is ignored, leaving the previously stored and shown potential patrols in
            // place.
            PatrolApp.getPushRegistrar().setPotentialPatrols(event.getPatrols());
            onPotentialPatrolsLoaded(event.getPatrols());
        }
    }

    public void onGpsDialogButtonClick() {
        // Checks run in order: permission first, then the GPS provider. The dialog is hidden only
        // once both are satisfied.
        if (!hasLocationPermission()) {
            requestLocationPermission();
        } else if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            llGpsDialog.setVisibility(View.GONE);
        }
    }

    public void onGpsFabProgressClick() {
        // The GPS dialog cannot be toggled while ivSaveWayMap is activated.
        if (ivSaveWayMap.isActivated()) return;
        if (llGpsDialog.getVisibility() == View.GONE) {
            llGpsDialog.setVisibility(View.VISIBLE);
        } else {
            llGpsDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is done with the change itself; removing the sticky event just stops it from being
     * delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHandleBlockUserEvent(BlockedUsersChangedEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(BlockedUsersChangedEvent.class);
    }

    public void onHelpCLick(View view) {
        openDrawerAction(view);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onInfoMessage(InfoEvent event) {
        // Only untagged info events are shown and consumed; tagged ones stay on the bus as sticky.
        if (event.tag == null || event.tag.equalsIgnoreCase("")) {
            PatrolApp.getEventBus().removeStickyEvent(InfoEvent.class);
            CustomDialog.showWithOkListener(event.title.toUpperCase() + "\n\n" + event.message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardVisible(KeyboardVisibleEvent event) {
        Timber.e("Keyboard: " + String.valueOf(event.visible));
        // The map buttons are hidden while the keyboard is up so they do not overlap the input.
        if (event.visible) {
            rlMapButtons.setVisibility(View.GONE);
        } else {
            rlMapButtons.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocaleChange(LocaleChangeEvent event) {
        // The sticky event is removed before recreate() so a later registration does not receive
        // it again and recreate once more.
        PatrolApp.getEventBus().removeStickyEvent(LocaleChangeEvent.class);
        recreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationUpdate(Location location) {

        // Updates are dropped until the map exists and whenever tutorialRunning is set.
        if (googleMap != null && !tutorialRunning) {

            // lastLocation2 takes every accepted fix. lastLocation is assigned only further down,
            // after the first-fix logic has read its old value.
            lastLocation2 = location;

            if (userMarker == null) {
                userMarker = googleMap.addMarker(createUserLocationMarker(location));
            }

            // The accuracy circle, the animators and animated movement need API 21+ and startYear
            // >= 2013. Otherwise the marker is moved directly.
            if (accuracyCircle == null && Build.VERSION.SDK_INT >= 21 && PatrolApp.startYear >= 2013) {
                accuracyCircle = googleMap.addCircle(createAccuracyCircle(location));
            }

            if (Build.VERSION.SDK_INT >= 21 && gpsPulseAnimator == null && PatrolApp.startYear >= 2013) {
                initAnimators();
            }

            if (Build.VERSION.SDK_INT >= 21 && PatrolApp.startYear >= 2013) {
                animateUserMarker(location);
                animateGpsPulse();
            } else {
                userMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            }


            // The bearing is copied onto the marker only on the pre-21 path.
            if (location.hasBearing() && userMarker.getRotation() != location.getBearing() && Build.VERSION.SDK_INT < 21) {
                userMarker.setRotation(location.getBearing());
            }

            // The regular camera update is skipped while ivSaveWayMap is activated; the arrival
            // check below runs only in that state.
            if (!ivSaveWayMap.isActivated()) updateMapCamera();

            if (PatrolApp.getSession().isPaymentEnabled() && AppPreferences.getInstance(this).isPointsEnabled()) {
                PointsCollectService.startCollect(this, location);
            }

            // The destination marker is also cleared here because onNavClose leaves it in place
            // while an address panel is open; in that branch onNavClose only closes the panel.
            if (ivSaveWayMap.isActivated() && destinationMarker != null) {
                if (SphericalUtil.computeDistanceBetween(destinationMarker.getPosition(), new LatLng(location.getLatitude(), location.getLongitude())) < 30) {
                    ivSaveWayMap.setActivated(false);
                    onNavClose();
                    clearNavigation(true);
                    Toast.makeText(this, getString(R.string.arriveDestination), Toast.LENGTH_LONG).show();
                    if (destinationMarker != null) {
                        destinationMarker.remove();
                        destinationMarker = null;
                    }
                }
            }

            if (isNavigating) {
                Polyline route;
                if (colorsSwapped) {
                    route = alternateRouteLine;
                } else {
                    route = routeLine;
                }

                // Off-route checks stay off until a fix scores under 10 against one of the route's
                // first points. After that, a false result with 100.0 starts a recalculation on
                // every later fix.
                if (!isCompassEnabled) {
                    // Caps the scan at the first 20 route points; a 150-point route checks 20, an
                    // 8-point route checks all 8.
                    int max = route.getPoints().size() > 20 ? 20 : route.getPoints().size();
                    for (int i = 0; i < max; i++) {
                        if (SphericalUtil.computeDistanceBetween(route.getPoints().get(i), new LatLng(location.getLatitude(), location.getLongitude())) < 10) {
                            isCompassEnabled = true;
                            break;
                        }
                    }
                } else if (!PolyUtil.isLocationOnPath(new LatLng(location.getLatitude(), location.getLongitude()), route.getPoints(), false, 100.0)) {
                    Toast.makeText(this, getString(R.string.recalculateSafeway), Toast.LENGTH_LONG).show();
                    refreshRoute();
                }
            }

            // lastLocation is still null only for the first accepted fix, so the camera jump and
            // the one-time UpdateLocationJob must stay above the assignment below.
            if (lastLocation == null) {
                moveCameraTo(location.getLatitude(), location.getLongitude());
                if (!AppPreferences.getInstance(this).isLocationSynced()) {
                    PatrolApp.getInstance().getJobManager().addJobInBackground(new UpdateLocationJob(new LatLng(location.getLatitude(), location.getLongitude())));
                }
            }

            lastLocation = location;

            if (ivTrackCurrentLocation.isActivated()) {
                // A shown camera dialog cancels tracking for this fix: the button is deactivated
                // and the method returns before any camera move. The flag is reset, so only one
                // fix is swallowed.
                if (isCameraDialogShown) {
                    ivTrackCurrentLocation.setActivated(false);
                    resetLocationTracking();
                    isCameraDialogShown = false;
                    return;
                } else {
                    cameraFollowing = true;
                }

                // While navigating, the camera follows only fixes that carry a bearing. It rotates
                // to that bearing only above 1 (Location.getSpeed is in m/s); a fix without a
                // bearing leaves the camera where it is.
                if (isNavigating) {
                    if (lastLocation.hasBearing()) {
                        if (lastLocation.hasSpeed() && lastLocation.getSpeed() > 1) {
                            CameraPosition.Builder builder = new CameraPosition.Builder(googleMap.getCameraPosition());
                            builder.target(new LatLng(location.getLatitude(), location.getLongitude()));
                            builder.tilt(30.0f);
                            builder.bearing(location.getBearing());
                            CameraPosition pos = builder.build();
                            animateCamera(CameraUpdateFactory.newCameraPosition(pos), true, 1900);
                        } else {
                            CameraPosition.Builder builder = new CameraPosition.Builder(googleMap.getCameraPosition());
                            builder.target(new LatLng(location.getLatitude(), location.getLongitude()));
                            builder.tilt(30.0f);
                            CameraPosition pos = builder.build();
                            animateCamera(CameraUpdateFactory.newCameraPosition(pos), true, 1900);
                        }
                    }
                } else if (lastLocation.hasBearing() && lastLocation.hasSpeed() && lastLocation.getSpeed() > 1 && AppPreferences.getInstance(getApplicationContext()).isSmoothRotationEnabled()) {
                    CameraPosition.Builder builder = new CameraPosition.Builder(googleMap.getCameraPosition());
                    builder.target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                    builder.bearing(lastLocation.getBearing());
                    CameraPosition pos = builder.build();
                    animateCamera(CameraUpdateFactory.newCameraPosition(pos), true, 1900);
                } else {
                    CameraPosition.Builder builder = new CameraPosition.Builder(googleMap.getCameraPosition());
                    builder.target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                    CameraPosition pos = builder.build();
                    animateCamera(CameraUpdateFactory.newCameraPosition(pos), true, 1900);
                }
            }
        }
    }

    public boolean onLongHome() {
        CustomDialog.showWithOkAndNo(getString(R.string.delete_work_home), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clearing the tag makes the next onNavHome open the address panel instead of
                // requesting a route.
                tvHomeAddress.setText(getString(R.string.add_address));
                AppPreferences.getInstance(MainActivity.this).saveHomeAddress(null);
                rlHome.setTag(null);
                dialogInterface.dismiss();
            }
        }, R.string.cancel, R.string.delete, this).show();
        return true;
    }

    public boolean onLongWork() {
        CustomDialog.showWithOkAndNo(getString(R.string.delete_work_home), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clearing the tag makes the next onNavWork open the address panel instead of
                // requesting a route.
                tvWorkAddress.setText(getString(R.string.add_address));
                AppPreferences.getInstance(MainActivity.this).saveWorkAddress(null);
                rlWork.setTag(null);
                dialogInterface.dismiss();
            }
        }, R.string.cancel, R.string.delete, this).show();
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMapRotateEvent(MapRotateEvent event) {
        // Rotation is reset to 0 only when enabled and the map exists; the sticky event is removed
        // in every case.
        if (event.enabled && googleMap != null) {
            CameraPosition.Builder builder = new CameraPosition.Builder(googleMap.getCameraPosition());
            builder.target(googleMap.getCameraPosition().target);
            builder.bearing(0);
            CameraPosition pos = builder.build();
            animateCamera(CameraUpdateFactory.newCameraPosition(pos), false, 1000);
        }
        PatrolApp.getEventBus().removeStickyEvent(MapRotateEvent.class);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        centerOnLocation();
        Timber.e("MultiModeChanged");
    }

    /**
     * Two modes: with no address panel open this ends navigation entirely; with one open it only
     * steps back to the route panel and resets both flags.
     */
    public void onNavClose() {
        if (!addressEditing && !isAddingCamera) {
            if (destinationMarker != null) {
                destinationMarker.remove();
                destinationMarker = null;
            }
            isNavigating = false;
            hideNavigation();
            ivSaveWayMap.setActivated(false);
            clearNavigation(true);
            cvBottomNavigation.setVisibility(View.INVISIBLE);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                // Restores the translucent navigation bar that onNavHome and onNavWork clear while
                // the route panel is shown.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().setNavigationBarColor(Color.parseColor("#72000000"));
            }
            centerOnLocation();
            hideKeyboard(etAddress);
        } else {
            ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close));
            tvNavTitle.setText(getString(R.string.map_safe_way));
            rlHomeWork.setVisibility(View.VISIBLE);
            setAddressPanelVisible(false, true);
            addressEditing = false;
            isAddingCamera = false;
        }
    }

    public void onNavHome() {
        // The tag holds a PatrolInfo. A "lat,lng" position string wins over the lat/lng fields, so
        // "44.8,20.4" gives LatLng(44.8, 20.4). A string without a comma throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        if (rlHome.getTag() != null) {
            PatrolInfo location = (PatrolInfo) rlHome.getTag();
            if (location.position != null) {
                LatLng latLng = new LatLng(Double.parseDouble(location.position.split(",")[0]), Double.parseDouble(location.position.split(",")[1]));
                requestRoute(latLng, location.address, location.locationId);
            } else {
                requestRoute(new LatLng(location.lat, location.lng), location.address, location.locationId);
            }
            cvBottomNavigation.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.text_sofija_gray));
            }
            return;
        }

        // With no saved home, each call toggles the address panel: the first call opens it, the
        // next returns to the route panel.
        addressEditing = !addressEditing;
        if (addressEditing) {
            ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_left));
            tvNavTitle.setText(getString(R.string.home_address));
            rlHomeWork.setVisibility(View.GONE);
            setAddressPanelVisible(true, false);
        } else {
            ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close));
            tvNavTitle.setText(getString(R.string.map_safe_way));
            rlHomeWork.setVisibility(View.VISIBLE);
            setAddressPanelVisible(false, false);
        }
    }

    public void onNavStart() {

        // Only the chosen line survives: with colorsSwapped the alternate line is kept and
        // routeLine is removed, and the reverse otherwise.
        if (!colorsSwapped) {
            if (alternateRouteLine != null) {
                alternateRouteLine.remove();
                alternateRouteLine = null;
            }
        }
        if (colorsSwapped) {
            if (routeLine != null) {
                routeLine.remove();
                routeLine = null;
            }
        }
        // Requires an accepted location fix: userMarker and lastLocation are set only in
        // onLocationUpdate.
        userMarker.setFlat(true);
        isNavigating = true;

        // Tracking is reset only when it is not already active.
        if (!ivTrackCurrentLocation.isActivated()) {
            resetLocationTracking();
        }
        centerOnLocation();

        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        builder.tilt(30.0f);
        builder.zoom(16.0f);
        CameraPosition pos = builder.build();
        animateCamera(CameraUpdateFactory.newCameraPosition(pos), true, 1000);
        cvBottomNavigation.setVisibility(View.INVISIBLE);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setNavigationBarColor(Color.parseColor("#72000000"));
        }
    }

    public void onNavWork() {
        if (rlWork.getTag() != null) {
            PatrolInfo location = (PatrolInfo) rlWork.getTag();
            if (location.position != null) {
                LatLng latLng = new LatLng(Double.parseDouble(location.position.split(",")[0]), Double.parseDouble(location.position.split(",")[1]));
                requestRoute(latLng, location.address, location.locationId);
            } else {
                requestRoute(new LatLng(location.lat, location.lng), location.address, location.locationId);
            }

            cvBottomNavigation.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.text_sofija_gray));
            }
            return;
        }

        // The work-address panel uses isAddingCamera as its open flag. onNavClose checks the same
        // flag to decide between closing the panel and ending navigation.
        isAddingCamera = !isAddingCamera;
        if (isAddingCamera) {
            ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_left));
            tvNavTitle.setText(getString(R.string.work_address));
            rlHomeWork.setVisibility(View.GONE);
            setAddressPanelVisible(true, false);
        } else {
            ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close));
            tvNavTitle.setText(getString(R.string.map_safe_way));
            rlHomeWork.setVisibility(View.VISIBLE);
            setAddressPanelVisible(false, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNegateCameraEvent(NegateCameraEvent event) {
        // A null camera is treated as a failed request.
        if (event.camera != null) {
            PatrolApp.getPushRegistrar().updateCamera(event.camera);
            updateCameraMarker(event.camera);
        } else {
            Toast.makeText(this, getString(R.string.default_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNegatePatrolEvent(NegatePatrolEvent event) {
        if (event.isSuccessful()) {
            PatrolApp.getPushRegistrar().removePatrol(event.getPatrol());
            PatrolApp.getSession().setNegatedPatrols(PatrolApp.getSession().getNegatedPatrols() + 1);
            removePatrol(event.getPatrol().getId());
        } else {
            showErrorDialog(event.getError());
        }
        // The sticky event is removed after both success and failure.
        PatrolApp.getEventBus().removeStickyEvent(NegatePatrolEvent.class);

    }

    /**
     * Handles a notification intent delivered to the running activity
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents carrying an "action" extra are treated as patrol alerts and are dropped if the
        // map is not ready yet. The one-element list is posted before the null check on the
        // patrol.
        if (intent.getStringExtra("action") != null) {
            if (googleMap != null) {
                Patrol patrol = intent.getParcelableExtra("patrol");
                ArrayList<Patrol> patrols = new ArrayList<>();
                patrols.add(patrol);
                PatrolApp.getEventBus().post(new PatrolAlertEvent(patrols));
                if (patrol != null) {
                    // isCameraFollowing is set before the camera moves to the patrol.
                    isCameraFollowing = true;
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(patrol.getLat(), patrol.getLng()))); //move camera
                }
            }
        } else {
            handleStartIntent(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageNotificationEvent(NewMessageNotificationEvent event) {
        vUnreadIndicator.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolAddedNotificationEvent(AddItemEvent event) {
        // With no payment object, no details are fetched.
        if (PatrolApp.getSession().getPayment() != null && !PatrolApp.getSession().getPayment().show3Patrols()) {
            fetchPatrolDetails(event.getId(), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolAlertEvent(final PatrolAlertEvent event) {
        // Alerts are not animated below API 21.
        if (Build.VERSION.SDK_INT < 21) return;
        if (event.patrols != null) {
            // The markers field is replaced on each alert; the update listener reads this field,
            // not a copy.
            clearPatrolOverlays();
            markers = keysForValues(patrolMarkers, event.patrols);
            if (markers.size() == 0) return; //no marker found

            alertAnimator = new ValueAnimator();
            if (alertAnimator.isRunning()) {
                alertAnimator.end();
                alertAnimator.cancel();
                for (Marker marker : markers) {
                    marker.setAlpha(1f);
                }
            }
            // With 6 repeats in REVERSE mode there are 7 passes of 400 ms (2800 ms). The value
            // runs 0.5→1, 1→0.5 and so on, ending on 1.
            alertAnimator.setRepeatCount(6);
            alertAnimator.setRepeatMode(ValueAnimator.REVERSE);
            alertAnimator.setFloatValues(0.5f, 1f);
            alertAnimator.setDuration(400);
            alertAnimator.setEvaluator(new FloatEvaluator());
            alertAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            alertAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    valueAnimator.getAnimatedFraction();
                    for (Marker marker : markers) {
                        marker.setAlpha((float) valueAnimator.getAnimatedValue());
                    }
                }
            });
            alertAnimator.start();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPatrolCommentDeletedNotificationEvent(DeleteCommentEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(DeleteCommentEvent.class);
        PatrolApp.getPushRegistrar().decrementPatrolComments(event.getId());
        onPatrolUpdated(event.getId());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPatrolCommentReceivedNotificationEvent(SendCommentEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(SendCommentEvent.class);
        PatrolApp.getPushRegistrar().incrementPatrolComments(event.getComment());
        updateSelectedPatrol(event.getComment());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPatrolCommentStateUpdatedEvent(CommentStateUpdatedEvent event) {
        refreshNotifications(event.getId());
        PatrolApp.getEventBus().removeStickyEvent(CommentStateUpdatedEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolConfirmedNotificationEvent(ConfirmItemEvent event) {
        fetchPatrolDetails(event.getId(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolDeletedNotificationEvent(DeleteItemEvent event) {
        onPatrolRemoved(event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolLiteEvent(PatrolLiteEvent event) {
        if (event.getPatrols() == null)
            return;
        // Potential patrols are shown when any holds: no payment object, payment disabled, valid
        // payment, trial, or a "verified" role (case-insensitive). getRole is reached only when
        // the first four are false.
        if (PatrolApp.getSession().getPayment() == null ||
                !PatrolApp.getSession().isPaymentEnabled() ||
                PatrolApp.getSession().getPayment().isPayValid() ||
                PatrolApp.getSession().getPayment().isTrial() ||
                "verified".equalsIgnoreCase(PatrolApp.getSession().getRole())) {
            setPotentialPatrolMarkers(event.getPatrols());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolNegatedNotificationEvent(NegateEvent event) {
        refreshPatrols(event.shouldRefresh(), false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolUpdatedNotificationEvent(PatrolUpdatedEvent event) {
        refreshPatrols(event.shouldRefresh(), false);
    }

    @Override
    protected void onPause() {
        // The last known position is saved only when one exists, so a null lastLocation2 keeps the
        // previously saved coordinates.
        if (lastLocation2 != null) {
            AppPreferences.getInstance(getApplicationContext()).setLastLatitude(lastLocation2.getLatitude());
            AppPreferences.getInstance(getApplicationContext()).setLastLongitude(lastLocation2.getLongitude());
        }
        // Pairs with the registration in onResume, which only happens when a rotation sensor
        // exists.
        if (sensorListener != null) sensorManager.unregisterListener(sensorListener);
        mapFragment.onPause();
        // drawerClosing and forceUpdate stay set while paused. onResume resets both to false.
        drawerClosing = true;
        PatrolApp.forceUpdate = true;
        // Preference state is posted on both pause and resume so listeners see it at each
        // transition.
        PatrolApp.getEventBus().post(new PreferenceStateEvent(AppPreferences.getInstance(this).getPreferenceState()));
        super.onPause();
    }

    /**
     * Sticky: a payment event posted before this subscriber registers is still delivered when it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentNotification(PaymentEvent event) {
        // With a session payment that allows it, only the three-patrol set is shown. A missing
        // payment falls back to the full list.
        if (PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().show3Patrols()) {
            setPatrolMarkers(PatrolApp.getPushRegistrar().getLimitedPatrols());
        } else {
            setPatrolMarkers(PatrolApp.getPushRegistrar().getPatrols());
        }

        bindUserProfile();
        PatrolApp.getEventBus().removeStickyEvent(PaymentEvent.class);
    }


    public void onPaymentTextClick(View view) {
        openDrawerAction(view);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPointCollected(PointCollectedEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(PointCollectedEvent.class);
        Timber.e("onPointCollected - " + String.valueOf(event.pointId));
        removePointMarker(event.pointId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPointUserCollectEvent(PointUserCollectEvent event) {
        // A collected point is removed from the map and its value added to the session total. A
        // null point means the local state is unknown, so all points are fetched again.
        if (event.point != null) {
            removePointMarker(event.point.getId());
            PatrolApp.getSession().setPoints(PatrolApp.getSession().getPoints() + event.point.getPoints());
            CustomDialog.showWithOkListener(
                    getString(R.string.pointsCollected, String.valueOf(event.point.getPoints())),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    this
            );
            removePointMarker(event.point.getId());
        } else {
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetPointsJob());
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPointsSettingsChangedEvent(PointsSettingsChangedEvent event) {
        // Disabling points clears their markers right away. Enabling them fetches a fresh set.
        if (event.enabled) {
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetPointsJob());
        } else {
            clearPointMarkers();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPointsUpdated(NewPointsGeneratedEvent state) {
        PatrolApp.getEventBus().removeStickyEvent(NewPointsGeneratedEvent.class);
        PatrolApp.getInstance().getJobManager().addJobInBackground(new GetPointsJob());
    }


    public void onPotPatrolsClick() {
        // Requires a non-null payment on the session. Access is granted by a valid payment, a
        // trial, or the role "verified" in any letter case.
        if (!PatrolApp.getSession().getPayment().isPayValid() &&
                !PatrolApp.getSession().getPayment().isTrial() &&
                !"verified".equalsIgnoreCase(PatrolApp.getSession().getRole())) {
            showPotentialPaymentDialog();
        }
    }

    public void onPotentialPatrolsClick(CompoundButton compoundButton, boolean isChecked) {
        if (PatrolApp.getSession().getPayment().isPayValid() ||
                PatrolApp.getSession().getPayment().isTrial() ||
                "verified".equalsIgnoreCase(PatrolApp.getSession().getRole())) {
            onPotentialPatrolsToggled();
            return;
        }
        // Without access, a switch the user turned on is forced back off. Turning it off needs no
        // correction.
        if (isChecked)
            swPotPatrols.setChecked(false);
    }

    public void onProfileImageClick(View view) {
        openDrawerAction(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRateMessage(RateEvent event) {
        CustomDialog.showWithOkAndNo(
                event.title.toUpperCase() + "\n\n" + event.message,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The market: scheme opens the store app. If no app handles it, the web
                        // store page is opened instead.
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            startActivity(
                                    new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appPackageName)
                                    )
                            );
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(
                                    new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)
                                    )
                            );
                        }
                        // Only accepting clears the pending rate flag. Cancel leaves it pending.
                        AppPreferences.getInstance(getApplicationContext()).setRatePending(false);
                    }

                },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                },
                R.string.rate,
                R.string.cancel,
                this
        );
    }


    public void onReportPatrolClick() {
        // Nothing here runs while initialized is true.
        if (initialized) return;

        // Reporting needs the user's marker on the map. Without it the click is ignored.
        if (userMarker == null) return;

        if (!tutorialRunning) {
            // Reporting takes two clicks. The first (not centering) shows the picker and toggles
            // the button. The second (centering) submits the patrol at the picked position.
            if (isCentering) {
                Patrol patrol = createPatrol();

                LatLng latLng = getPatrolLatLng();

                // Any result other than -1 is the allowed distance the picked place lies beyond, so
                // the too-far dialog is shown instead of reporting.
                int tooFar = getAddDistance(latLng.latitude, latLng.longitude);
                if (tooFar != -1) {
                    showTooFarDialog(tooFar);
                } else {
                    animateCamera(CameraUpdateFactory.zoomTo(currentZoom), true, 1000);
                    patrol.setLat(latLng.latitude);
                    patrol.setLng(latLng.longitude);

                    // The marker is added and mapped to the patrol before the job is queued, so it
                    // appears without waiting for the server.
                    pendingMarker = googleMap.addMarker(buildMarkerOptions(patrol));
                    patrolMarkers.put(pendingMarker, patrol);

                    Answers.getInstance()
                            .logCustom(new
                                    CustomEvent("Izvrsene akcije")
                                    .putCustomAttribute("Akcija", "Prijava"));

                    PatrolApp
                            .getInstance()
                            .getJobManager()
                            .addJobInBackground(new ReportPatrolJob(patrol));
                    Timber.e("onReportClick Confirmed");

                    // isCentering is still true at this point, so this call takes its exit branch.
                    // It zooms back, hides the picker pin, hint and toast, and clears the button
                    // state.
                    onTrackCurrentLocationClick();
                    if (autoCenter) {
                        centerOnUser();
                    }
                }
            } else {
                ivReportPatrol.setActivated(!ivReportPatrol.isActivated());

                if (!mapControlsShown)
                    toggleMapControls();

                togglePatrolPicker();
                updateReportButtons();

            }
        }
    }

    @Subscribe
    public void onRequestLocationSettingsResolutionEvent(LocationSettingsResolutionEvent event) {
        try {
            ResolvableApiException resolvable = (ResolvableApiException) ((ApiException) event.getException());
            // The resolution dialog starts at most once while the flag stays set. The flag is set
            // even when the dialog was not started this time.
            if (!isLocationRequested) {
                resolvable.startResolutionForResult(this, 1);
            }
            isLocationRequested = true;
        } catch (IntentSender.SendIntentException sendEx) {
            // Ignore the error.
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        Timber.d("onRequestPermissionsResult");
        switch (requestCode) {
            // Only request code 291 is handled. Android passes an empty grantResults when the
            // request is interrupted, and that counts as a denial here.
            case 291:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CoreLocationService.startService(this);
                } else {
                    showGpsNotification();
                    CustomDialog.showWithOkAndNoRes(
                            R.string.if_you_want_to_use_app_you_need_to_allow_location,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Choosing Allow asks for the permission again. Cancel leaves
                                    // the app without location.
                                    requestLocationPermission();
                                    dialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },
                            R.string.allow,
                            R.string.cancel,
                            this
                    );
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        drawerClosing = false;
        PatrolApp.forceUpdate = false;
        if (hasLocationPermission()) {
            CoreLocationService.startService(this);
        } else {
            requestLocationPermission();
        }
        PatrolApp.getEventBus().post(new PreferenceStateEvent(AppPreferences.getInstance(this).getPreferenceState()));
        isDirectionEnabled = AppPreferences.getInstance(getApplicationContext()).isDirectionEnabled();

        if (PatrolApp.getSession().isPaymentEnabled()) {
            // Tagged "GetAllPoints" jobs are touched only when payments are enabled and the
            // preference asks for it. A GetPointsJob is queued on every resume regardless.
            if (AppPreferences.getInstance(this).shouldCancelPointsSync()) {
                PatrolApp
                        .getInstance()
                        .getJobManager()
                        .cancelJobsInBackground(
                                null,
                                TagConstraint.ANY,
                                "GetAllPoints"
                        );
            }
        }

        PatrolApp.getInstance().getJobManager().addJobInBackground(new GetPointsJob());

        if (AppPreferences.getInstance(getApplicationContext()).hasUnreadMessages()) {
            vUnreadIndicator.setVisibility(View.VISIBLE);
        } else {
            vUnreadIndicator.setVisibility(View.GONE);
        }

        PatrolApp.getInstance().getJobManager().addJobInBackground(new RefreshJob());
        mapFragment.onResume();

        // The direction arrow layout is inflated once and reused on later resumes.
        if (overlayView == null || directionArrowLayout == null) {
            directionArrowLayout = (RelativeLayout) inflater.inflate(R.layout.user_direction_arrow, null);
            overlayView = directionArrowLayout.findViewById(R.id.ivDirectionArrow);
        }

        updateZoomControls();
        // Without a rotation sensor no listener is registered, and the arrow gets no rotation
        // updates.
        if (lightSensor != null) {
            sensorManager.registerListener(sensorListener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Timber.e("LIGHT SENSOR IS NULL");
        }

        // Without a session or username the user is sent to AuthActivity and this activity
        // finishes. The notification extras are forwarded, defaulting to false, false and -1 when
        // absent.
        if (PatrolApp.getSession() == null ||
                PatrolApp.getSession().getUsername() == null) {
            boolean isCall = getIntent().getBooleanExtra("messageNotification", false);
            boolean chatList = getIntent().getBooleanExtra("chatList", false);
            int userId = getIntent().getIntExtra("userId", -1);
            Intent intent = new Intent(this, AuthActivity.class);
            intent.putExtra("messageNotification", isCall);
            intent.putExtra("chatList", chatList);
            intent.putExtra("userId", userId);
            startActivity(intent);
            finish();
        }
        // Live chat and traffic stay hidden when their remote config flags are off.
        if (!remoteConfig.getBoolean("livechat_enabled")) {
            rlLiveChat.setVisibility(View.GONE);
        }
        if (!remoteConfig.getBoolean("traffic_enabled")) {
            rlTraffic.setVisibility(View.GONE);
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(2);
        notificationManager.cancel(102);
        bindUserProfile();

        // The camera switch shows on when any one of the three camera types is enabled.
        boolean cameraChecked = AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("TrafficLight")
                || AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("Speed")
                || AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("YellowLine");
        swCamera.setChecked(cameraChecked);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSafeRouteEvent(SafeRouteEvent event) {
        pbNav.setVisibility(View.GONE);
        // Route results are only applied while the safe-way button is active. Results arriving
        // after it was turned off are dropped, though the progress bar is still hidden.
        if (ivSaveWayMap.isActivated()) {
            if (event.failed) {
                Toast.makeText(this, getString(R.string.safeWayFail), Toast.LENGTH_SHORT)
                        .show();
                clearNavigation(true);
                ivSaveWayMap.setActivated(false);
            } else {

                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

                for (int i = 0; i < event.routes.size(); i++) {
                    List<LatLng> currPoints = event.routes.get(i);

                    // Route 0 is drawn as the main line. Every other route uses routeInfo index 1,
                    // so routeInfo needs at least two entries whenever two or more routes arrive.
                    if (i == 0) {
                        drawRouteLine(currPoints, false, event.routeInfo.get(0));
                    } else {
                        drawRouteLine(currPoints, true, event.routeInfo.get(1));
                    }

                    // Bounds only ever take route 0's points. Adding them again on later
                    // iterations leaves the bounds unchanged.
                    if (!isFitDisabled) {
                        //build the bounds with the new polyline
                        for (LatLng point : event.routes.get(0)) {
                            boundsBuilder.include(point);
                        }
                    }
                }

                // One destination marker is reused across route results and only moved on later
                // ones.
                if (destinationMarker == null) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(event.destination);
                    destinationMarker = googleMap.addMarker(markerOptions);
                    Timber.e("mSafeWayDestinationMarker is null");
                } else {
                    Timber.e("mSafeWayDestinationMarker OK");
                    destinationMarker.setPosition(event.destination);
                }

                tvNavDistance.setText(event.routeInfo.get(0).distance);
                tvNavTime.setText(event.routeInfo.get(0).duration);
                tvNavDestination.setText(event.destinationName);

                if (!isFitDisabled) {
                    if (destinationMarker != null) {
                        destinationMarker.setPosition(event.destination);
                        boundsBuilder.include(destinationMarker.getPosition());
                    }
                    // userMarker must be non-null here. Together with the destination this gives
                    // the builder at least two points, so build() succeeds even with no routes.
                    boundsBuilder.include(userMarker.getPosition());

                    LatLngBounds bounds = boundsBuilder.build();

                    // The bottom 156 dp of the map is kept out of the fit, and 72 dp of edge
                    // padding keeps the route off the screen edges.
                    googleMap.setPadding(0, 0, 0, DisplayUtils.dpToPx(this, 156f));
                    animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtils.dpToPx(this, 72f)), true, 1000);
                }

                isNavigating = true;
                // Skipping the fit applies to one result only. The next route result fits the
                // camera again.
                isFitDisabled = false;
            }
        }
    }

    public void onSafeWayMapClick() {
        toggleSafeWay();
    }

    public void onSafeWaySwitch(CompoundButton compoundButton, boolean b) {
        // A trial gets the payment dialog and the switch turned off. With a valid payment an
        // active route is recomputed to the current destination, which needs destinationMarker to
        // be non-null.
        if (PatrolApp.getSession().getPayment().isTrial()) {
            showPaymentDialog(true);
            patrolSwitch.setChecked(false);
        } else if (PatrolApp.getSession().getPayment().isPayValid()) {
            patrolSwitch.isChecked();

            if (ivSaveWayMap.isActivated()) {
                clearNavigation(false);
                requestRoute(destinationMarker.getPosition(), null, null);
            }
        } else {
            showPaymentDialog(false);
            patrolSwitch.setChecked(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Map state goes into its own bundle under "mapData", the key it has to be read back from.
        Bundle mapViewBundle = new Bundle();
        mapFragment.onSaveInstanceState(mapViewBundle);
        outState.putBundle(
                "mapData",
                mapViewBundle
        );
        super.onSaveInstanceState(outState);
    }

    public void onSpeedClick(CompoundButton button, boolean isChecked) {
        // The layout transition is removed while the speed button changes, so the change isn't
        // animated. A fresh transition is then installed.
        rlRoot.setLayoutTransition(null);
        if (swAvgSpeed.isChecked()) {
            setupSpeedButton();
            tvSpeed.setText("...");
            PatrolApp.getEventBus().post(new SpeedRequestEvent(true));
        } else {
            setupSpeedButton();
            PatrolApp.getEventBus().post(new SpeedRequestEvent(false));
        }
        rlRoot.setLayoutTransition(new LayoutTransition());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSpeedEvent(SpeedEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(SpeedEvent.class);
        // Zero or negative speeds leave the last shown value on screen. The ring turns red only
        // above 130. Exactly 130 stays blue.
        if (event.speed > 0) {
            tvSpeed.setText(
                    String.valueOf(event.speed)
            );

            if (event.speed > 130) {
                ivSpeedRing.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.speed_red));
            } else {
                ivSpeedRing.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.speed_blue));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeedLimitEvent(SpeedLimitEvent event) {
        // Limits of 0 or 1 show no toast.
        if (event.speedLimit > 1) {
            Toast.makeText(this, "Ograni\u010denje brzine: " + String.valueOf(event.speedLimit) + " km/h", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        mapFragment.onStart();
        super.onStart();

        try {
            // Only on an outside start with a map and a location. A following camera is released
            // after 2000 ms before moving, and lastLocation is read again when the delayed move
            // runs.
            if (PatrolApp.wasInBackground && googleMap != null && lastLocation != null) {
                Timber.e("isAppStartFromOutside");
                if (!isCameraFollowing) {
                    Timber.e("isPatrolZoomed");
                    moveCameraTo(lastLocation.getLatitude(), lastLocation.getLongitude());
                } else {
                    ivReportPatrol.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isCameraFollowing = false;
                            moveCameraTo(lastLocation.getLatitude(), lastLocation.getLongitude());
                        }
                    }, 2000);
                }

            }

            EventBus.getDefault().register(this);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onStop() {
        if (googleMap != null) {
            // Zoom is saved only when the map exists. Preferences are saved before the activity
            // stops.
            AppPreferences.getInstance(getApplicationContext()).setLastZoom(googleMap.getCameraPosition().zoom);
        }

        AppPreferences.getInstance(getApplicationContext()).save();

        EventBus.getDefault().unregister(this);
        mapFragment.onStop();

        super.onStop();
    }


    public void onTerrainClick() {
        if (googleMap == null) return;

        // The button's activated state decides the map type: activated means satellite, otherwise
        // normal.
        ivTerrain.setActivated(!ivTerrain.isActivated());

        if (ivTerrain.isActivated()) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }

    }

    public void onTrackCurrentLocationClick() {
        // The same button has two roles. While picking a report position it cancels picking.
        // Otherwise it centers on the user.
        if (isCentering) {
            animateCamera(CameraUpdateFactory.zoomTo(currentZoom), true, 1000);
            isCentering = false;
            ivPatrolPosition.setVisibility(View.INVISIBLE);
            ivReportPatrol.setActivated(false);
            hideSimpleNotification();
            updateReportButtons();

            // A 200 ms fade on the report toast. One of its callbacks makes the toast invisible.
            YoYo.AnimationComposer fadeOut = YoYo.with(Techniques.FadeOut);
            fadeOut.withListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                    toastReport.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {

                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {

                }
            });
            fadeOut.duration(200L);
            fadeOut.playOn(toastReport);

        } else {
            centerOnUser();
        }
    }

    public void onTrafficClick(CompoundButton compoundButton, boolean isChecked) {
        if (googleMap != null) {
            googleMap.setTrafficEnabled(isChecked);
        }
        // The traffic preference is stored even when the map is not ready yet.
        AppPreferences.getInstance(this).setTrafficEnabled(isChecked);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadEvent(UnreadEvent event) {
        // A null hasUnread is ignored. Otherwise the value is stored so onResume shows the same
        // indicator state.
        if (event.hasUnread != null) {
            AppPreferences.getInstance(this).setHasUnreadMessages(event.hasUnread.booleanValue());
            if (event.hasUnread) {
                vUnreadIndicator.setVisibility(View.VISIBLE);
            } else {
                vUnreadIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCheck(UpdateCheckEvent event) {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Example: installed versionCode 40, latest 42. A minimum of 41 forces the update and
            // sets idleExpired. A minimum of 40 offers it as optional. With latest 40 nothing
            // opens.
            if (event.latestVersion > packageInfo.versionCode) {
                Intent intent = new Intent(this, UpdateActivity.class);
                intent.putExtra("package", event.packageName);
                if (event.minVersion > packageInfo.versionCode) {
                    PatrolApp.idleExpired = true;
                    intent.putExtra("mustUpdate", true);
                } else {
                    intent.putExtra("mustUpdate", false);
                }

                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves and refreshes the marker of the patrol with the same id. An update for a patrol that
     * has no marker is ignored.
     */
    private void updatePatrolMarker(Patrol updatedPatrol) {
        clearPatrolOverlays();

        for (Map.Entry<Marker, Patrol> entry : patrolMarkers.entrySet()) {
            if (entry.getValue().getId() == updatedPatrol.getId()) {
                Marker m = entry.getKey();
                m.setPosition(new LatLng(updatedPatrol.getLat(), updatedPatrol.getLng()));
                // A selected patrol has its details shown in both notification layouts, so those
                // are refilled instead of redrawing its icon.
                if (selectedPatrol != null && selectedPatrol.getId() == entry.getValue().getId()) {
                    fillPatrolLayout(updatedPatrol, rlNotificationUser);
                    fillPatrolLayout(updatedPatrol, rlNotificationAdmin);
                } else {
                    m.setIcon(createPatrolIcon(updatedPatrol));
                }
                // The stored Patrol is overwritten only after the layouts or icon have been built
                // from the new values.
                entry.getValue().copyValues(updatedPatrol);
                // A patrol whose probability falls to zero or below is taken off the map in the
                // same update.
                if (updatedPatrol.getProbability() <= 0) {
                    removePatrol(updatedPatrol.getId());
                    resetOverlays();
                }
                // Only the first marker with a matching id is handled. Stopping here also avoids
                // walking the map further after removePatrolById.
                break;
            }
        }
    }


    /**
     * Every marker is handled before the map is cleared, because clearing inside the loop would
     * break the iteration over keySet.
     */
    public void clearRemovableMarkers() {
        for (Marker marker : potentialPatrolMarkers.keySet()) {
            marker.remove();
        }
        potentialPatrolMarkers.clear();
    }

    protected void requestLocationPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                291);

    }

    public void unlockDrawer() {
        // 0 is DrawerLayout.LOCK_MODE_UNLOCKED.
        mDrawerLayout.setDrawerLockMode(0);
    }

    protected void setupMarkerClickListener() {
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker m) {
                // The zoom is recorded before any early return, so it is kept on every marker tap.
                currentZoom = googleMap.getCameraPosition().zoom;
                //samo info o patrolama?
                if (tutorialRunning) return false;
                // While navigation is showing, the tap is consumed and nothing gets selected.
                if (rlNavigation.getVisibility() == View.VISIBLE){
                    Timber.e("rlNavigation VISIBLE");
                    return true;
                }
                if (!onMarkerSelected(m)) {
                    return false;
                }
                return true;
            }
        });
    }

    //EVENTS
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdatePatrolEvent(UpdatePatrolEvent event){
        // An event carries either one patrol, which is saved and then updated, or a list that
        // replaces what is shown.
        if (event.getPatrol() != null) {
            PatrolApp.getPushRegistrar().updatePatrol(event.getPatrol());
            updatePatrolMarker(event.getPatrol());
        } else {
            setPatrolMarkers(event.getPatrolList());
        }
        PatrolApp.getEventBus().removeStickyEvent(UpdatePatrolEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePatrolProbabilityEvent(PatrolUpdateEvent event){
        onPositionChanged(event.getPatrolId(), event.getCounter());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdatePatrolsOnMap(UpdatePatrolsOnMapEvent o){
        // A user without payment data gets all patrols. Only a payment that reports show3Patrols
        // limits the list.
        refreshPatrols();
        PatrolApp.getEventBus().removeStickyEvent(UpdatePatrolsOnMapEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserDataUpdatedEvent(UserDataUpdatedEvent o){
        // Patrols holding the current user as owner or last confirmer get the fresh user object,
        // so the new profile data shows everywhere. Every stored patrol must have an owner, while
        // the last confirmer may be null.
        List<Patrol> patrols = PatrolApp.getPushRegistrar().getPatrols();
        for (int i = 0; i < patrols.size(); i++) {
            if (patrols.get(i).getOwner().getId() == PatrolApp.getSession().getId()) {
                patrols.get(i).setOwner(PatrolApp.getSession());
            }
        }

        for (int i = 0; i < patrols.size(); i++) {
            if (patrols.get(i).getLastConfirmedUser() != null && patrols.get(i).getLastConfirmedUser().getId() == PatrolApp.getSession().getId()) {
                patrols.get(i).setLastConfirmedUser(PatrolApp.getSession());
            }
        }
        bindUserProfile();
        PatrolApp.getEventBus().removeStickyEvent(UserDataUpdatedEvent.class);

    }

    protected void showGpsNotification() {
        gpsNotificationLayout.setVisibility(View.VISIBLE);
    }


    /**
     * All drawer entries share openDrawerAction, and the passed view tells which entry was used.
     */
    public void openAbout(View v) {
        openDrawerAction(v);
    }

    public void openCameras(View v) {
        openDrawerAction(v);
    }

    public void openLiveChat(View v) {
        openDrawerAction(v);
    }

    public void openMessages(View v) {
        openDrawerAction(v);
    }

    public void openPayment(View v) {
        openDrawerAction(v);
    }

    public void openPoints(View v) {
        openDrawerAction(v);
    }

    public void openRankList(View v) {
        openDrawerAction(v);
    }

    public void openSettings(View v) {
        openDrawerAction(v);
    }

    public void shareApp(View v) {
        openDrawerAction(v);
    }

    public void zoomInClick(){
        zoomCamera(true);
    }

    public void zoomOutClick(){
        zoomCamera(false);
    }

    public void showPendingMessage() {
        String message = AppPreferences.getInstance(getApplicationContext()).getNotificationMessage();
        if (message != null) {
            // The message is shown once. The stored message and title are cleared right after, and
            // notification 2 is cancelled.
            CustomDialog.showWithOkListener(AppPreferences.getInstance(getApplicationContext()).getNotificationTitle() + "\n\n" + message, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    dialog.dismiss();
                }
            }, this);
            AppPreferences.getInstance(getApplicationContext()).setNotificationMessage(null);
            AppPreferences.getInstance(getApplicationContext()).setNotificationTitle(null);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(2);
            }
        }
    }

    public void showRateDialog() {
        String message = AppPreferences.getInstance(getApplicationContext()).getRateMessage();
        if (message != null) {
            // The stored rate message is cleared whether the user accepts or cancels. Only
            // accepting clears the pending-rate flag.
            CustomDialog.showWithOkAndNo(getString(R.string.rate).toUpperCase() + "\n\n" + message,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            final String appPackageName = getPackageName();
                            try {
                                // The market: scheme opens the store app. When no activity handles
                                // it, the web store page is used instead.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                            AppPreferences.getInstance(getApplicationContext()).setRatePending(false);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    R.string.rate,
                    R.string.cancel,
                    this);
            AppPreferences.getInstance(getApplicationContext()).setRateMessage(null);
            // Notification 2 is also the one cancelled by showPendingMessage.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(2);
            }
        }
    }


    public void startTutorial(){
        tutorialRunning = true;

        // An existing nearestPatrol is reused, and the camera is then left where it is.
        if (nearestPatrol == null){
            // A patrol qualifies with probability 30 or more. Once lastLocation exists, it also
            // needs a value below 20000 from SphericalUtil.computeDistanceBetween. The last
            // qualifying patrol in HashMap order wins, so the pick is not necessarily the closest.
            // The stored last latitude and longitude must parse as floats.
            for (Patrol patrol : patrolMarkers.values()) {
                if (lastLocation == null) {
                    if (patrol.getProbability() >= 30)
                        nearestPatrol = patrol;
                } else if (patrol.getProbability() >= 30 && SphericalUtil.computeDistanceBetween(new LatLng(Float.parseFloat(AppPreferences.getInstance(this).getLastLatitude()), Float.parseFloat(AppPreferences.getInstance(this).getLastLongitude())), new LatLng(patrol.getLat(), patrol.getLng())) < 20000) {
                    nearestPatrol = patrol;
                }
            }
            // Without a match, the first stored patrol is used. That list must not be empty, and
            // getPayment must not be null when payment is enabled.
            if (nearestPatrol == null) {
                List<Patrol> stored = PatrolApp.getSession().isPaymentEnabled() && PatrolApp.getSession().getPayment().isPayValid()
                        ? PatrolApp.getPushRegistrar().getPatrols()
                        : PatrolApp.getPushRegistrar().getLimitedPatrols();
                // With no patrol around, a sample patrol at the user's last position stands in.
                nearestPatrol = stored.isEmpty() ? createTutorialPatrol() : stored.get(0);
            }

            if(googleMap != null) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(nearestPatrol.getLat(),
                        nearestPatrol.getLng()), 15));
            }
        }

        MaterialTapTargetPrompt tutorial1 = new MaterialTapTargetPrompt.Builder(this)
                .setTarget(R.id.ivReportPatrol)
                .setPrimaryText(getString(R.string.tutorial_add_title))
                .setBackgroundColour(ContextCompat.getColor(this, R.color.colorLightTutorialBlue))
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int number) {
                        // States 6 and 4 restyle the two buttons as confirm/cancel and fade in the
                        // report toast. tutorial2 undoes exactly these changes, so the two blocks
                        // must stay in step.
                        if(number == 6 || number == 4){
                            ivReportPatrol.setBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.text_green));
                            ivReportPatrol.setImageResource(R.drawable.ic_done);
                            ImageViewCompat.setImageTintList(ivReportPatrol, ContextCompat.getColorStateList(MainActivity.this, R.color.white));
                            ivTrackCurrentLocation.setBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.red_chat_bubble));
                            ivTrackCurrentLocation.setImageResource(R.drawable.ic_close);
                            ImageViewCompat.setImageTintList(ivTrackCurrentLocation, ContextCompat.getColorStateList(MainActivity.this, R.color.white));

                            //show report toast
                            toastReport.setVisibility(View.VISIBLE);
                            YoYo.AnimationComposer animator = YoYo.with(Techniques.FadeIn);
                            animator.duration(200L);
                            animator.playOn(toastReport);
                        }
                    }
                })
                .setSecondaryText(getString(R.string.tutorial_add_text))
                .create();

        MaterialTapTargetPrompt tutorial2 = new MaterialTapTargetPrompt.Builder(this)
                .setTarget(R.id.ivReportPatrol)
                .setPrimaryText(getString(R.string.tutorial_report_title))
                .setIdleAnimationEnabled(false)
                .setBackgroundColour(ContextCompat.getColor(this, R.color.colorLightTutorialBlue))
                .setSecondaryText(getString(R.string.tutorial_report_text))
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int number) {
                        // The buttons, the patrol pin and the toast go back to their normal look,
                        // and the camera returns to the tutorial patrol.
                        if(number == 6 || number == 4){
                            ivReportPatrol.setBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.colorLightBlue));
                            ivReportPatrol.setImageResource(R.drawable.siren);
                            ImageViewCompat.setImageTintList(ivReportPatrol, ContextCompat.getColorStateList(MainActivity.this, R.color.report_tint_selector));
                            ivTrackCurrentLocation.setBackgroundTintList(ContextCompat.getColorStateList(MainActivity.this, R.color.whiteFa));
                            ivTrackCurrentLocation.setImageResource(R.drawable.ic_my_location);
                            ImageViewCompat.setImageTintList(ivTrackCurrentLocation, ContextCompat.getColorStateList(MainActivity.this, R.color.fabs_tint_selector));
                            ivPatrolPosition.setVisibility(View.INVISIBLE);
                            ivPatrolPosition.setPadding(0,0,0,0);
                            toastReport.setVisibility(View.GONE);
                            if (googleMap != null) {
                                googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(nearestPatrol.getLat(),
                                        nearestPatrol.getLng())));
                            }
                        } else if (number == 2){
                            // State 2 shows the patrol pin lifted by a 320 dp bottom padding. The
                            // padding is reset to 0 above.
                            ivPatrolPosition.setVisibility(View.VISIBLE);
                            ivPatrolPosition.setPadding(0,0,0, DisplayUtils.dpToPx(MainActivity.this,320.0F));
                        }
                    }
                })
                .create();

        MaterialTapTargetPrompt tutorial3 = new MaterialTapTargetPrompt.Builder(this)
                .setTarget(R.id.center)
                .setBackgroundColour(ContextCompat.getColor(this, R.color.colorLightTutorialBlue))
                .setPrimaryText(getString(R.string.tutorial_patrol_title))
                .setFocalColour(ContextCompat.getColor(this, android.R.color.transparent))
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int number) {
                        if(number == 6 || number == 4){
                            // This shows the notification for the tutorial patrol with confirm and
                            // negate actions that do nothing.
                            showUserNotification(false,
                                    getResources().getString(R.string.confirm_patrol),
                                    getResources().getString(R.string.negate_patrol),
                                    nearestPatrol.getLastPatrolUser(),
                                    nearestPatrol,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                        }
                    }
                })
                .setSecondaryText(getString(R.string.tutorial_patrol_text))
                .create();

        // These prompts target views inside rlNotificationUser, which tutorial3 fills through
        // showUserNotification. That is why they run in a second sequence.
        MaterialTapTargetPrompt tutorial4 = new MaterialTapTargetPrompt.Builder(this)
                .setTarget(R.id.rlNotificationUser)
                .setBackgroundColour(ContextCompat.getColor(this, R.color.colorLightTutorialBlue))
                .setPromptBackground(new RectanglePromptBackground())
                .setPromptFocal(new RectanglePromptFocal())
                .setCaptureTouchEventOnFocal(true)
                .setIdleAnimationEnabled(true)
                .setPrimaryText(getString(R.string.tutorial_info_title))
                .setSecondaryText(getString(R.string.tutorial_into_text))
                .create();

        MaterialTapTargetPrompt tutorial5 = new MaterialTapTargetPrompt.Builder(this)
                .setTarget(R.id.tvConfirmPatrol)
                .setBackgroundColour(ContextCompat.getColor(this, R.color.colorLightTutorialBlue))
                .setPrimaryText(getString(R.string.tutorial_confirm_title))
                .setPromptBackground(new RectanglePromptBackground())
                .setPromptFocal(new RectanglePromptFocal())
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int number) {
                        if(number == 6 || number == 4){
                            // Ending the tutorial gives marker taps back to normal selection. It
                            // also clears nearestPatrol so a later run picks again.
                            tutorialRunning = false;
                            nearestPatrol = null;
                            resetOverlays();
                            // A location update is queued only when a fix exists and sharing is
                            // enabled.
                            if(lastLocation != null && AppPreferences.getInstance(getApplicationContext()).isLocationSharingEnabled()) {
                                PatrolApp.getInstance().getJobManager().addJobInBackground(new UpdateLocationJob(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
                            }
                            AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).setTutorialShown(true);
                            // The trial dialog appears only for a trial payment whose hoursSince
                            // value is -715 or lower. getPayment must not be null here.
                            if (hoursSince(PatrolApp.getSession().getPayment().getValidUntil()) <= -715 && PatrolApp.getSession().getPayment().isTrial()){
                                Timber.e(String.valueOf(hoursSince(PatrolApp.getSession().getPayment().getValidUntil())));
                                showTrialStartDialog();
                            }
                        }
                    }
                })
                .setSecondaryText(getString(R.string.tutorial_confirm_text))
                .create();

        // sequence_b is built first and is effectively final, so the end listener of the first
        // sequence can start it.
        MaterialTapTargetSequence sequence_b = new MaterialTapTargetSequence();
        sequence_b.addPrompt(tutorial4);
        sequence_b.addPrompt(tutorial5);
        sequence_b.setSequenceCompleteListener(new MaterialTapTargetSequence.SequenceCompleteListener() {
            @Override
            public void onSequenceComplete() {

            }
        });

        MaterialTapTargetSequence sequence = new MaterialTapTargetSequence();
        sequence.addPrompt(tutorial1);
        sequence.addPrompt(tutorial2);
        sequence.addPrompt(tutorial3);
        // Prompts 1 to 3 run first. Prompts 4 and 5 start only when they end.
        // The second part of the tutorial starts 500 ms after the first one ends.
        sequence.setSequenceCompleteListener(new DelayedCallback(this, sequence_b));

        sequence.show();
    }

    protected void enterReportMode() {
        resetSelection();
        hideUserNotifications();
        hideAdminNotifications();
        deselectPatrol();
        toastReport.setVisibility(View.VISIBLE);
        YoYo.AnimationComposer fadeIn = YoYo.with(Techniques.FadeIn);
        fadeIn.duration(200L);
        fadeIn.playOn(toastReport);
        ivPatrolPosition.setVisibility(View.VISIBLE);
        // This listener checks the distance only while isCentering is true, so camera moves
        // outside report mode never open the too-far dialog.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                isCameraReset = false;
                compassSuppressed = false;
                if (isCentering) {
                    LatLng center = getMapCenter();
                    // -1 means the map center is close enough to report from
                    int distance = getAddDistance(center.latitude, center.longitude);
                    if (distance != -1) {
                        showTooFarDialog(distance);
                    }
                }
            }
        });
    }

    public void startPulseAnimation() {
        // A running radius pulse is left alone, so repeated calls don't restart it.
        if (pulseRadiusAnimator.isRunning()) {
            return;
        }
        // Old listeners are dropped first so repeated starts don't stack update callbacks on the
        // same animator.
        pulseRadiusAnimator.removeAllUpdateListeners();
        pulseRadiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float animatedFraction = animator.getAnimatedFraction();
                Circle circle = pulseCircle;
                // pulseCircle can be absent, and updates are simply dropped until it exists.
                if (circle != null) {
                    // The animated fraction is scaled to 0..100, e.g. 0.25 gives 25.
                    circle.setRadius(animatedFraction * 100.0F);
                }
            }
        });
        pulseRadiusAnimator.start();
        // Unlike the radius animator, the color animator is restarted, so its cycle begins again
        // with each new pulse.
        if (pulseColorAnimator.isRunning()) {
            pulseColorAnimator.cancel();
        }
        pulseColorAnimator.removeAllUpdateListeners();
        pulseColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                Circle circle = pulseCircle;
                if (circle != null) {
                    circle.setFillColor(((Integer) animator.getAnimatedValue()).intValue());
                }
            }
        });
        pulseColorAnimator.start();
    }

    public void toggleTrackLocation() {
        ivTrackCurrentLocation.setActivated(!ivTrackCurrentLocation.isActivated());
        isFollowingLocation = ivTrackCurrentLocation.isActivated();
        // The compass sensor is only re-evaluated when it isn't idle.
        if (!compassSensorIdle) {
            updateCompassSensor();
        }
        // The drawable is tinted by hand here only on API 19 and below.
        if (Build.VERSION.SDK_INT <= 19) {
            if (ivTrackCurrentLocation.isActivated()) {
                ivTrackCurrentLocation.getDrawable()
                        .setColorFilter(ContextCompat.getColor(this, R.color.colorLightBlue), PorterDuff.Mode.SRC_IN);
            } else {
                ivTrackCurrentLocation.getDrawable().clearColorFilter();
            }
        }
        compassActive = false;
        flCompass.hide();
        AppPreferences.getInstance(getApplicationContext()).setTrackingLocation(isFollowingLocation);
        Location location = lastLocation;
        if (location != null) {
            if (isFollowingLocation) {
                // The request is recorded even while the map is being touched, but centering
                // happens here only when it isn't.
                centerRequested = true;
                if (!isMapTouched) {
                    animateToLocation(location.getLatitude(), lastLocation.getLongitude(), googleMap.getCameraPosition().zoom);
                }
            } else {
                // Leaving follow mode rebuilds the current camera position with 0 passed in and
                // animates to it over 1900 ms. resetBearing marks that this animation is running.
                resetBearing = true;
                CameraPosition.Builder positionBuilder = new CameraPosition.Builder(googleMap.getCameraPosition());
                positionBuilder.bearing(0.0F);
                animateCamera(CameraUpdateFactory.newCameraPosition(positionBuilder.build()), true, 1900);
            }
        }
    }

    public void updateReportButtons() {
        // An activated report button switches both buttons to the confirm (done) and cancel
        // (close) look. Otherwise they get the normal report and my-location look.
        if (ivReportPatrol.isActivated()) {
            ivReportPatrol.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.text_green));
            ivReportPatrol.setImageResource(R.drawable.ic_done);
            ImageViewCompat.setImageTintList(ivReportPatrol, ContextCompat.getColorStateList(this, R.color.white));
            ivTrackCurrentLocation.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.red_chat_bubble));
            ivTrackCurrentLocation.setImageResource(R.drawable.ic_close);
            ImageViewCompat.setImageTintList(ivTrackCurrentLocation, ContextCompat.getColorStateList(this, R.color.white));
        } else {
            ivReportPatrol.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorLightBlue));
            ivReportPatrol.setImageResource(R.drawable.siren);
            ImageViewCompat.setImageTintList(ivReportPatrol, ContextCompat.getColorStateList(this, R.color.report_tint_selector));
            ivTrackCurrentLocation.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.whiteFa));
            ivTrackCurrentLocation.setImageResource(R.drawable.ic_my_location);
            ImageViewCompat.setImageTintList(ivTrackCurrentLocation, ContextCompat.getColorStateList(this, R.color.fabs_tint_selector));
        }
    }

    public void onConfirmPatrolSuccess(Patrol patrol) {
        // Matches on patrol id and updates only the first marker found. The icon is built from the
        // incoming patrol before its values are copied into the stored one.
        for (Map.Entry<Marker, Patrol> entry : patrolMarkers.entrySet()) {
            if (entry.getValue().getId() == patrol.getId()) {
                entry.getKey().setIcon(getPatrolIcon(patrol));
                entry.getValue().copyValues(patrol);
                Toast.makeText(this, R.string.thanks_for_confirm, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    public void onNegatePatrolSuccess(Patrol patrol) {
        // A probability of 5 or less takes the patrol off the map before the loop runs. The loop
        // then finds no marker for that id, so no icon update or toast follows.
        if (patrol.getProbability() <= 5) {
            removePatrol(patrol.getId());
        }
        for (Map.Entry<Marker, Patrol> entry : patrolMarkers.entrySet()) {
            if (entry.getValue().getId() == patrol.getId()) {
                entry.getKey().setIcon(getPatrolIcon(patrol));
                entry.getValue().copyValues(patrol);
                Toast.makeText(this, R.string.thanks_for_negation, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    public void refreshMarkerIcons() {
        for (Marker marker : patrolMarkers.keySet()) {
            marker.setIcon(getPatrolIcon(patrolMarkers.get(marker)));
        }
        for (Marker marker : litePatrolMarkers.keySet()) {
            marker.setIcon(getLitePatrolIcon(litePatrolMarkers.get(marker)));
        }
        for (Marker marker : potentialPatrolMarkers.keySet()) {
            marker.setIcon(getPotentialPatrolIcon());
        }
        for (Marker marker : cameraMarkers.keySet()) {
            // Camera markers keep an icon only when zoomTier isn't 1 and the navigation panel
            // isn't showing. In every other case setVisible(false) is called on them.
            if (zoomTier != 1 && rlNavigation.getVisibility() != View.VISIBLE) {
                marker.setVisible(true);
                marker.setIcon(getCameraIcon(cameraMarkers.get(marker)));
            } else {
                marker.setVisible(false);
            }
        }
        for (Marker marker : pointMarkers.keySet()) {
            if (rlNavigation.getVisibility() != View.VISIBLE && zoomTier != 1) {
                marker.setVisible(true);
                marker.setIcon(getPointIcon());
            } else {
                marker.setVisible(false);
            }
        }
    }

    protected boolean hasLocationPermission() {
        // 0 is the value of PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    public void onPatrolUpdated(Patrol patrol) {
        showPatrol(patrol);
    }

    protected BitmapDescriptor getPointIcon() {
        // While navigating, points always use the small icon. Otherwise tiers 1 and 2 get the
        // small icon and tier 3 and above get the full one.
        if(rlNavigation.getVisibility() == View.VISIBLE) {
            return BitmapDescriptorFactory.fromResource(R.drawable.point_small);
        }
        return zoomTier < 3 ? BitmapDescriptorFactory.fromResource(R.drawable.point_small) : BitmapDescriptorFactory.fromResource(R.drawable.ic_points);
    }

    protected BitmapDescriptor getPotentialPatrolIcon() {
        if(rlNavigation.getVisibility() == View.VISIBLE) {
            return BitmapDescriptorFactory.fromResource(R.drawable.potential_patrol_small);
        }
        return (zoomTier < 3) ? BitmapDescriptorFactory.fromResource(R.drawable.potential_patrol_small) : BitmapDescriptorFactory.fromResource(R.drawable.patrol_potential);
    }

    protected BitmapDescriptor getNewPatrolIcon() {
        try {
            // Tier 1 gives the small icon, tier 2 the mid icon, and any other tier the full one.
            // If loading an icon throws, the full icon is the fallback.
            return zoomTier == 1
                    ? BitmapDescriptorFactory.fromResource(R.drawable.new_patrol_small)
                    : zoomTier == 2
                    ? BitmapDescriptorFactory.fromResource(R.drawable.new_patrol_mid)
                    : BitmapDescriptorFactory.fromResource(R.drawable.add_new_patrol);
        } catch (Exception e) {
            e.printStackTrace();
            return BitmapDescriptorFactory.fromResource(R.drawable.add_new_patrol);
        }
    }

    public void loadCameras() {
        // An empty cached list counts as not loaded, so a job is queued instead of drawing
        // nothing.
        if (PatrolApp.getPushRegistrar().getCameras().isEmpty()) {
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetCamerasJob());
        } else {
            onCamerasLoaded(PatrolApp.getPushRegistrar().getCameras());
        }
    }

    protected void onPotentialPatrolsToggled() {
        AppPreferences.getInstance(getApplicationContext()).setPotentialPatrolsEnabled(swPotPatrols.isChecked());
        // Turning the switch off saves the preference and calls clearRemovableMarkers instead of
        // drawing.
        if(swPotPatrols.isChecked()) onPotentialPatrolsLoaded(PatrolApp.getPushRegistrar().getPotentialPatrols());
        else clearRemovableMarkers();
    }

    protected void startReportPatrol() {
        if (lastLocation == null) {
            return;
        }
        isCentering = true;
        // The current zoom and follow state are stored before the camera moves to zoom 17 for
        // reporting.
        currentZoom = googleMap.getCameraPosition().zoom;
        autoCenter = isFollowingLocation;
        animateToLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 17f);
        // Follow mode is switched off after centering so location updates don't pull the camera
        // away while the user picks a spot.
        if (isFollowingLocation == true) {
            toggleTrackLocation();
        }
        enterReportMode();
    }

    protected void toggleSafeWay() {
        if(lastLocation == null) return;
        // Ignored while report mode is centering, or once initialized is set.
        if(isCentering || initialized) return;
        ivTrackCurrentLocation.setActivated(false);
        updateReportButtons();
        deselectPatrol();
        deselectCamera();
        hideAdminNotifications();
        hideUserNotifications();
        hideSimpleNotification();
        hideCameraNotification();

        // Both branches make the same GetRouteJob-tagged call with TagConstraint.ANY. In one case
        // navigation is then shown, in the other it is cleared and hidden.
        ivSaveWayMap.setActivated(!ivSaveWayMap.isActivated());
        if(ivSaveWayMap.isActivated()) {
            showNavigation();
            PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "GetRouteJob");
        } else {
            PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "GetRouteJob");
            clearNavigation(true);
            hideNavigation();
        }
    }

    protected void hideGpsNotification() {
        gpsNotificationLayout.setVisibility(View.GONE);
    }

    public void refreshRoute() {
        // When colorsSwapped is set, the alternate line is the one acted on instead of the main
        // route line.
        if(colorsSwapped && alternateRouteLine != null){
            alternateRouteLine.remove();
        } else if(routeLine != null) {
            routeLine.remove();
        }

        isNavigating = false;
        isFitDisabled = true;

        // Requires lastLocation and destinationMarker to be set. Neither is checked for null here.
        GetRouteJob routeJob = new GetRouteJob(
                new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()),
                destinationMarker.getPosition(), null, null, patrolSwitch.isChecked(),potentialPatrolSwitch.isChecked(), 0);
        PatrolApp.getInstance().getJobManager().addJobInBackground(routeJob);
    }

    public void clearPointMarkers() {
        if (googleMap == null) return;

        // Only the markers are touched here. pointMarkers keeps its entries, and displayPoints
        // clears the map before redrawing.
        for (Marker marker : pointMarkers.keySet()) {
            marker.remove();
        }
    }

    private void removePoint(int id) {
        PatrolApp.getPushRegistrar().removePoint(id);
        // After a removal, every point is redrawn from the registrar's list.
        displayPoints(PatrolApp.getPushRegistrar().getPoints());
    }

    private void showTooFarDialog(int distance) {
        // The dialog can't be cancelled, so the user has to press its button. The button
        // re-centers on the last location at the current zoom.
        CustomDialog.showWithOkListener(getString(R.string.cant_report_patrol_from_that_distance, formatDistance(distance)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (lastLocation != null) {
                            animateToLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), googleMap.getCameraPosition().zoom);
                        }
                        dialogInterface.dismiss();
                    }
                }, this).setCancelable(false);
    }

    public void displayPoints(List<PatrolPoint2> patrolPointList) {
        if (googleMap == null) return;
        // Points are drawn only for sessions with payment enabled and with points turned on.
        // Otherwise the method returns and markers already on the map stay.
        if (!PatrolApp.getSession().isPaymentEnabled()) return;
        if (!AppPreferences.getInstance(this).isPointsEnabled()) return;
        for (Marker marker : pointMarkers.keySet()) {
            marker.remove();
        }
        pointMarkers.clear();
        for (PatrolPoint2 patrolPoint : patrolPointList) {
            MarkerOptions markerOptions = createPointMarker(patrolPoint);
            pointMarkers.put(googleMap.addMarker(markerOptions), patrolPoint);
        }
    }

    public void displayPotentialPatrols(List<Patrol> patrolList) {
        if (googleMap == null) return;
        // clearRemovableMarkers runs first, even for an empty list.
        clearRemovableMarkers();
        for (Patrol patrol : patrolList) {
            MarkerOptions markerOptions = createPotentialPatrolMarker(patrol);
            potentialPatrolMarkers.put(googleMap.addMarker(markerOptions), patrol);
        }
    }

    public void onCamerasLoaded(List<Camera> cameras) {
        showCameras(cameras);
        Timber.e("DISPLAY CAMERAS");
    }

    public void onPatrolsLoaded(List<Patrol> patrols) {
        setPatrolMarkers(patrols);
    }

    public void onPatrolSelected(Patrol patrol) {
        showPatrol(patrol);
    }

    public void shareDynamicLink() {
        DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        // The session id goes into the promo path, so each user shares their own link.
        builder.setLink(Uri.parse("http://www.patrol-app.example/promo/" + String.valueOf(PatrolApp.getSession().getId())));
        builder.setDynamicLinkDomain("links.patrol-app.example");
        builder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.patrolapp").build());
        DynamicLink.IosParameters.Builder iosParameters = new DynamicLink.IosParameters.Builder("com.example.PatrolApp");
        iosParameters.setAppStoreId("APP_STORE_ID");
        builder.setIosParameters(iosParameters.build());
        DynamicLink.SocialMetaTagParameters.Builder socialParameters = new DynamicLink.SocialMetaTagParameters.Builder();
        socialParameters.setTitle(getString(R.string.app_name));
        socialParameters.setDescription(getString(R.string.appSubtitle));
        socialParameters.setImageUrl(Uri.parse("https://www.patrol-app.example/share.jpg"));
        builder.setSocialMetaTagParameters(socialParameters.build());
        Task<ShortDynamicLink> dynamicLinkTask = builder.buildShortDynamicLink();

        dynamicLinkTask.addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(Task<ShortDynamicLink> task) {
                // Only the short link goes into the share text. The second link is only logged.
                if (task.isSuccessful()) {
                    Uri shortLink = task.getResult().getShortLink();
                    Uri flowchartLink = task.getResult().getPreviewLink();

                    Timber.e(shortLink.toString());
                    Timber.e(flowchartLink.toString());

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.shareWithFriends)));
                } else {
                    task.getException().printStackTrace();
                    Timber.e("ERROR");
                }
            }
        });
        dynamicLinkTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void handleStartIntent(Intent intent) {
        Timber.e("startActivityFromIntentExtra");

        // The extras are checked one by one. One intent can open messages, live chat and a delayed
        // share or payment screen together.
        if (intent != null && intent.getBooleanExtra("messageNotification", false)) {
            Timber.e("BUNDLE_MESSAGE_NOTIFICATION");
            // chatList wins over userId. -1 stands for no particular user, and is also the default
            // when userId is missing.
            if (intent.getBooleanExtra("chatList", false)){
                openMessagesWith(Integer.valueOf(-1));
            }
            else if (intent.getIntExtra("userId", -1) != -1){
                openMessagesWith(Integer.valueOf(intent.getIntExtra("userId", -1)));
            }
            else openMessagesWith(Integer.valueOf(-1));
        }
        if (intent != null && intent.getBooleanExtra("liveChat", false)) {
            Timber.e("BUNDLE_LIVECHAT");
            startActivity(new Intent(this, LiveChatActivity.class));
        }
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("share")) {
            Timber.e(intent.getAction());
            // Sharing starts 1000 ms after this call, posted on the report button's view.
            ivReportPatrol.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Payment-enabled sessions share a generated promo link. Others share the
                    // fixed link and log a Share analytics event.
                    if (PatrolApp.getSession().isPaymentEnabled()) {
                        shareDynamicLink();
                    } else {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://patrol-app.example/share");
                        FirebaseAnalytics.getInstance(MainActivity.this).logEvent("Share", null);
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.shareWithFriends)));
                    }
                }
            }, 1000);
        }
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("payment")) {
            Timber.e(intent.getAction());
            ivReportPatrol.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The payment screen opens only if payment is still enabled when the delayed
                    // task runs.
                    if (PatrolApp.getSession().isPaymentEnabled()) {
                        Intent paymentIntent = new Intent(MainActivity.this, PaymentNewActivity.class);
                        startActivity(paymentIntent);
                    }
                }
            }, 1000);
        }
    }

    public void setWorkAddress(PatrolInfo patrol) {
        // The address is saved to preferences before the UI is updated, and the address panel is
        // then closed.
        AppPreferences.getInstance(this).saveWorkAddress(patrol);
        tvWorkAddress.setText(patrol.address);
        etAddress.setText("");
        rlWork.setTag(patrol);
        isAddingCamera = false;
        ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close));
        tvNavTitle.setText(getString(R.string.map_safe_way));
        rlHomeWork.setVisibility(View.VISIBLE);
        setAddressPanelVisible(false, false);
    }

    protected int getPatrolIconRes(Patrol patrol) {
        // Probability exactly 30 falls through to the last branch.
        if (patrol.getProbability() == 0) {
            return R.drawable.arrow_patrol;
        } else if (patrol.getProbability() < 30) {
            return R.drawable.arrow_patrol;
        } else if (patrol.getProbability() > 30) {
            return R.drawable.arrow_patrol;
        } else {
            return R.drawable.arrow_patrol;
        }
    }

    public MarkerOptions createPotentialPatrolMarker(Patrol patrol) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.zIndex(4.0F);
        markerOptions.flat(true);
        markerOptions.position(new LatLng(patrol.getLat(), patrol.getLng()));
        // Anchors the icon at its center (0.5, 0.5).
        markerOptions.anchor(0.5F, 0.5F);
        markerOptions.icon(getPotentialPatrolIcon());
        return markerOptions;
    }

    public void onPotentialPatrolsLoaded(List<Patrol> patrolList) {
        if (!swPotPatrols.isChecked()) {
            return;
        }
        // Users who have no valid payment, no trial and no "verified" role get the switch turned
        // off. The off state is saved, so it stays off on the next start.
        if (!PatrolApp.getSession().getPayment().isPayValid()
                && !PatrolApp.getSession().getPayment().isTrial()
                && !"verified".equalsIgnoreCase(PatrolApp.getSession().getRole())) {
            swPotPatrols.setChecked(false);
            AppPreferences.getInstance(getApplicationContext()).setPotentialPatrolsEnabled(false);
            return;
        }
        displayPotentialPatrols(patrolList);
    }

    public void onAddPatrolSuccess(Patrol patrol) {
        // The first marker whose patrol id is still 0 is taken as the local report this server
        // result belongs to.
        for (Map.Entry<Marker, Patrol> entry : patrolMarkers.entrySet()) {
            // the patrol added locally is still waiting for its server id
            if (entry.getValue().getId() != 0) {
                continue;
            }
            Marker marker = entry.getKey();
            if (selectedPatrol == null) {
                Timber.e("onAddPatrolSuccess == null");
                marker.setIcon(getPatrolIcon(patrol));
                marker.setPosition(new LatLng(patrol.getLat(), patrol.getLng()));
            } else if (patrol.getLat() == selectedPatrol.getLat() && patrol.getLng() == selectedPatrol.getLng()) {
                Timber.e("onAddPatrolSuccess 2");
                selectedPatrol.copyValues(patrol);
                fillPatrolLayout(patrol, rlNotificationUser);
                fillPatrolLayout(patrol, rlNotificationAdmin);
            }
            Timber.e("onAddPatrolSuccess 3");
            // put replaces the value for a key that is already in the map, so iterating the entry
            // set stays valid. The loop still breaks right after.
            patrolMarkers.put(marker, patrol);
            marker.setPosition(new LatLng(patrol.getLat(), patrol.getLng()));
            Toast.makeText(this, R.string.thanks_for_report, Toast.LENGTH_SHORT).show();
            return;
        }
        // The pending marker is gone when the markers were redrawn while the report was under
        // way; the reported patrol then gets a marker of its own.
        if (googleMap != null) {
            patrolMarkers.put(googleMap.addMarker(buildMarkerOptions(patrol)), patrol);
            Toast.makeText(this, R.string.thanks_for_report, Toast.LENGTH_SHORT).show();
        }
    }

    private void removePatrol(int id) {
        for (Map.Entry<Marker, Patrol> entry : patrolMarkers.entrySet()) {
            if (entry.getValue().getId() != id) {
                continue;
            }
            Marker marker = entry.getKey();
            marker.remove();
            // The loop breaks right after this removal, so iteration never goes on after the map
            // has changed.
            patrolMarkers.remove(marker);
            Patrol patrol = selectedPatrol;
            // A removed patrol that is still selected would leave a dangling selection, so both
            // selected fields are cleared.
            if (patrol != null && patrol.getId() == entry.getValue().getId()) {
                selectedPatrol = null;
                selectedMarker = null;
            }
            PatrolApp.getPushRegistrar().removePatrol(id);
            break;
        }
    }

    /**
     * The icon is chosen at build time, so it reflects the zoom tier and selection as they are at
     * that moment.
     */
    public MarkerOptions buildMarkerOptions(final Patrol patrol) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.zIndex(8.0f);
        markerOptions.flat(true);
        markerOptions.position(new LatLng(patrol.getLat(), patrol.getLng()));
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(getPatrolIcon(patrol));
        return markerOptions;
    }

    public void setAddressPanelVisible(boolean visible, boolean animate) {
        if (visible) {
            // animate matters only when showing the panel, where it hides the map chooser. Hiding
            // the panel always brings the chooser back.
            if (animate) rlChooseMap.setVisibility(View.GONE);
            rlHomeWork.setVisibility(View.GONE);
            rlAddressList.setVisibility(View.VISIBLE);
            tvHistory.setVisibility(View.VISIBLE);
        } else {
            rlChooseMap.setVisibility(View.VISIBLE);
            rlHomeWork.setVisibility(View.VISIBLE);
            tvHistory.setVisibility(View.GONE);
            rlAddressList.setVisibility(View.GONE);
        }
    }

    // Icon size follows the zoom tier, colour follows the patrol's probability
    protected BitmapDescriptor getPatrolIcon(Patrol patrol) {

        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_owner);

        try {

            // Tier sizes apply only when the navigation panel is hidden. While navigating, every
            // icon uses the small variant whatever the zoom tier.
            if (patrol.selected) {
                if(rlNavigation.getVisibility() == View.VISIBLE || zoomTier == 1)
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.new_patrol_small);
                else
                    if(zoomTier == 2)
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.new_patrol_mid);
                    else
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.add_new_patrol);
            } else {
                // Probability bands are 0 gray, 1 to 30 yellow, 31 to 80 orange, above 80 red. For
                // example, 45 gives orange and 81 gives red.
                if(rlNavigation.getVisibility() == View.VISIBLE || zoomTier == 1)
                    if(patrol.getProbability() == 0)
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_small);
                    else if (patrol.getProbability() <= 30)
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_small);
                    else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80)
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_small);
                    else
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_small);
                else if(zoomTier == 2)
                {
                    if(patrol.getProbability() == 0)
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_mid);
                    else if (patrol.getProbability() <= 30)
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_mid);
                    else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80)
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_mid);
                    else
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_mid);
                }
                else {
                    if(patrol.getOwner().getId() == PatrolApp.getSession().getId())
                    {
                        if(patrol.getProbability() == 0)
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_owner);
                        else
                        if (patrol.getProbability() <= 30 && patrol.getProbability() > 0)
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_owner);
                        else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80)
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_owner);
                        else
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_owner);
                    }
                    else {
                        // Other users' patrols at the large tier have no gray variant, so a
                        // probability of 0 shows yellow here.
                        if (patrol.getProbability() <= 30)
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol);
                        else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80)
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol);
                        else
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol);
                    }
                }
            }

            // The selected patrol's icon is applied last and overrides every tier and probability
            // choice above.
            if (selectedPatrol != null && patrol.getId() == selectedPatrol.getId()) {
                icon = getNewPatrolIcon();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return icon;
    }

    public void onPatrolRemoved(int patrolId) {
        // Notifications are closed only when the removed patrol is the one currently shown. The
        // marker is removed in every case.
        if (selectedPatrol != null && selectedPatrol.getId() == patrolId) {
            hideUserNotifications();
            hideAdminNotifications();
        }
        removePatrol(patrolId);
    }

    public void negatePatrol(Patrol selectedPatrol) {
        // The flag is set on the object before it is handed to the job, so the job receives the
        // patrol already marked.
        selectedPatrol.setNegatedByMe(true);
        PatrolApp.getInstance().getJobManager().addJobInBackground(new NegatePatrolJob(selectedPatrol));
    }

    private void confirmPatrolMove(final Patrol patrol, final Marker marker) {
        showSimpleNotification(
            getResources().getString(R.string.do_you_want_to_move_patrol_here),
            getResources().getString(R.string.move),
            getResources().getString(R.string.cancel),
            new View.OnClickListener() {
                @Override public void onClick(View v) {
                    LatLng latLng = getPatrolLatLng();

                    // A move beyond the allowed distance leaves the patrol where it was and only
                    // shows the error.
                    if (!isWithinMoveDistance(latLng.latitude, latLng.longitude, patrol.getLat(), patrol.getLng()))
                    {
                        showMoveDistanceError(patrol, marker);
                    }
                    else {
                        // Both buttons reset the same view state: the initialized flag, the hidden
                        // position pin, the layout transition and the rebuilt icon. Only
                        // confirming also stores the new position.
                        initialized = false;
                        ivPatrolPosition.setVisibility(View.INVISIBLE);
                        rlRoot.setLayoutTransition(new LayoutTransition());
                        marker.setPosition(latLng);
                        marker.setVisible(true);
                        marker.setIcon(createPatrolIcon(patrol));
                        updatePatrolPosition(patrol, latLng.latitude, latLng.longitude);
                        hideSimpleNotification();
                        hideCameraNotification();
                        Answers.getInstance().logCustom(new CustomEvent("Izvrsene akcije").putCustomAttribute("Akcija", "Premestanje"));
                    }
                }
            },
            new View.OnClickListener() {
                @Override public void onClick(View v) {
                    initialized = false;
                    marker.setVisible(true);
                    rlRoot.setLayoutTransition(new LayoutTransition());
                    ivPatrolPosition.setVisibility(View.INVISIBLE);
                    try {
                        // A failed icon rebuild is logged and does not stop the notifications from
                        // closing.
                        marker.setIcon(createPatrolIcon(patrol));
                    } catch (Exception e){
                        Crashlytics.logException(e);
                    }
                    hideSimpleNotification();
                    hideCameraNotification();
                }
            },
            false, true
        );
    }

    public void showMessage(String errorMessage)
    {
        // A null message falls back to the generic patrol update error text.
        if (errorMessage != null)
            CustomDialog.showText(errorMessage, this);
        else
            CustomDialog.showMessageRes(R.string.error_updating_patrol, this);
    }

    /**
     * Route lines and the navigation texts are always cleared. Markers and the camera reset happen
     * only when clearMarkers is true.
     */
    private void clearNavigation(boolean clearMarkers) {
        isNavigating = false;
        if (positionMarker != null && clearMarkers) { positionMarker.remove(); positionMarker = null; }
        if (destinationMarker != null && clearMarkers) { destinationMarker.remove(); destinationMarker = null; }
        if (routeLine != null) { routeLine.remove(); routeLine = null; }
        if (alternateRouteLine != null) { alternateRouteLine.remove(); alternateRouteLine = null; }
        if (googleMap != null && clearMarkers) {
            // Set before the switch is unchecked, so the flag already holds when anything reacting
            // to the switch runs.
            compassSuppressed = true;
            patrolSwitch.setChecked(false);

            CameraPosition.Builder newPos = new CameraPosition.Builder();
            // Needs lastLocation to be non-null whenever clearMarkers is true and the map exists.
            newPos.target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            newPos.tilt(0.0f);
            // Goes back to the stored zoom rather than the navigation zoom, over 1000 ms.
            newPos.zoom(currentZoom);
            animateCamera(CameraUpdateFactory.newCameraPosition(newPos.build()), true, 1000);
        }
        tvNavDestination.setText("");
        tvNavTime.setText("");
        tvNavDistance.setText("");
        colorsSwapped = false;
    }

    private void showActiveUsersCount(String activeUsersCount)
    {
        // Runs only while the panel is INVISIBLE, so calls made while it is showing or animating
        // are ignored.
        if (rlActiveUsers.getVisibility() == View.INVISIBLE)
        {
            // activeUsersCount must parse as an int. The same value picks the plural form and is
            // the end value of the counter.
            tvActiveUsersCount.setText(getResources().getQuantityString(R.plurals.activeUsersCount, Integer.parseInt(activeUsersCount)));

            int speedButtonDelay = 0;
            // If the speed panel is showing, it zooms out over 250 ms first, and the counter start
            // is pushed back 500 ms so the two do not overlap.
            if (rlSpeed.getVisibility() == View.VISIBLE)
            {
                speedButtonDelay = 500;
                YoYo.AnimationComposer speedComposer = YoYo.with(Techniques.ZoomOut);
                speedComposer.duration(250L);
                speedComposer.withListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                        super.onAnimationEnd(animator);
                        rlSpeed.setVisibility(View.INVISIBLE);
                    }
                });
                speedComposer.playOn(rlSpeed);
            }

            rlActiveUsers.setVisibility(View.VISIBLE);
            YoYo.AnimationComposer fabComposer = YoYo.with(Techniques.ZoomIn);
            fabComposer.duration(250L);
            fabComposer.playOn(fabActiveUsers);

            // The counter ticks from 0 up to the count over 2000 ms. For "12" the text runs 0, 1,
            // ... 12.
            ValueAnimator countAnimator = ValueAnimator.ofInt(0, Integer.parseInt(activeUsersCount));
            countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    int count = (Integer)animation.getAnimatedValue();
                    tvActiveUsers.setText(String.valueOf(count));
                }
            });
            countAnimator.setStartDelay(speedButtonDelay);
            countAnimator.setDuration(2000);
            countAnimator.start();

            // The text strip grows from 0 to 155 dp between 500 ms and 1000 ms after start. The
            // count label appears only once it is fully open.
            ValueAnimator widthAnimator = ValueAnimator.ofInt(0, DisplayUtils.dpToPx(this, 155.0f));
            widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int)animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = rlActiveUsersText.getLayoutParams();
                    params.width = animatedValue;
                    rlActiveUsersText.setLayoutParams(params);
                }
            });
            widthAnimator.setStartDelay(500);
            widthAnimator.setDuration(500);
            widthAnimator.start();
            // The listener is attached after start(), which still works because the start delay
            // has not elapsed yet.
            widthAnimator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    tvActiveUsersCount.setVisibility(View.VISIBLE);
                }
            });

            // This is a second animator in the same variable. The first one keeps running, and
            // this one collapses the strip between 4000 ms and 4500 ms.
            widthAnimator = ValueAnimator.ofInt(DisplayUtils.dpToPx(this, 155.0f), 0);
            widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int)animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = rlActiveUsersText.getLayoutParams();
                    params.width = animatedValue;
                    rlActiveUsersText.setLayoutParams(params);
                }
            });
            widthAnimator.setStartDelay(4000);
            widthAnimator.setDuration(500);
            widthAnimator.start();

            widthAnimator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    tvActiveUsersCount.setVisibility(View.INVISIBLE);
                }

                // After the collapse the button zooms out. The speed button is set up again only
                // if average speed is switched on, undoing the earlier hide.
                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    tvActiveUsers.setVisibility(View.INVISIBLE);

                    YoYo.AnimationComposer hideComposer = YoYo.with(Techniques.ZoomOut);
                    hideComposer.duration(250L);
                    hideComposer.withListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                        @Override public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                            super.onAnimationEnd(animator);
                            rlActiveUsers.setVisibility(View.INVISIBLE);
                            if (swAvgSpeed.isChecked()) setupSpeedButton();
                        }
                    });
                    hideComposer.playOn(fabActiveUsers);

                }
            });
        }
    }

    public void refreshNotifications(int id){
        // Both the user and admin layouts are refreshed, but only for the patrol currently
        // selected.
        if (selectedPatrol != null && selectedPatrol.getId() == id) {
            fillPatrolLayout(selectedPatrol, rlNotificationUser);
            fillPatrolLayout(selectedPatrol, rlNotificationAdmin);
        }
    }

    public Patrol createPatrol() {
        // Owner comes from the current session and the creation date is now. Every other field
        // keeps its Patrol default.
        Patrol newPatrol = new Patrol();
        newPatrol.setOwner(PatrolApp.getSession());
        newPatrol.setDateCreated(new Date());
        return newPatrol;
    }


    /**
     * googleMap is assigned first because setPatrolMarkers and the other map helpers return early
     * while it is null. Float.parseFloat throws NumberFormatException if the stored latitude or
     * longitude is not numeric.
     */
    @Override
    public void onMapReady(GoogleMap map) {

        googleMap = map;

        centerOnLocation();

        // The last stored position is missing until the first fix has been saved.
        if (AppPreferences.getInstance(this).getLastLatitude() != null && AppPreferences.getInstance(this).getLastLongitude() != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Float.parseFloat(AppPreferences.getInstance(this).getLastLatitude()), Float.parseFloat(AppPreferences.getInstance(this).getLastLongitude())), AppPreferences.getInstance(this).getLastZoom()));
        }

        PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "CheckUpdateJob");
        PatrolApp.getInstance().getJobManager().addJobInBackground(new CheckUpdateJob());
        PatrolApp.getInstance().getJobManager().addJobInBackground(new StartupSyncJob());

        // A null payment falls through to the full patrol list; only show3Patrols() selects the
        // limited list.
        if (PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().show3Patrols()) {
            setPatrolMarkers(PatrolApp.getPushRegistrar().getLimitedPatrols());
        } else {
            setPatrolMarkers(PatrolApp.getPushRegistrar().getPatrols());
        }

        setupMapData();
        setupMarkerClickListener();

        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.setMinZoomPreference(6f);
        googleMap.setMaxZoomPreference(18f);

        setNightMode(AppPreferences.getInstance(getApplicationContext()).isNightMode());

        if (AppPreferences.getInstance(getApplicationContext()).isTrackingLocation()) {
            isCameraDialogShown = true;
            ivTrackCurrentLocation.setActivated(true);
        } else {
            moveToLastKnownLocation();
        }

        boolean traffic = AppPreferences.getInstance(this).isTrafficEnabled();

        googleMap.setTrafficEnabled(traffic);
        swTraffic.setChecked(traffic);

        // Runs only while no nearest patrol is set. Each qualifying patrol overwrites the previous
        // one, so the last match in HashMap iteration order is kept. Without lastLocation the only
        // test is probability >= 30. With lastLocation, the saved preference coordinates are used,
        // not lastLocation itself.
        if (tutorialRunning && nearestPatrol == null) {

            for (Patrol patrol : patrolMarkers.values()) {
                if (lastLocation == null) {
                    if (patrol.getProbability() >= 30) {
                        nearestPatrol = patrol;
                    }
                } else if (patrol.getProbability() >= 30 && SphericalUtil.computeDistanceBetween(new LatLng(Float.parseFloat(AppPreferences.getInstance(this).getLastLatitude()), Float.parseFloat(AppPreferences.getInstance(this).getLastLongitude())), new LatLng(patrol.getLat(), patrol.getLng())) < 30000) {
                    nearestPatrol = patrol;
                }
            }

            // The fallback takes element 0 of the full or the limited list, so that list must not
            // be empty here.
            if (nearestPatrol == null) {
                List<Patrol> stored = PatrolApp.getSession().isPaymentEnabled() && PatrolApp.getSession().getPayment().isPayValid()
                        ? PatrolApp.getPushRegistrar().getPatrols()
                        : PatrolApp.getPushRegistrar().getLimitedPatrols();
                nearestPatrol = stored.isEmpty() ? createTutorialPatrol() : stored.get(0);
            }
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(nearestPatrol.getLat(), nearestPatrol.getLng()), 15f));
        }

        googleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {

            @Override
            public void onMapLongClick(LatLng latLng) {
                defaultZoom = googleMap.getCameraPosition().zoom - 1f;
                animateCamera(CameraUpdateFactory.zoomTo(defaultZoom), true, 250);
            }
        });

        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // Clicks do nothing while centering or once initialized is set. An open patrol,
                // notification panel or camera is closed first, and the controls toggle only when
                // nothing is open.
                if (isCentering || initialized) {
                    return;
                }
                if (selectedPatrol != null) {
                    resetOverlays();
                } else if (rlNotificationUser.getVisibility() == View.VISIBLE || rlNotificationAdmin.getVisibility() == View.VISIBLE
                        || rlNotificationUserLand.getVisibility() == View.VISIBLE || rlNotificationAdminLand.getVisibility() == View.VISIBLE) {
                    resetOverlays();
                } else if (selectedCamera != null) {
                    resetOverlays();
                } else {
                    toggleMapControls();
                }

            }
        });

        googleMap.setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline) {
                // The clicked polyline must carry a Pair with an Integer first and a RouteInfo
                // second, otherwise the casts throw ClassCastException.
                Pair pair = (Pair) polyline.getTag();

                // Route 0 puts routeLine above alternateRouteLine, with width 10 over 9. Any other index
                // reverses the colors and widths. colorsSwapped is only ever set to true here.
                if (((Integer) pair.first).equals(0)) {
                    if (ivNightMode.isActivated()) {
                        routeLine.setColor(ContextCompat.getColor(MainActivity.this, R.color.colorLightTutorialBlue));
                        alternateRouteLine.setColor(ContextCompat.getColor(MainActivity.this, R.color.divider_gray));
                    } else {
                        routeLine.setColor(ContextCompat.getColor(MainActivity.this, R.color.colorLightBlue));
                        alternateRouteLine.setColor(ContextCompat.getColor(MainActivity.this, R.color.divider_gray));
                    }

                    routeLine.setWidth(10f);
                    alternateRouteLine.setWidth(9f);
                } else {
                    if (ivNightMode.isActivated()) {
                        alternateRouteLine.setColor(ContextCompat.getColor(MainActivity.this, R.color.colorLightBlue));
                        routeLine.setColor(ContextCompat.getColor(MainActivity.this, R.color.divider_gray));
                    } else {
                        alternateRouteLine.setColor(ContextCompat.getColor(MainActivity.this, R.color.colorLightTutorialBlue));
                        routeLine.setColor(ContextCompat.getColor(MainActivity.this, R.color.divider_gray));
                    }

                    routeLine.setWidth(9f);
                    alternateRouteLine.setWidth(10f);

                    colorsSwapped = true;
                }

                tvNavDistance.setText(((RouteInfo) pair.second).distance);
                tvNavTime.setText(((RouteInfo) pair.second).duration);
            }
        });

        googleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {

                float z = googleMap.getCameraPosition().zoom;

                final float bearing = googleMap.getCameraPosition().bearing;

                // updateZoomTier runs only when the tier actually changes, not on every camera
                // move. The bounds are z <= 10 for tier 1, 10 < z <= 12 for tier 2 and z > 12 for
                // tier 3. For example, z = 11.5 gives tier 2 and z = 12.01 gives tier 3.
                if (z <= 10 && zoomTier != 1) {
                    zoomTier = 1;
                    refreshMarkerIcons();
                } else if (z > 10 && z <= 12 && zoomTier != 2) {
                    zoomTier = 2;
                    refreshMarkerIcons();
                } else if (z > 12 && zoomTier != 3) {
                    zoomTier = 3;
                    refreshMarkerIcons();
                }

                for (final Marker marker : patrolMarkers.keySet()) {
                    marker.setRotation(bearing);
                }

                // The compass is handled only between a move start and the following idle, and
                // only when neither navigating nor tracking location. It is shown once per
                // rotation, stays hidden while compassSuppressed is set, and hides again when the
                // bearing returns to 0.
                if (isCameraReset && !isNavigating && !ivTrackCurrentLocation.isActivated()) {
                    if (googleMap.getCameraPosition().bearing != 0) {

                        if (!compassShown && !compassSuppressed) {

                            if (!mapControlsShown) {
                                toggleMapControls();
                            }

                            compassShown = true;
                            flCompass.show();
                        }

                        flCompass.setRotation(bearing);

                    } else {
                        compassShown = false;
                        flCompass.hide();
                    }
                }
            }
        });

        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                isCameraReset = false;
                compassSuppressed = false;
            }
        });

        googleMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {

            @Override
            public void onCameraMoveStarted(int reason) {

                // Any move start marks the camera as moved until the next idle. Only a user
                // gesture while following location turns tracking off and saves that choice. Moves
                // started by following or by zoomCamera are skipped once through cameraFollowing
                // and animationStarted, and both flags are cleared after every start.
                isCameraReset = true;

                if (isFollowingLocation && !cameraFollowing && !animationStarted) {
                    if (reason == REASON_GESTURE) {
                        ivTrackCurrentLocation.setActivated(false);
                        AppPreferences.getInstance(getApplicationContext()).setTrackingLocation(false);

                        isFollowingLocation = false;
                        isCameraReset = true;
                    }
                }
                cameraFollowing = false;
                animationStarted = false;
            }
        });

        if (AppPreferences.getInstance(getApplicationContext()).isPotentialPatrolsEnabled()) {
            swPotPatrols.setChecked(true);
        }

        PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "GetPotentialPatrols");
        PatrolApp.getInstance().getJobManager().addJobInBackground(new GetPotentialPatrolsJob());

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
    }

    /**
     * Registers the patrol with the push registrar before drawing it, and the new marker is
     * tracked so later rebuilds remove it.
     */
    public void addPatrol(Patrol patrol) {

        PatrolApp.getPushRegistrar().addPatrol(patrol);

        MarkerOptions options = buildMarkerOptions(patrol);
        Marker marker = googleMap.addMarker(options);

        patrolMarkers.put(marker, patrol);
    }

    /**
     * Sets animationStarted so the move-start callback for this zoom does not cancel location
     * following. The pulse animator is paused only on Lollipop and newer. A step of one level is
     * stored in the shared defaultZoom before animating.
     */
    private void zoomCamera(boolean zoomIn) {
        if (googleMap == null)
            return;
        animationStarted = true;

        if (gpsPulseAnimator != null && gpsPulseAnimator.isRunning() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gpsPulseAnimator.pause();
        }

        if (zoomIn) {
            defaultZoom = (googleMap.getCameraPosition().zoom) + 1f;
            animateCamera(CameraUpdateFactory.zoomTo(defaultZoom), true, 250);
        } else {
            defaultZoom = (googleMap.getCameraPosition().zoom) - 1f;
            animateCamera(CameraUpdateFactory.zoomTo(defaultZoom), true, 250);
        }
    }

    /**
     * Does nothing until the map is ready. Otherwise it removes every old marker, clears the
     * selection and rebuilds from the list, skipping patrols with probability <= 0. If several
     * patrols are flagged as selected, the last one becomes selectedMarker and selectedPatrol.
     */
    public void setPatrolMarkers(List<Patrol> patrols) {

        if (googleMap == null) return;
        for (Marker marker : patrolMarkers.keySet()) {
            marker.remove();
        }
        patrolMarkers.clear();
        selectedMarker = null;
        selectedPatrol = null;

        for (Patrol patrol : patrols) {
            if (patrol.getProbability() > 0) {
                if (patrol.selected) {
                    MarkerOptions options = buildMarkerOptions(patrol);
                    selectedMarker = googleMap.addMarker(options);
                    selectedPatrol = patrol;
                    patrolMarkers.put(selectedMarker, patrol);
                } else {
                    MarkerOptions options = buildMarkerOptions(patrol);
                    Marker marker = googleMap.addMarker(options);
                    patrolMarkers.put(marker, patrol);
                }
            }
        }
    }

    /**
     * Picks the icon from zoomTier and probability. While navigation is showing, or at tier 1,
     * small icons are used; tier 2 uses mid icons; tier 3 uses owner icons for the session user's
     * own patrols. The bands are 0 gray, up to 30 yellow, 31 to 80 orange, and above 80 red. For
     * example, probability 45 at zoom 11 gives orange_patrol_mid. Any exception, such as a patrol
     * with no owner, leaves the gray owner icon.
     */
    protected BitmapDescriptor createPatrolIcon(Patrol patrol) {

        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_owner);

        try {
            if (rlNavigation.getVisibility() != View.VISIBLE && zoomTier != 1) {

                if (zoomTier == 2) {

                    if (patrol.getProbability() == 0) {
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_mid);
                    } else if (patrol.getProbability() <= 30) {
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_mid);
                    } else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80) {
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_mid);
                    } else icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_mid);

                } else {

                    if (patrol.getOwner().getId() == PatrolApp.getSession().getId()) {

                        if (patrol.getProbability() == 0) {
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_owner);
                        } else if (patrol.getProbability() <= 30 && patrol.getProbability() > 0) {
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_owner);
                        } else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80) {
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_owner);
                        } else {
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_owner);
                        }

                    } else {

                        // Other users' patrols have no gray case here, so probability 0 (or below)
                        // falls into the yellow band.
                        if (patrol.getProbability() <= 30) {
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol);
                        } else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80) {
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol);
                        } else {
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol);
                        }
                    }
                }

            } else {

                if (patrol.getProbability() == 0) {
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_small);
                } else if (patrol.getProbability() <= 30) {
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_small);
                } else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80) {
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_small);
                } else {
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_small);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Same rebuild pattern as setPatrolMarkers: all old potential markers are removed, and only
     * points with probability > 0 are drawn.
     */
    public void setPotentialPatrolMarkers(List<PatrolPoint> patrols) {
        if (googleMap == null) return;
        for (Marker marker : litePatrolMarkers.keySet()) {
            marker.remove();
        }
        litePatrolMarkers.clear();

        for (PatrolPoint patrol : patrols) {
            if (patrol.getProbability() > 0) {
                MarkerOptions options = createPotentialPatrolMarker(patrol);
                Marker marker = googleMap.addMarker(options);
                litePatrolMarkers.put(marker, patrol);
            }
        }
    }

    /**
     * Returns null when the type is not Speed, YellowLine or TrafficLight, or when that type is
     * turned off in preferences, so callers must handle null. The type string comparison is
     * case-sensitive.
     */
    public MarkerOptions createCameraMarker(Camera camera) {

        if (camera.getCameraType().equals("Speed") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("Speed")) {

            MarkerOptions target = new MarkerOptions();
            target.zIndex(3f);
            target.position(new LatLng(camera.getLatitude(), camera.getLongitude()));
            target.anchor(0.44f, 0.73f);
            target.icon(getCameraIcon(camera));
            if (zoomTier == 1) {
                target.visible(false);
            }
            return target;

        } else if (camera.getCameraType().equals("YellowLine") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("YellowLine")) {

            MarkerOptions target = new MarkerOptions();
            target.zIndex(3f);
            target.position(new LatLng(camera.getLatitude(), camera.getLongitude()));
            target.anchor(0.44f, 0.73f);
            target.icon(getCameraIcon(camera));
            if (zoomTier == 1) {
                target.visible(false);
            }
            return target;

        } else if (camera.getCameraType().equals("TrafficLight") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("TrafficLight")) {

            MarkerOptions target = new MarkerOptions();
            target.zIndex(3f);
            target.position(new LatLng(camera.getLatitude(), camera.getLongitude()));
            target.anchor(0.44f, 0.73f);
            target.icon(getCameraIcon(camera));
            if (zoomTier == 1) {
                target.visible(false);
            }
            return target;

        }
        return null;
    }

    public MarkerOptions createPotentialPatrolMarker(PatrolPoint patrol) {
        MarkerOptions target = new MarkerOptions();
        target.zIndex(8f);
        target.flat(true);
        target.position(new LatLng(patrol.getLat(), patrol.getLng()));
        target.anchor(0.5f, 0.5f);
        target.icon(getLitePatrolIcon(patrol));
        return target;
    }

    /**
     * Does nothing until both user panels are bound. Exactly one of them is made visible: the
     * portrait-style panel in portrait layout or in multi-window mode, otherwise the landscape one.
     */
    private void updateNotificationLayout(boolean animation) {
        if (rlNotificationUser != null && rlNotificationUserLand != null) {
            if (portraitLayout || isInMultiWindow) {
                rlNotificationUser.setVisibility(View.VISIBLE);
                rlNotificationUserLand.setVisibility(View.GONE);

                if (animation) {
                    YoYo.AnimationComposer animator = YoYo.with(Techniques.SlideInDown);
                    animator.duration(250L);
                    animator.playOn(rlNotificationUser);
                }
            } else {
                rlNotificationUser.setVisibility(View.GONE);
                rlNotificationUserLand.setVisibility(View.VISIBLE);

                if (animation) {
                    YoYo.AnimationComposer animator = YoYo.with(Techniques.SlideInDown);
                    animator.duration(250L);
                    animator.playOn(rlNotificationUserLand);
                }
            }
        }

    }

    /**
     * A null message falls back to the generic patrol error string.
     */
    public void showErrorDialog(String msg) {

        if (msg != null) {
            CustomDialog.showText(msg, this);
        } else {
            CustomDialog.showMessageRes(R.string.error_negating_patrol, this);
        }

    }

    /**
     * Refreshes both panels only when the id matches the selected patrol; any other id is ignored.
     */
    public void updateSelectedPatrol(int patrolId) {

        if (selectedPatrol != null && selectedPatrol.getId() == patrolId) {

            fillPatrolLayout(selectedPatrol, rlNotificationUser);
            fillPatrolLayout(selectedPatrol, rlNotificationAdmin);

            return;
        }

    }

    /**
     * Clamps the saved zoom to at least 10. For example, a saved 7 becomes 10 while 14 stays 14.
     * The animation lasts 1000 ms.
     */
    protected void moveCameraTo(double lat, double lng) {

        float zoom = AppPreferences.getInstance(getApplicationContext()).getLastZoom();

        if (zoom < 10) {
            zoom = 10;
        }

        animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom), false, 1000);
    }

    /**
     * isTrial only chooses the text; the positive button always opens PaymentNewActivity.
     */
    private void showPaymentDialog(boolean isTrial) {
        CustomDialog.showWithOkAndNo(isTrial ? getString(R.string.safeWayPayTrial) : getString(R.string.safeWayPay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, R.string.pay, R.string.cancel, this);
    }

    /**
     * The day and night markers differ only in icon.
     */
    protected MarkerOptions createUserLocationMarker(Location location) {
        MarkerOptions circle = new MarkerOptions();
        circle.anchor(0.5f, 0.5f);

        if (AppPreferences.getInstance(getApplicationContext()).isNightMode()) {
            circle.zIndex(6f);
            circle.position(new LatLng(location.getLatitude(), location.getLongitude()));
            circle.flat(true);
            circle.icon(BitmapDescriptorFactory.fromResource(R.drawable.user_location_night));
        } else {
            circle.zIndex(6f);
            circle.position(new LatLng(location.getLatitude(), location.getLongitude()));
            circle.flat(true);
            circle.icon(BitmapDescriptorFactory.fromResource(R.drawable.user_location));
        }

        return circle;
    }

    /**
     * The address must not be null. It is saved before the panel is reset, and addressEditing is
     * cleared so the close icon and title return to their default state.
     */
    public void setHomeAddress(PatrolInfo address) {

        AppPreferences.getInstance(this).saveHomeAddress(address);

        tvHomeAddress.setText(address.address);
        rlHome.setTag(address);

        addressEditing = false;
        etAddress.setText("");
        ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close));
        tvNavTitle.setText(getString(R.string.map_safe_way));
        rlHomeWork.setVisibility(View.VISIBLE);

        setAddressPanelVisible(false, false);
    }

    /**
     * Only the latitude and longitude of location are read; its accuracy is not used.
     */
    protected CircleOptions createAccuracyCircle(Location location) {

        CircleOptions circle = new CircleOptions();

        if (AppPreferences.getInstance(this).isNightMode()) {
            circle.center(new LatLng(location.getLatitude(), location.getLongitude()));
            circle.radius(100.0);
            circle.strokeColor(Color.TRANSPARENT);
            circle.fillColor(0x9921CDE7);
            circle.strokeWidth(5f);
        } else {
            circle.center(new LatLng(location.getLatitude(), location.getLongitude()));
            circle.radius(100.0);
            circle.strokeColor(Color.TRANSPARENT);
            circle.fillColor(0x99212A49);
            circle.strokeWidth(5f);
        }

        return circle;
    }


    /**
     * Handles a map marker tap and returns true when the tap was consumed. Tapping the marker that
     * is already selected returns false. While isCentering or initialized is set, taps fall
     * through unhandled, because startPatrolMove sets initialized for the whole move.
     */
    protected boolean onMarkerSelected(final Marker marker) {
        if (selectedMarker == marker || navigationMarker == marker) {
            return false;
        }

        // The old route and camera selection are cleared before the lookup, so a tap on any other
        // marker drops the previous camera highlight.
        clearRoute();
        clearSelectedCameras();
        selectedCamera = cameraMarkers.get(marker);
        if (selectedCamera != null && !isCentering && !initialized) {
            navigationMarker = marker;
            selectedCamera.selected = true;
            hideAdminNotifications();
            hideUserNotifications();
            deselectPatrol();

            // Any type other than "TrafficLight" or "Speed" is labelled as a yellow line camera.
            String type = selectedCamera.getCameraType().equals("TrafficLight") ? getString(R.string.semaphore_camera) : selectedCamera.getCameraType().equals("Speed") ? getString(R.string.speed_camera) : getString(R.string.yellow_line_camera);

            // Below zoom 12 the camera zooms in to 14. At 12 or more it only pans and keeps the
            // user's zoom.
            if (currentZoom < 12f) {
                animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), 14f), true, 1000);
            } else
                animateCamera(CameraUpdateFactory.newLatLng(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude)), true, 1000);

            if (navigationMarker != null)
                refreshSelectionState();

            try {
                Timber.e(PatrolApp.getObjectMapper().writeValueAsString(selectedCamera));

            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            // The local confirmed/negated flag is set before the job is queued. The last two
            // arguments pass the current flags, so the buttons reflect an earlier choice.
            showCameraNotification(type, getString(R.string.confirm_patrol), getString(R.string.negate_patrol), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCamera.setConfirmedByMe(true);
                    PatrolApp.getInstance().getJobManager().addJobInBackground(new ConfirmCameraJob(selectedCamera));
                    deselectCamera();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCamera.setNegatedByMe(true);
                    PatrolApp.getInstance().getJobManager().addJobInBackground(new NegateCameraJob(selectedCamera));
                    deselectCamera();
                }
            }, true, selectedCamera.isConfirmedByMe(), selectedCamera.isNegatedByMe());
            return true;
        }

        else if (!isCentering && !initialized) {
            // Restores the normal icon of the previously selected patrol or camera before a new
            // selection is made.
            if (selectedMarker != null && selectedPatrol != null) {
                try {
                    selectedMarker.setIcon(createPatrolIcon(selectedPatrol));
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }

                if (userMarker != null && marker.getPosition().equals(userMarker.getPosition()))
                    resetOverlays();
            }
            if (navigationMarker != null && selectedCamera != null) {
                try {
                    navigationMarker.setIcon(getCameraIcon(selectedCamera));
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }

                if (userMarker != null && marker.getPosition().equals(userMarker.getPosition()))
                    resetOverlays();
            }

            Patrol potentialPatrol = potentialPatrolMarkers.get(marker);
            if (potentialPatrol != null && !isCentering && !initialized) {
                hideAdminNotifications();
                hideUserNotifications();
                hideSimpleNotification();
                hideCameraNotification();
                Toast.makeText(this, getString(R.string.potential_patrol), Toast.LENGTH_SHORT).show();
                return true;
            }

            PatrolPoint litePatrol = litePatrolMarkers.get(marker);
            if (litePatrol != null && !isCentering && !initialized) {
                hideAdminNotifications();
                hideUserNotifications();
                hideSimpleNotification();
                hideCameraNotification();
                Toast.makeText(this, getString(R.string.lite_patrol), Toast.LENGTH_SHORT).show();
                return true;
            }

            PatrolPoint2 point = pointMarkers.get(marker);
            if (point != null && !isCentering && !initialized) {
                hideAdminNotifications();
                hideUserNotifications();
                hideSimpleNotification();
                hideCameraNotification();
                Toast.makeText(this, getString(R.string.points), Toast.LENGTH_SHORT).show();
                return true;
            }

            // For a marker that is not in patrolMarkers, get returns null and the dereference
            // throws. The catch leaves selectedPatrol null, so the method ends with false.
            try {
                selectedPatrol = patrolMarkers.get(marker);
                patrolMarkers.get(marker).selected = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (selectedPatrol != null && !isCentering && !initialized) {
                selectedMarker = marker;
                ivTrackCurrentLocation.setActivated(false);
                deselectCamera();

                if (currentZoom < 12f) {
                    animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), 14f), true, 1000);
                } else
                    animateCamera(CameraUpdateFactory.newLatLng(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude)), true, 1000);

                if (selectedMarker != null)
                    refreshSelectionState();

                // Owners get move and delete actions, admins get confirm, delete, move and negate,
                // and everyone else gets confirm and negate.
                if (PatrolApp.getSession().getId() == selectedPatrol.getOwner().getId()) {
                    hideAdminNotifications();
                    hideSimpleNotification();
                    hideCameraNotification();
                    showUserNotification(true, getResources().getString(R.string.move), getResources().getString(R.string.delete),
                            selectedPatrol.getLastPatrolUser(), selectedPatrol, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivePatrol();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmPatrolDeletion();
                                }
                            });
                } else if (PatrolApp.getSession().isAdmin()) {
                    hideAdminNotifications();
                    hideSimpleNotification();
                    hideCameraNotification();

                    showAdminNotification(selectedPatrol.getLastPatrolUser(),
                            selectedPatrol, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmPatrolAction();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmPatrolDeletion();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivePatrol();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    performNegation();
                                }
                            });
                } else {
                    hideSimpleNotification();
                    hideCameraNotification();
                    showUserNotification(false, getResources().getString(R.string.confirm_patrol), getResources().getString(R.string.negate_patrol), selectedPatrol.getLastPatrolUser(), selectedPatrol, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmPatrolAction();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            performNegation();
                        }
                    });
                }
                return true;
            }
        }
        return false;
    }

    /**
     * A null message falls back to the generic deletion error text.
     */
    public void showDeleteError(String error) {
        if (error != null)
            CustomDialog.showText(error, this);
        else
            CustomDialog.showMessageRes(R.string.error_deleting_patrol, this);
    }

    /**
     * Both notification layouts are refilled, since either one may be showing the selected patrol.
     */
    public void onPatrolUpdated(int pid) {
        if (selectedPatrol != null && selectedPatrol.getId() == pid) {
            fillPatrolLayout(selectedPatrol, rlNotificationUser);
            fillPatrolLayout(selectedPatrol, rlNotificationAdmin);
        }
    }

    /**
     * Only the first camera with a matching id is updated. Values are copied into the stored
     * Camera so the map keeps the same object as its value.
     */
    private void updateCameraMarker(final Camera camera) {
        for (Map.Entry<Marker, Camera> entry : cameraMarkers.entrySet()) {
            if (entry.getValue().getId() != camera.getId())
                continue;
            Marker marker = entry.getKey();
            marker.setPosition(new LatLng(camera.getLatitude(), camera.getLongitude()));
            marker.setIcon(getCameraIcon(camera));
            entry.getValue().copyValues(camera);
            break;
        }
    }

    /**
     * Returns the allowed adding distance when the given point is farther from the user than allowed,
     * or -1 when the patrol may be added there.
     */
    public int getAddDistance(double lat, double lng) {
        // Admins are never limited.
        if (PatrolApp.getSession().isAdmin())
            return -1;

        double distance = remoteConfig.getDouble("patrol_add_distance");

        Zone currentZone = null;
        List<Zone> zones = PatrolApp.getPushRegistrar().getZones();

        // When zones overlap, the last matching zone in the list wins.
        for (Zone zone : zones) {
            if (SphericalUtil.computeDistanceBetween(new LatLng(zone.latitude, zone.longitude), new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())) < zone.radius) {
                currentZone = zone;
            }
        }

        // Passing the zone limit still leaves the global limit below. For example, with a global
        // limit of 500 and a zone limit of 1000, a point 700 away passes the zone check but
        // returns 500.
        if (currentZone != null && DistanceHelper.distance(lastLocation.getLatitude(), lastLocation.getLongitude(), lat, lng) > currentZone.addDistance)
            return currentZone.addDistance;

        if (DistanceHelper.distance(lastLocation.getLatitude(), lastLocation.getLongitude(), lat, lng) > distance)
            return (int) distance;
        else
            return -1;
    }

    public void showConfirmError(String result) {
        if (result != null)
            CustomDialog.showText(result, this);
        else
            CustomDialog.showMessageRes(R.string.error_confirming_patrol, this);
    }

    /**
     * Updates the probability of the patrol with the given id, capped at 100, and removes it once it drops to 5 or below.
     */
    private void updatePatrolProbability(int pid, int value) {
        for (Map.Entry<Marker, Patrol> entry : patrolMarkers.entrySet()) {
            Patrol patrol = entry.getValue();
            Marker marker = entry.getKey();

            if (patrol.getId() != pid)
                continue;

            patrol.setProbability(value > 100 ? 100 : value);
            marker.setIcon(getPatrolIcon(patrol));

            if (selectedPatrol != null && selectedPatrol.getId() == pid) {
                fillPatrolLayout(patrol, rlNotificationUser);
                fillPatrolLayout(patrol, rlNotificationAdmin);
            }

            // At 5 or below the patrol is removed and the overlays reset, including when the value
            // was just capped.
            if (patrol.getProbability() <= 5) {
                removePatrol(pid);
                resetOverlays();
            }
            break;
        }
    }

    /**
     * The local copy is updated first, then a job is queued to save the patrol.
     */
    public void savePatrol(Patrol patrol) {
        PatrolApp.getPushRegistrar().updatePatrol(patrol);
        PatrolApp.getInstance().getJobManager().addJobInBackground(new SavePatrolJob(patrol));
    }

    private void startPatrolMove(final Marker marker, final Patrol patrol) {
        // Layout transition animations on the root are turned off for the move.
        rlRoot.setLayoutTransition(null);
        marker.setVisible(false);

        ivPatrolPosition.setImageResource(getPatrolIconRes(patrol));
        ivPatrolPosition.setVisibility(View.VISIBLE);
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));

        // This flag blocks marker taps in onMarkerSelected and enables the distance check below
        // until it is cleared.
        initialized = true;

        confirmPatrolMove(patrol, marker);
        // Replaces any earlier idle listener. The distance is checked every time the map stops
        // moving, against the patrol's stored position, not the last dragged one.
        googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                isCameraReset = false;
                compassSuppressed = false;
                if (initialized) {
                    LatLng center = getPatrolLatLng();
                    if (!isWithinMoveDistance(patrol.getLat(), patrol.getLng(), center.latitude, center.longitude)) {
                        showMoveDistanceError(patrol, marker);
                    }
                }
            }
        });
    }

    private void showMoveDistanceError(final Patrol patrol, final Marker marker) {
        // The dialog cannot be cancelled, so the user must press OK. OK moves the map back to the
        // patrol's stored position only when lastLocation is known.
        CustomDialog.showWithOkListener(getString(R.string.cant_move_patrol_at_that_distance, formatDistance(remoteConfig.getDouble("patrol_move_distance"))), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (lastLocation != null)
                    animateToLocation(patrol.getLat(), patrol.getLng(), googleMap.getCameraPosition().zoom);
                dialog.dismiss();
            }
        }, this).setCancelable(false);
    }

    public void showCameras(List<Camera> cameras) {
        // Does nothing before the map is ready, and the existing markers stay as they are.
        if (googleMap == null)
            return;

        // All earlier camera markers are removed first, so the map holds only the markers from
        // this call.
        for (Marker m : cameraMarkers.keySet())
            m.remove();
        cameraMarkers.clear();

        for (Camera camera : cameras) {
            MarkerOptions markerOptions = createCameraMarker(camera);
            // Cameras without marker options are skipped and never enter cameraMarkers.
            if (markerOptions != null)
                cameraMarkers.put(googleMap.addMarker(markerOptions), camera);
        }
    }

    public MarkerOptions createPointMarker(PatrolPoint2 patrol) {
        MarkerOptions marker = new MarkerOptions();
        marker.zIndex(5.0f);
        marker.flat(true);
        marker.position(new LatLng(patrol.getLatitude(), patrol.getLongitude()));
        marker.anchor(0.5f, 0.5f);
        marker.icon(getPointIcon());

        if (zoomTier == 1)
            marker.visible(false);

        return marker;
    }

    /**
     * Zoom tier 1 or a visible navigation panel uses small icons, tier 2 mid icons, and any other
     * tier full-size icons. Probability bands are: 0 gray, 1–30 yellow, 31–80 orange, above 80
     * red. Full-size icons have no gray, so 0 and negative values show yellow.
     */
    protected BitmapDescriptor getLitePatrolIcon(PatrolPoint patrol) {

        // This default is returned if anything below throws.
        BitmapDescriptor patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_owner);

        try {
            if (rlNavigation.getVisibility() == View.VISIBLE || zoomTier == 1) {
                if (patrol.getProbability() == 0) {
                    patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_small);
                } else if (patrol.getProbability() <= 30) {
                    patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_small);
                } else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80) {
                    patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_small);
                } else {
                    patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_small);
                }
            } else {
                if (zoomTier == 2) {
                    if (patrol.getProbability() == 0) {
                        patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_mid);
                    } else if (patrol.getProbability() <= 30) {
                        patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_mid);
                    } else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80) {
                        patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_mid);
                    } else {
                        patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_mid);
                    }
                } else {
                    if (patrol.getProbability() <= 30) {
                        patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol);
                    } else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80) {
                        patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol);
                    } else {
                        patrolIcon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol);
                    }
                }
            }

            // The selected patrol's icon overrides the band colour.
            if (selectedPatrol != null && patrol.getId() == selectedPatrol.getId())
                patrolIcon = getNewPatrolIcon();

            return patrolIcon;
        } catch (Exception e) {
            e.printStackTrace();
            return patrolIcon;
        }
    }

    /**
     * Returns null at zoom tier 1, for disabled camera types and for unknown types, so callers
     * must handle null. A selected camera of an enabled type gets its selected icon at any tier.
     */
    protected BitmapDescriptor getCameraIcon(Camera camera) {

        if (camera.selected) {
            if (camera.getCameraType().equals("Speed") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("Speed")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_speedometer_selected);
            } else if (camera.getCameraType().equals("TrafficLight") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("TrafficLight")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_traffic_lights_selected);
            } else if (camera.getCameraType().equals("YellowLine") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("YellowLine")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_yellow_tape_selected);
            }
        }

        if (camera.getCameraType().equals("Speed") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("Speed")) {
            if (zoomTier == 2) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_speedometer_small);
            } else if (zoomTier == 3) {

                return BitmapDescriptorFactory.fromResource(R.drawable.camera_speedometer);
            }
        } else if (camera.getCameraType().equals("TrafficLight") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("TrafficLight")) {
            if (zoomTier == 2) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_traffic_lights_small);
            } else if (zoomTier == 3) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_traffic_lights);
            }
        } else if (camera.getCameraType().equals("YellowLine") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("YellowLine")) {
            if (zoomTier == 2) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_yellow_tape_small);
            } else if (zoomTier == 3) {
                return BitmapDescriptorFactory.fromResource(R.drawable.camera_yellow_tape);
            }
        }
        return null;
    }

    protected void animateToLocation(double lat, double lng, float zoom) {
        animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom), true, 1000);
    }

    /**
     * Any pending camera update is dropped. A duration of 0 or more is used as given, while -1 or
     * below uses the map's default duration.
     */
    public void animateCamera(CameraUpdate update, boolean center, int duration) {
        Timber.d("animateCamera");

        if (center)
            followLocation = true;
        else
            followLocation = false;

        pendingCameraUpdate = null;

        if (duration > -1)
            googleMap.animateCamera(update, duration, cameraCallback);
        else
            googleMap.animateCamera(update, cameraCallback);
    }

    /**
     * Requires gpsPulseAnimator to be set whenever userMarker exists.
     */
    public void animateUserMarker(final Location location) {
        if (userMarker != null) {
            // Cancelling the running animation stops its listener from moving the marker at the
            // same time. The new run starts from wherever the marker stopped.
            if (gpsPulseAnimator.isRunning())
                gpsPulseAnimator.cancel();
            final float startRotation = userMarker.getRotation();
            final LatLng startPosition = userMarker.getPosition();
            final LatLng endPosition = new LatLng(location.getLatitude(), location.getLongitude());
            gpsPulseAnimator.removeAllUpdateListeners();
            gpsPulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        float v = animation.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                        userMarker.setPosition(newPosition);
                        // Rotation follows the bearing only when lastLocation reports a speed
                        // above 1 m/s. Below that the heading is left as it was.
                        if (lastLocation.hasSpeed() && lastLocation.getSpeed() > 1)
                            userMarker.setRotation(smoothAngle(v, startRotation, location.getBearing()));
                        if (accuracyCircle != null) {
                            accuracyCircle.setCenter(newPosition);
                        }
                    } catch (Exception e) {
                        // a failed frame is skipped
                    }
                }
            });
            gpsPulseAnimator.start();
        }
    }

    public void setNightMode(boolean isActivated) {

        // With no map yet nothing changes: the button state and the stored preference are left as
        // they were.
        if (googleMap == null) return;

        ivNightMode.setActivated(isActivated);
        AppPreferences.getInstance(getApplicationContext()).setNightMode(isActivated);

        if (isActivated) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.night_simple_map));
            if (userMarker != null) {
                userMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.user_location_night));
            }
            ivSettings.setImageResource(R.drawable.ic_menu_night);
            ivTerrain.setImageResource(R.drawable.ic_terrain_night);

            // colorsSwapped decides which of routeLine and alternateRouteLine gets the highlight color.
            // The same swap is kept in both the night and the day branch.
            if (colorsSwapped) {
                if (routeLine != null) routeLine.setColor(ContextCompat.getColor(this, R.color.text_sofija_gray));
                if (alternateRouteLine != null) alternateRouteLine.setColor(ContextCompat.getColor(this, R.color.colorLightTutorialBlue));
            } else {
                if (alternateRouteLine != null) alternateRouteLine.setColor(ContextCompat.getColor(this, R.color.text_sofija_gray));
                if (routeLine != null) routeLine.setColor(ContextCompat.getColor(this, R.color.colorLightTutorialBlue));
            }
        } else {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.day_simple_map));
            if (userMarker != null) {
                userMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.user_location));
            }
            ivSettings.setImageResource(R.drawable.ic_menu);
            ivTerrain.setImageResource(R.drawable.ic_terrain);

            if (colorsSwapped) {
                if (routeLine != null) routeLine.setColor(ContextCompat.getColor(this, R.color.divider_gray));
                if (alternateRouteLine != null) alternateRouteLine.setColor(ContextCompat.getColor(this, R.color.colorLightBlue));
            } else {
                if (alternateRouteLine != null) alternateRouteLine.setColor(ContextCompat.getColor(this, R.color.divider_gray));
                if (routeLine != null) routeLine.setColor(ContextCompat.getColor(this,R.color.colorLightBlue));
            }
        }

        // The accuracy animators are stopped, rebuilt and started in that order, and only on API
        // 21+ when the circle exists.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP && accuracyCircle != null) {
            stopRunningAnimators();
            initAnimators();
            startAnimators();
        }
    }

    /**
     * Fills both the portrait and the landscape copy with the same text and actions, so either
     * layout shows the same notification.
     */
    protected void showSimpleNotification(String text, String successButton, String failButton,
                                          final View.OnClickListener successListener,
                                          final View.OnClickListener failListener,
                                          final boolean hideOnSuccess,
                                          boolean makeSounds) {

        updateSimpleNotificationLayout();

        TextView tvNotificationContent = rlSimpleNotification.findViewById(R.id.tvContent);
        TextView tvSuccess = rlSimpleNotification.findViewById(R.id.tvYes);
        TextView tvFail = rlSimpleNotification.findViewById(R.id.tvNo);

        TextView tvNotificationContentLand = rlSimpleNotificationLand.findViewById(R.id.tvContent);
        TextView tvSuccessLand = rlSimpleNotificationLand.findViewById(R.id.tvYes);
        TextView tvFailLand = rlSimpleNotificationLand.findViewById(R.id.tvNo);

        // All buttons are made visible on every call, so a hidden state never carries over from an
        // earlier notification.
        tvFail.setVisibility(View.VISIBLE);
        tvSuccess.setVisibility(View.VISIBLE);
        tvFailLand.setVisibility(View.VISIBLE);
        tvSuccessLand.setVisibility(View.VISIBLE);

        tvNotificationContent.setText(text);
        tvSuccess.setText(successButton);
        tvFail.setText(failButton);

        tvSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hideOnSuccess) {
                    hideSimpleNotification();
                }
                successListener.onClick(view);
            }
        });

        tvFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSimpleNotification();
                failListener.onClick(view);
            }
        });

        tvNotificationContentLand.setText(text);
        tvSuccessLand.setText(successButton);
        tvFailLand.setText(failButton);

        tvSuccessLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hideOnSuccess) {
                    hideSimpleNotification();
                }
                successListener.onClick(view);
            }
        });

        tvFailLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSimpleNotification();
                failListener.onClick(view);
            }
        });
    }

    protected void showCameraNotification(String text,
                                          String successButton,
                                          String failButton,
                                          final View.OnClickListener successListener,
                                          final View.OnClickListener failListener,
                                          final boolean hideOnSuccess,
                                          boolean successButtonDisabled,
                                          boolean failButtonDisabled) {

        updateCameraNotificationLayout();

        TextView tvNotificationContent = rlCameraNotification.findViewById(R.id.tvContent);
        TextView tvSuccess = rlCameraNotification.findViewById(R.id.tvYes);
        TextView tvFail = rlCameraNotification.findViewById(R.id.tvNo);
        TextView tvComments = rlCameraNotification.findViewById(R.id.tvCameraComments);

        TextView tvNotificationContentLand = rlCameraNotificationLand.findViewById(R.id.tvContent);
        TextView tvSuccessLand = rlCameraNotificationLand.findViewById(R.id.tvYes);
        TextView tvFailLand = rlCameraNotificationLand.findViewById(R.id.tvNo);
        TextView tvCommentsLand = rlCameraNotificationLand.findViewById(R.id.tvCameraCommentsLand);

        // Both enabled state and alpha are set on every call, in both directions, so a disabled
        // button from an earlier notification does not carry over.
        if (successButtonDisabled) {
            tvSuccess.setEnabled(false);
            tvSuccess.setAlpha(0.5f);
            tvSuccessLand.setEnabled(false);
            tvSuccessLand.setAlpha(0.5f);
        } else {
            tvSuccess.setEnabled(true);
            tvSuccess.setAlpha(1.0f);
            tvSuccessLand.setEnabled(true);
            tvSuccessLand.setAlpha(1.0f);
        }

        if (failButtonDisabled) {
            tvFail.setEnabled(false);
            tvFail.setAlpha(0.5f);
            tvFailLand.setEnabled(false);
            tvFailLand.setAlpha(0.5f);
        } else {
            tvFail.setEnabled(true);
            tvFail.setAlpha(1.0f);
            tvFailLand.setEnabled(true);
            tvFailLand.setAlpha(1.0f);
        }

        Timber.e(PatrolApp.getInstance().getGson().toJson(selectedCamera));

        // With no selected camera the comment count is left as it was, showing whatever an earlier
        // call wrote.
        if (selectedCamera != null) {
            tvComments.setText(String.valueOf(selectedCamera.getComments()));
            tvCommentsLand.setText(String.valueOf(selectedCamera.getComments()));
        }

        // The camera is read when the button is clicked, not when the notification is shown, so a
        // later change of selectedCamera changes what opens.
        View.OnClickListener onCommentsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, CommentActivity.class);
                intent.putExtra("camera", (Parcelable) selectedCamera);
                startActivity(intent);
            }
        };

        tvComments.setOnClickListener(onCommentsClickListener);
        tvCommentsLand.setOnClickListener(onCommentsClickListener);

        tvNotificationContent.setText(text);
        tvSuccess.setText(successButton);
        tvFail.setText(failButton);

        // Hiding runs before the caller's listener. A listener that shows a new notification is
        // therefore not hidden right after.
        tvSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hideOnSuccess) {
                    hideCameraNotification();
                }
                successListener.onClick(view);
            }
        });

        // The fail button always hides the notification, whatever hideOnSuccess says. Both
        // listeners must be non-null, or a click throws.
        tvFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideCameraNotification();
                failListener.onClick(view);
            }
        });

        tvNotificationContentLand.setText(text);
        tvSuccessLand.setText(successButton);
        tvFailLand.setText(failButton);

        tvSuccessLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hideOnSuccess) {
                    hideCameraNotification();
                }
                successListener.onClick(view);
            }
        });

        tvFailLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideCameraNotification();
                failListener.onClick(view);
            }
        });
    }

    protected void showAdminNotification(User patrolUser,
                                         final Patrol patrol,
                                         final View.OnClickListener confirmListener,
                                         final View.OnClickListener removeListener,
                                         final View.OnClickListener moveListener,
                                         final View.OnClickListener negateListener) {

        updateAdminNotificationLayout();

        // The same patrol is rendered into both orientations.
        fillPatrolLayout(patrol, rlNotificationAdmin);

        fillPatrolLayout(patrol, rlNotificationAdminLand);

        final TextView tvConfirm = rlNotificationAdmin.findViewById(R.id.tvConfirmPatrol);

        final TextView tvRemove = rlNotificationAdmin.findViewById(R.id.tvRemovePatrol);

        final TextView tvNegate = rlNotificationAdmin.findViewById(R.id.tvNegatePatrol);
        final TextView tvMove = rlNotificationAdmin.findViewById(R.id.tvMovePatrol);

        final TextView tvConfirmLand = rlNotificationAdminLand.findViewById(R.id.tvConfirmPatrol);
        final TextView tvRemoveLand = rlNotificationAdminLand.findViewById(R.id.tvRemovePatrol);
        final TextView tvMoveLand = rlNotificationAdminLand.findViewById(R.id.tvMovePatrol);
        final TextView tvNegateLand = rlNotificationAdminLand.findViewById(R.id.tvNegatePatrol);

        // A used action gets an empty listener and half alpha instead of setEnabled(false). The
        // view still takes clicks but does nothing.
        if (patrol.isConfirmedByMe()) {
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {}
            });
            tvConfirm.setAlpha(0.5f);

            tvConfirmLand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {}
            });
            tvConfirmLand.setAlpha(0.5f);
        } else {
            tvConfirm.setAlpha(1.0f);
            tvConfirm.setOnClickListener(confirmListener);

            tvConfirmLand.setAlpha(1.0f);
            tvConfirmLand.setOnClickListener(confirmListener);
        }

        if (patrol.isNegatedByMe()) {
            tvNegate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {}
            });
            tvNegate.setAlpha(0.5f);

            tvNegateLand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {}
            });
            tvNegateLand.setAlpha(0.5f);
        } else {
            tvNegate.setAlpha(1.0f);
            tvNegate.setOnClickListener(negateListener);

            tvNegateLand.setAlpha(1.0f);
            tvNegateLand.setOnClickListener(negateListener);
        }

        // Remove and Move are always active for admins, whatever this user did before.
        tvRemove.setAlpha(1.0f);
        tvMove.setAlpha(1.0f);

        tvRemove.setOnClickListener(removeListener);
        tvMove.setOnClickListener(moveListener);

        tvRemoveLand.setAlpha(1.0f);
        tvMoveLand.setAlpha(1.0f);

        tvRemoveLand.setOnClickListener(removeListener);
        tvMoveLand.setOnClickListener(moveListener);
    }

    protected void showUserNotification(boolean ownPatrol,
                                        String confirmPatrolText,
                                        String removePatrolText,
                                        User patrolUser,
                                        final Patrol patrol,
                                        final View.OnClickListener confirmListener,
                                        final View.OnClickListener removeListener) {

        // The button state is bound first; the caller's button texts are written afterwards into
        // both layouts.
        bindUserButtons(patrol, confirmListener, removeListener, ownPatrol);

        TextView tvConfirm = rlNotificationUser.findViewById(R.id.tvConfirmPatrol);
        TextView tvRemove = rlNotificationUser.findViewById(R.id.tvRemovePatrol);

        tvConfirm.setText(confirmPatrolText);
        tvRemove.setText(removePatrolText);

        TextView tvConfirmLand = rlNotificationUserLand.findViewById(R.id.tvConfirmPatrol);
        TextView tvRemoveLand = rlNotificationUserLand.findViewById(R.id.tvRemovePatrol);

        tvConfirmLand.setText(confirmPatrolText);
        tvRemoveLand.setText(removePatrolText);
    }

    protected void bindUserButtons(final Patrol patrol,
                                   final View.OnClickListener confirmListener,
                                   final View.OnClickListener removeListener,
                                   boolean ownPatrol) {

        // Shows the user notification layout before its contents are filled.
        updateNotificationLayout(true);

        fillPatrolLayout(patrol, rlNotificationUser);

        fillPatrolLayout(patrol, rlNotificationUserLand);

        // Alpha is reset to full before the branches, so a button dimmed by an earlier call does
        // not stay dimmed.
        final TextView tvConfirm = rlNotificationUser.findViewById(R.id.tvConfirmPatrol);

        final TextView tvRemove = rlNotificationUser.findViewById(R.id.tvRemovePatrol);
        tvRemove.setAlpha(1.0f);
        tvConfirm.setAlpha(1.0f);

        final TextView tvConfirmLand = rlNotificationUserLand.findViewById(R.id.tvConfirmPatrol);

        final TextView tvRemoveLand = rlNotificationUserLand.findViewById(R.id.tvRemovePatrol);
        tvRemoveLand.setAlpha(1.0f);
        tvConfirmLand.setAlpha(1.0f);

        // For an own patrol, a non-admin owner can no longer confirm once the patrol has been
        // moved twice, while an admin owner always can. Remove stays active for any own patrol.
        if (ownPatrol) {
            if (!patrol.getOwner().isAdmin()) {
                if (patrol.isMovedTwice()) {
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {}
                    });
                    tvConfirm.setAlpha(0.5f);

                    tvConfirmLand.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {}
                    });
                    tvConfirmLand.setAlpha(0.5f);
                } else {
                    tvConfirm.setAlpha(1.0f);
                    tvConfirm.setOnClickListener(confirmListener);

                    tvConfirmLand.setAlpha(1.0f);
                    tvConfirmLand.setOnClickListener(confirmListener);
                }
            } else {
                tvConfirm.setOnClickListener(confirmListener);
                tvConfirmLand.setOnClickListener(confirmListener);
            }

            tvRemove.setOnClickListener(removeListener);
            tvRemoveLand.setOnClickListener(removeListener);
        } else {

            if (patrol.isConfirmedByMe()) {
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {}
                });
                tvConfirm.setAlpha(0.5f);

                tvConfirmLand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {}
                });
                tvConfirmLand.setAlpha(0.5f);
            } else {
                tvConfirm.setAlpha(1.0f);
                tvConfirm.setOnClickListener(confirmListener);

                tvConfirmLand.setAlpha(1.0f);
                tvConfirmLand.setOnClickListener(confirmListener);
            }

            if (patrol.isNegatedByMe()) {
                tvRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {}
                });
                tvRemove.setAlpha(0.5f);

                tvRemoveLand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {}
                });
                tvRemoveLand.setAlpha(0.5f);
            } else {
                tvRemove.setAlpha(1.0f);
                tvRemove.setOnClickListener(removeListener);

                tvRemoveLand.setAlpha(1.0f);
                tvRemoveLand.setOnClickListener(removeListener);
            }
        }
    }

    public void fillPatrolLayout(final Patrol patrol, RelativeLayout patrolLayout) {
        ImageView ivUserPhoto = patrolLayout.findViewById(R.id.ivUserPhoto);
        TextView tvUsername = patrolLayout.findViewById(R.id.tvUsername);
        TextView tvComments = patrolLayout.findViewById(R.id.tvComments);
        TextView tvProbability = patrolLayout.findViewById(R.id.tvProbability);
        TextView tvDate = patrolLayout.findViewById(R.id.tvDate);
        TextView tvUserLevel = patrolLayout.findViewById(R.id.tvLevel);

        // A level of 0 or below hides the badge and keeps its space in the layout.
        if (patrol.getOwner().getLevel() > 0) {
            tvUserLevel.setVisibility(View.VISIBLE);
            tvUserLevel.setText(String.valueOf(patrol.getOwner().getLevel()));
        } else {
            tvUserLevel.setVisibility(View.INVISIBLE);
        }

        TextView tvUsernameLast = patrolLayout.findViewById(R.id.tvUsernameLast);
        LinearLayout llUsernameLast = patrolLayout.findViewById(R.id.llUsernameLast);

        // Owner and last patrol user are compared by id. When they match, the "last" row is hidden
        // but keeps its space (INVISIBLE).
        if (patrol.getOwner().getId() == patrol.getLastPatrolUser().getId()) {
            llUsernameLast.setVisibility(View.INVISIBLE);
        } else {
            llUsernameLast.setVisibility(View.VISIBLE);
            tvUsernameLast.setText(patrol.getLastPatrolUser().getUsername());
        }

        tvUsernameLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                intent.putExtra("user", (Parcelable) patrol.getLastPatrolUser());
                startActivity(intent);
            }
        });

        ivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                intent.putExtra("user", (Parcelable) patrol.getOwner());
                startActivity(intent);
            }
        });

        tvUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ProfileActivity.class);
                intent.putExtra("user", (Parcelable) patrol.getOwner());
                startActivity(intent);
            }
        });

        tvComments.setText(String.valueOf(patrol.getCommentsCnt()));

        // Shown as a whole percent, e.g. 75 becomes "75%".
        tvProbability.setText(Integer.toString(patrol.getProbability()) + "%");

        // Only the time of day is shown; the date part of lastPatrolDate is dropped.
        String date = DateUtils.format("HH:mm", patrol.getLastPatrolDate());

        tvDate.setText(date);

        ImageLoader.loadImage(this, ivUserPhoto, patrol.getOwner().getPictureUrl(), R.drawable.default_photo);

        tvUsername.setText(patrol.getOwner().getUsername());

        tvComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This checks selectedPatrol, not the patrol passed in. An id of 0 means the
                // patrol has no server id yet, so comments cannot be opened.
                if (selectedPatrol != null && selectedPatrol.getId() == 0) {
                    Toast.makeText(MainActivity.this, R.string.patrol_not_active_yet, Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(MainActivity.this, CommentActivity.class);
                    intent.putExtra("patrol", (Parcelable) selectedPatrol);
                    startActivity(intent);
                }
            }
        });
    }

    // Returns the distance limit that the user is beyond, or -1 when the patrol is within reach.
    public int getPatrolActionDistance(double patrolLatitude, double patrolLongitude) {

        // Each limit below is returned as an int, so a fractional value is truncated: a configured
        // 500.9 comes back as 500. Without a known location the global limit is returned, so the
        // caller treats the user as out of reach.
        double radius = remoteConfig.getDouble("patrol_action_distance");

        if (lastLocation == null) {
            return (int) radius;
        }

        // Admins are never limited, but only once a location is known; with no location they still
        // get the limit.
        if(PatrolApp.getSession().isAdmin()) {
            return -1;
        }

        List<Zone> zones = PatrolApp.getPushRegistrar().getZones();

        Zone currentZone = null;

        // When zones overlap, the last zone in the list whose radius test passes wins, because the
        // loop never breaks.
        for (Zone zone : zones) {
            LatLng center = new LatLng(zone.latitude, zone.longitude);
            LatLng current = new LatLng(lastLocation.getLatitude(),
                    lastLocation.getLongitude());

            double d = SphericalUtil.computeDistanceBetween(center, current);

            if (d < zone.radius) {
                currentZone = zone;
            }
        }

        // The zone limit is checked first and, if exceeded, returned before the global one.
        // Example: zone actionDistance 200, global 500, distance 300 gives 200. Passing the zone
        // check does not end the method; the global limit below still applies.
        if (currentZone != null) {
            double distance = GeoUtils.distanceBetween(lastLocation.getLatitude(),
                    lastLocation.getLongitude(),
                    patrolLatitude,
                    patrolLongitude);

            if (distance > currentZone.actionDistance) {
                return currentZone.actionDistance;
            }
        }

        double distance = GeoUtils.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), patrolLatitude, patrolLongitude);

        // Example with a global limit of 500: a distance of 700 returns 500, and 300 returns -1.
        if (distance > radius) {
            return (int) radius;
        }

        return -1;
    }

    public boolean isWithinMoveDistance(double startLatitude, double startLongitude, double lat, double lng) {
        if(PatrolApp.getSession().isAdmin()) {
            return true;
        }

        double distance = GeoUtils.distanceBetween(startLatitude, startLongitude, lat, lng);
        double limit = remoteConfig.getDouble("patrol_move_distance");
        // A distance exactly equal to the limit counts as within. A NaN distance also passes,
        // because every comparison with NaN is false.
        return !(distance > limit);
    }

    /**
     * The keyboard is closed through the focused view's window. With no focus only the focus of
     * the given fields is cleared, and an empty field list is allowed.
     */
    protected void hideKeyboard(EditText... fields) {
        if (getCurrentFocus() != null) {
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        for (EditText field : fields) {
            field.clearFocus();
        }
    }

    public void handlePatrolResult(String result) {
        // Only the exact strings "confirmPatrol" and "allreadyConfirmed" count as success and are
        // matched as spelled. A null result shows the generic error, and any other string is shown
        // to the user as the message.
        if (result == null || result.equals("confirmPatrol") |
                result.equals("allreadyConfirmed")) {
            if (result != null && (result.equals("confirmPatrol") || result.equalsIgnoreCase("allreadyConfirmed"))) {
                if (pendingMarker != null) {
                    patrolMarkers.remove(pendingMarker);
                    pendingMarker.remove();
                }
            } else {
                CustomDialog.showMessageRes(R.string.error_adding_patrol, this);
            }
        } else {
            CustomDialog.showText(result, this);
        }

        // Whatever the result, the pending marker is dropped from both the map and patrolMarkers.
        if (pendingMarker != null) {
            patrolMarkers.remove(pendingMarker);
            pendingMarker.remove();
        }
    }

    public void onPositionChanged(int id, int probability) {
        updatePatrolProbability(id, probability);
    }

    /**
     * Does nothing until the user marker exists, since the route always starts from its position.
     * A non-null destinationLatLng sends coordinates with a null source; otherwise the destination
     * coordinates are null and the source name is sent. Both use the current patrol and
     * potential-patrol switch states.
     */
    private void requestRoute(LatLng destinationLatLng, String source, String destination) {
        if (userMarker == null) return;

        compassShown = false;
        flCompass.hide();

        tvNavDestination.setText(getString(R.string.finding_route));
        pbNav.setVisibility(View.VISIBLE);

        // Cancel pending route requests
        PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "GetRouteJob");

        boolean isCustomRoute = destinationLatLng != null;

        if (isCustomRoute) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(destinationLatLng);

            if (destinationMarker == null) destinationMarker = googleMap.addMarker(markerOptions);
            else destinationMarker.setPosition(destinationLatLng);

            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetRouteJob(new LatLng(userMarker.getPosition().latitude, userMarker.getPosition().longitude),
                    new LatLng(destinationMarker.getPosition().latitude, destinationMarker.getPosition().longitude),
                    null, destination, patrolSwitch.isChecked(), potentialPatrolSwitch.isChecked(),
                    2));
        }
        else {
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetRouteJob(new LatLng(userMarker.getPosition().latitude, userMarker.getPosition().longitude),
                    null, source, destination, patrolSwitch.isChecked(), potentialPatrolSwitch.isChecked(),
                    2));
        }

        hideNavigation();
        hideKeyboard(etAddress);
    }

    /**
     * Draws one route polyline. With shouldShowRouteDes, a grey line goes into alternateRouteLine
     * tagged (1, style) and the method returns. Otherwise a blue line, lighter when night mode is
     * active, goes into routeLine tagged (0, style). The first Pair element tells the two kinds of
     * line apart.
     */
    private void drawRouteLine(final List<LatLng> points, boolean shouldShowRouteDes, RouteInfo style) {
        if (shouldShowRouteDes) {
            // At startYear 2013 or later the line starts empty and the animator fills it in.
            // Otherwise all points are added at once.
            if (PatrolApp.startYear >= 2013) {
                alternateRouteLine = googleMap.addPolyline(new PolylineOptions()
                        .color(ContextCompat.getColor(MainActivity.this, R.color.divider_gray))
                        .zIndex(0.5f)
                        .width(20));
                final ValueAnimator animator = ValueAnimator.ofInt(1, 100);
                animator.setDuration(2000);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                // Reveal the route points gradually as the animation progresses
                animator.addUpdateListener(animation -> {
                    // Frames arriving after alternateRouteLine has been set to null are ignored.
                    if (alternateRouteLine == null) return;

                    List<LatLng> routePoints = alternateRouteLine.getPoints();
                    int count = routePoints.size();

                    int targetCount = (int) animation.getAnimatedValue();

                    // Scales the animator value (1..100) to a prefix length of the route. Example:
                    // 250 points at value 40 gives 100 points. At 100 it equals points.size(), so
                    // the whole route is shown at the end. Short routes can get 0 for the first
                    // frames.
                    int targetPoints = (targetCount * points.size()) / 100;

                    // count is how many points the line already shows, so only the missing slice
                    // is appended. This keeps each frame from adding the same points twice.
                    if (count < targetPoints) {
                        routePoints.addAll(points.subList(count, targetPoints));
                        alternateRouteLine.setPoints(routePoints);
                    }

                });

                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
            else {
                alternateRouteLine = googleMap.addPolyline(new PolylineOptions()
                        .addAll(points)
                        .color(ContextCompat.getColor(MainActivity.this, R.color.divider_gray))
                        .zIndex(0.5f)
                        .width(20));
            }

            final Pair<Integer, RouteInfo> routeTag = new Pair<>(1, style);
            alternateRouteLine.setStartCap(new RoundCap());
            alternateRouteLine.setEndCap(new RoundCap());
            alternateRouteLine.setClickable(true);
            alternateRouteLine.setTag(routeTag);
            return;
        }

        // Lines drawn in this branch return before the style tag and end settings are applied, so
        // they carry no Pair tag. When colorsSwapped is set, the result is stored in
        // alternateRouteLine instead of routeLine.
        if (isFitDisabled)
        {
            if (colorsSwapped) {
                if (ivNightMode.isActivated()) alternateRouteLine = googleMap.addPolyline(new PolylineOptions()
                        .addAll(points)
                        .color(ContextCompat.getColor(MainActivity.this, R.color.colorLightTutorialBlue))
                        .zIndex(1f)
                        .width(20));
                else alternateRouteLine = googleMap.addPolyline(new PolylineOptions()
                        .addAll(points)
                        .color(ContextCompat.getColor(MainActivity.this, R.color.colorLightBlue))
                        .zIndex(1f)
                        .width(20));
            }
            else {
                if (ivNightMode.isActivated()) routeLine = googleMap.addPolyline(new PolylineOptions()
                        .addAll(points)
                        .color(ContextCompat.getColor(MainActivity.this, R.color.colorLightTutorialBlue))
                        .zIndex(1f)
                        .width(20));
                else routeLine = googleMap.addPolyline(new PolylineOptions()
                        .addAll(points)
                        .color(ContextCompat.getColor(MainActivity.this, R.color.colorLightBlue))
                        .zIndex(1f)
                        .width(20));
            }

            return;
        }

        if (PatrolApp.startYear >= 2013) {
            if (ivNightMode.isActivated()) routeLine = googleMap.addPolyline(new PolylineOptions()
                    .color(ContextCompat.getColor(MainActivity.this, R.color.colorLightTutorialBlue))
                    .zIndex(1f)
                    .width(20));
            else routeLine = googleMap.addPolyline(new PolylineOptions()
                    .color(ContextCompat.getColor(MainActivity.this, R.color.colorLightBlue))
                    .zIndex(1f)
                    .width(20));

            final ValueAnimator animator = ValueAnimator.ofInt(1, 100);
            animator.setDuration(2000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Reveal the route points gradually as the animation progresses
            animator.addUpdateListener(animation -> {
                // The listener keeps firing for 2000 ms, so it stops doing anything once routeLine
                // is null.
                if (routeLine == null) return;

                List<LatLng> routePoints = routeLine.getPoints();
                int count = routePoints.size();

                int targetCount = (int) animation.getAnimatedValue();

                int targetPoints = (targetCount * points.size()) / 100;

                // Same prefix rule as the grey line: only points from count up to targetPoints are
                // appended, then written back to the polyline.
                if (count < targetPoints) {
                    routePoints.addAll(points.subList(count, targetPoints));
                    routeLine.setPoints(routePoints);
                }

            });

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
        else {
            if (ivNightMode.isActivated()) routeLine = googleMap.addPolyline(new PolylineOptions()
                    .addAll(points)
                    .color(ContextCompat.getColor(MainActivity.this, R.color.colorLightTutorialBlue))
                    .zIndex(1f)
                    .width(20));
            else {
                routeLine = googleMap.addPolyline(new PolylineOptions()
                        .addAll(points)
                        .color(ContextCompat.getColor(MainActivity.this, R.color.colorLightBlue))
                        .zIndex(1f)
                        .width(20));

            }
        }

        final Pair<Integer, RouteInfo> routeTag = new Pair<>(0, style);
        routeLine.setStartCap(new RoundCap());
        routeLine.setEndCap(new RoundCap());
        routeLine.setClickable(true);
        routeLine.setTag(routeTag);
    }

    /**
     * Returns every map key whose value equals some element of list, in map iteration order.
     * Objects.equals lets null values match null elements. A key is added once per matching
     * element, so duplicates in list give duplicate keys. Empty inputs give an empty list. Cost is
     * map size times list size.
     */
    public static <T, E> List<T> keysForValues(Map<T, E> map, List<E> list) {
        List<T> keys = new ArrayList<>();
        for (Map.Entry<T, E> entry : map.entrySet()) {
            for (E obj : list) {
                if (Objects.equals(obj, entry.getValue())) {
                    keys.add(entry.getKey());
                }
            }
        }

        return keys;
    }

    /**
     * The action is chosen from the clicked view's id but deferred until the drawer finishes
     * closing. drawerActionPending keeps it from running more than once.
     */
    private void openDrawerAction(final View v) {
        closeDrawer();

        drawerActionPending = true;
        if (drawerActionListener != null) {
            mDrawerLayout.removeDrawerListener(drawerActionListener);
        }
        // Runs the chosen drawer action once the drawer has closed
        drawerActionListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Every handled case clears drawerActionPending. An unknown id leaves it set, so a
                // later close can still act on this view.
                if (drawerActionPending && !drawerClosing) {
                    switch (v.getId()) {
                        case R.id.rlPayment:
                            Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                            startActivity(intent);
                            drawerActionPending = false;
                            break;
                        case R.id.rlPoints:
                            Intent intentPoints = new Intent(MainActivity.this, PointsActivity.class);
                            startActivity(intentPoints);
                            drawerActionPending = false;
                            break;
                        case R.id.rlLiveChat:
                            // The payment dialog is shown when there is no payment at all. It is
                            // also shown when the payment is invalid, the user is unverified and
                            // payments are enabled. In every other case live chat opens.
                            if (PatrolApp.getSession().getPayment() == null || (!PatrolApp.getSession().getPayment().isPayValid() && !PatrolApp.getSession().isVerifiedUser() && PatrolApp.getSession().isPaymentEnabled())) {
                                showLiveChatPaymentDialog();
                            } else {
                                Intent intentLiveChat = new Intent(MainActivity.this, LiveChatActivity.class);
                                startActivity(intentLiveChat);

                                Answers.getInstance().logCustom(new CustomEvent("LiveChat")
                                    .putCustomAttribute("Akcija", "Otvoren"));
                                drawerActionPending = false;

                            }
                            drawerActionPending = false;
                            break;
                        case R.id.rlAboutApp:
                            Intent intentAboutApp = new Intent(MainActivity.this, AboutActivity.class);
                            startActivity(intentAboutApp);
                            drawerActionPending = false;
                            break;
                        case R.id.rlShare:
                            // Both share paths log the same "Share" analytics event. Only the link
                            // source differs, depending on whether payments are enabled.
                            if (!PatrolApp.getSession().isPaymentEnabled()){
                                Intent intentShare = new Intent(android.content.Intent.ACTION_SEND);
                                intentShare.setType("text/plain");
                                intentShare.putExtra(android.content.Intent.EXTRA_TEXT, "https://app-share.example/share");
                                startActivity(Intent.createChooser(intentShare, getString(R.string.shareWithFriends)));
                                FirebaseAnalytics.getInstance(MainActivity.this).logEvent("Share", null);
                            } else {
                                shareDynamicLink();
                                FirebaseAnalytics.getInstance(MainActivity.this).logEvent("Share", null);
                            }
                            drawerActionPending = false;
                            break;
                        case R.id.rlUserInformation:
                            Intent userProfileActivity = new Intent(MainActivity.this, ProfileActivity.class);
                            userProfileActivity.putExtra("user", (Parcelable) PatrolApp.getSession());
                            startActivity(userProfileActivity);
                            drawerActionPending = false;
                            break;
                        case R.id.rlSettings:
                            Intent settingsActivity = new Intent(MainActivity.this, SettingsActivity.class);
                            startActivity(settingsActivity);
                            drawerActionPending = false;
                            break;
                        case R.id.tvPaymentValid:
                            Intent intentValid = new Intent(MainActivity.this, PaymentNewActivity.class);
                            startActivity(intentValid);
                            drawerActionPending = false;
                            break;
                        case R.id.rlHelp:
                            // Resetting the flag makes the help overlay show again. Map controls
                            // are shown first when they are hidden.
                            AppPreferences.getInstance(getApplicationContext()).setTutorialShown(false);

                            if (!mapControlsShown) {
                                toggleMapControls();
                            }

                            updateHelpState();
                            drawerActionPending = false;
                            break;
                        case R.id.rlMessages:
                            openMessagesWith(-1);
                            drawerActionPending = false;
                            break;
                        case R.id.rlCameras:
                            Intent intent2 = new Intent(MainActivity.this, CameraActivity.class);
                            startActivity(intent2);
                            drawerActionPending = false;
                            break;
                        case R.id.rlRankList:
                            Intent statisticsActivity = new Intent(MainActivity.this, StatisticsActivity.class);
                            startActivity(statisticsActivity);
                            drawerActionPending = false;
                            break;
                        default:
                            break;
                    }
                }
            }



            @Override
            public void onDrawerStateChanged(int newState) {
            }
        };
        mDrawerLayout.addDrawerListener(drawerActionListener);
    }

    /**
     * Coordinates exactly equal to the stored ones are treated as a request to clear the patrol,
     * and no update job is queued. This uses exact double comparison.
     */
    public void updatePatrolPosition(Patrol Patrol, double lat, double lng) {
        if (Patrol.getLat() == lat && Patrol.getLng() == lng) {
            clearPatrolPosition(Patrol);
            return;
        }
        Patrol.setLat(lat);
        Patrol.setLng(lng);

        // The reporter's own position is attached only when a location fix exists; otherwise the
        // patrol's previous values stay.
        if (lastLocation != null) {
            Patrol.setMyLat(lastLocation.getLatitude());
            Patrol.setMyLng(lastLocation.getLongitude());
        }

        PatrolApp.getInstance().getJobManager().addJobInBackground(new UpdatePatrolJob(Patrol));
    }

    /**
     * The local object is marked as confirmed before the job is queued, so it already reflects the
     * confirmation while the job runs.
     */
    public void confirmPatrol(Patrol Patrol) {
        Patrol.setConfirmedByMe(true);
        Patrol.setLastConfirmedUser(PatrolApp.getSession());
        Patrol.setLastConfirmationDate(new Date());

        PatrolApp.getInstance().getJobManager().addJobInBackground(new ConfirmPatrolJob(Patrol));
    }

    private void fetchPatrolDetails(int id, boolean isNew) {
        PatrolApp.getInstance().getJobManager().addJobInBackground(new FetchPatrolDetailsJob(id, isNew));
    }

    public void handlePatrol(Patrol patrol) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleBlockUserEvent(UserBlockEvent event) {
    }

    public void onClickDrawer() {
    }

    private void openMessagesWith(Integer userId) {
        Intent oIntent = new Intent(this, MessagesActivity.class);
        oIntent.putExtra("userId", userId);
        startActivity(oIntent);
    }


    /**
     * Whole hours from olderDate until now, truncated toward zero: 90 minutes gives 1. A date up
     * to an hour in the future gives 0, and further ahead gives a negative value. Any exception,
     * such as a null date, yields 0.
     */
    public static int hoursSince(Date olderDate) {
        int diffHours = 0;
        try {
            Calendar olderCalendar = Calendar.getInstance();
            olderCalendar.setTime(olderDate);
            long diff = Calendar.getInstance().getTimeInMillis() - olderCalendar.getTimeInMillis();
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;

            diffHours = (int)hours;
        } catch (Exception e) { }

        return diffHours;
    }

    /**
     * Distances over 1000 are shown in km: 1500 becomes formatNumber(1.5) + "km". Exactly 1000
     * stays "1000m".
     */
    public String formatDistance(double distance) {
        if (distance > 1000) {
            return DisplayUtils.formatNumber(distance / 1000) + "km";
        }

        return DisplayUtils.formatNumber(distance) + "m";
    }

    /**
     * Interpolates between two headings along the shorter arc and returns a value in [0, 360).
     * Both angles are expected in [0, 360), otherwise the first modulo can go negative. Example:
     * start 350, end 10 gives a 20 degree span, so fraction 0.5 yields (350 + 10 + 360) % 360 = 0.
     * Start 10, end 350 gives 340, which is over 180, so the span becomes -20 and 0.5 also yields
     * 0. A span of exactly 180 turns in the positive direction.
     */
    private static float smoothAngle(float fraction, float startAngle, float endAngle) {
        float shortestAngle = (endAngle - startAngle + 360) % 360;
        float clockwise = shortestAngle > 180 ? -1 : 1;

        if (!(clockwise > 0)) shortestAngle = shortestAngle - 360;
        return ((startAngle + (fraction * shortestAngle)) + 360) % 360;
    }

    /**
     * Shows the simple notification again in the variant that suits the current orientation; its
     * text and actions stay as they were set.
     */
    private void showSimpleNotification() {
        updateSimpleNotificationLayout();
    }

    /**
     * Shows the user notification again in the variant that suits the current orientation.
     */
    private void showUserNotification(boolean animation) {
        updateNotificationLayout(animation);
    }

    /**
     * Shows the admin notification again in the variant that suits the current orientation.
     */
    private void showAdminNotification() {
        updateAdminNotificationLayout();
    }

    /**
     * Portrait uses the first variant of each panel and landscape the Land one; the map buttons
     * take the sizes of the new orientation.
     */
    private void updateLayoutForOrientation() {
        portraitLayout = isPortrait;
        updateMapButtonsLayout();
    }

    /**
     * Redraws the stored patrols: the three-patrol set when the payment limits the view to it,
     * otherwise all of them.
     */
    private void refreshPatrols() {
        if (PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().show3Patrols()) {
            setPatrolMarkers(PatrolApp.getPushRegistrar().getLimitedPatrols());
        } else {
            setPatrolMarkers(PatrolApp.getPushRegistrar().getPatrols());
        }
    }

    /**
     * After a pushed negation or update. fromServer asks the server for the patrols again,
     * otherwise the stored ones are redrawn; resetSelection also closes an open patrol panel.
     */
    private void refreshPatrols(boolean fromServer, boolean resetSelection) {
        if (resetSelection) {
            resetOverlays();
        }
        if (fromServer) {
            PatrolApp.getInstance().getJobManager().addJobInBackground(new MapRefreshJob());
        } else {
            refreshPatrols();
        }
    }

    /**
     * The report button's first click: an activated button starts picking a place at the user's
     * position, a deactivated one leaves picking.
     */
    private void togglePatrolPicker() {
        if (ivReportPatrol.isActivated()) {
            startReportPatrol();
            // Without a location fix picking cannot start, so the button goes back.
            if (!isCentering) {
                ivReportPatrol.setActivated(false);
            }
        } else {
            isCentering = false;
            ivPatrolPosition.setVisibility(View.INVISIBLE);
            toastReport.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops a running alert blink and gives the blinking markers back their full opacity.
     */
    private void clearPatrolOverlays() {
        if (alertAnimator != null && alertAnimator.isRunning()) {
            alertAnimator.cancel();
        }
        if (markers != null) {
            for (Marker marker : markers) {
                marker.setAlpha(1f);
            }
        }
    }

    /**
     * Leaves report mode before a patrol is moved: the picker pin, the report hint and the
     * confirm look of the report button go away.
     */
    private void clearPatrolState() {
        if (!isCentering) {
            return;
        }
        isCentering = false;
        ivReportPatrol.setActivated(false);
        toastReport.setVisibility(View.INVISIBLE);
        ivPatrolPosition.setVisibility(View.INVISIBLE);
        updateReportButtons();
    }

    /**
     * A move that ends where the patrol already stands changes nothing: its marker goes back to
     * the stored position with its normal icon, and no update is sent.
     */
    private void clearPatrolPosition(Patrol patrol) {
        for (Map.Entry<Marker, Patrol> entry : patrolMarkers.entrySet()) {
            if (entry.getValue().getId() == patrol.getId()) {
                entry.getKey().setPosition(new LatLng(patrol.getLat(), patrol.getLng()));
                entry.getKey().setIcon(createPatrolIcon(patrol));
                entry.getKey().setVisible(true);
                break;
            }
        }
    }

    /**
     * A route that was found but not started (its summary card still showing) is dropped when a
     * marker is tapped; a route being driven stays.
     */
    private void clearRoute() {
        if (destinationMarker != null && cvBottomNavigation.getVisibility() == View.VISIBLE) {
            onNavClose();
        }
    }

    /**
     * Asks the server to delete the patrol with this id; the answer comes as a DeletePatrolEvent.
     */
    private void deletePatrol(int patrolId) {
        for (Patrol patrol : patrolMarkers.values()) {
            if (patrol.getId() == patrolId) {
                PatrolApp.getInstance().getJobManager().addJobInBackground(new DeletePatrolJob(patrol));
                return;
            }
        }
    }

    /**
     * Selects the patrol's marker as a tap would, drawing the patrol first when it has no marker
     * yet.
     */
    public void showPatrol(Patrol patrol) {
        if (googleMap == null || patrol == null) {
            return;
        }
        Marker marker = null;
        for (Map.Entry<Marker, Patrol> entry : patrolMarkers.entrySet()) {
            if (entry.getValue().getId() == patrol.getId()) {
                marker = entry.getKey();
                break;
            }
        }
        if (marker == null) {
            addPatrol(patrol);
            for (Map.Entry<Marker, Patrol> entry : patrolMarkers.entrySet()) {
                if (entry.getValue() == patrol) {
                    marker = entry.getKey();
                }
            }
        }
        if (marker == selectedMarker) {
            // Already open: only its details are filled in again.
            refreshNotifications(patrol.getId());
            return;
        }
        currentZoom = googleMap.getCameraPosition().zoom;
        onMarkerSelected(marker);
    }

    /**
     * Gives the selected patrol or camera marker its selected icon.
     */
    private void refreshSelectionState() {
        if (selectedMarker != null && selectedPatrol != null) {
            selectedMarker.setIcon(getPatrolIcon(selectedPatrol));
        }
        if (navigationMarker != null && selectedCamera != null) {
            BitmapDescriptor icon = getCameraIcon(selectedCamera);
            if (icon != null) {
                navigationMarker.setIcon(icon);
            }
        }
    }

    /**
     * Takes a collected point off the map and out of the registrar.
     */
    private void removePointMarker(int pointId) {
        for (Map.Entry<Marker, PatrolPoint2> entry : pointMarkers.entrySet()) {
            if (entry.getValue().getId() == pointId) {
                entry.getKey().remove();
                pointMarkers.remove(entry.getKey());
                break;
            }
        }
        PatrolApp.getPushRegistrar().removePoint(pointId);
    }

    /**
     * Brings the following state and its stored preference in line with the tracking button.
     */
    private void resetLocationTracking() {
        isFollowingLocation = ivTrackCurrentLocation.isActivated();
        cameraFollowing = false;
        AppPreferences.getInstance(getApplicationContext()).setTrackingLocation(isFollowingLocation);
    }

    /**
     * Drops the camera selection and every patrol's selected flag, as report mode starts.
     */
    private void resetSelection() {
        deselectCamera();
        clearSelectedPatrols();
    }

    /**
     * Once the map exists, draws what is already stored: cameras (or asks for them), collectable
     * points and potential patrols.
     */
    private void setupMapData() {
        loadCameras();
        displayPoints(PatrolApp.getPushRegistrar().getPoints());
        if (!PatrolApp.getPushRegistrar().getPotentialPatrols().isEmpty()) {
            onPotentialPatrolsLoaded(PatrolApp.getPushRegistrar().getPotentialPatrols());
        }
    }

    /**
     * Starts the accuracy circle's pulse: the ripple grows its radius and the colour animator
     * fades its fill, both repeating until stopRunningAnimators ends them.
     */
    private void startAnimators() {
        if (accuracyCircle == null || rippleAnimator == null || colorAnimator == null) {
            return;
        }
        rippleAnimator.removeAllUpdateListeners();
        rippleAnimator.addUpdateListener(animation -> {
            if (accuracyCircle != null) {
                accuracyCircle.setRadius((Integer) animation.getAnimatedValue());
            }
        });
        colorAnimator.removeAllUpdateListeners();
        colorAnimator.addUpdateListener(animation -> {
            if (accuracyCircle != null) {
                accuracyCircle.setFillColor((Integer) animation.getAnimatedValue());
            }
        });
        rippleAnimator.start();
        colorAnimator.start();
    }

    /**
     * Keeps the accuracy circle pulsing around the user; the pulse starts with the first fix.
     */
    private void animateGpsPulse() {
        if (rippleAnimator != null && !rippleAnimator.isRunning()) {
            startAnimators();
        }
    }

    /**
     * Puts the navigation panel in its route-search state: the safe-way title and close icon, the
     * home and work rows, neither address being edited, and the small marker icons.
     */
    private void startNavigation() {
        addressEditing = false;
        isAddingCamera = false;
        ivClose.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close));
        tvNavTitle.setText(getString(R.string.map_safe_way));
        rlHomeWork.setVisibility(View.VISIBLE);
        refreshMarkerIcons();
    }

    /**
     * The direction sensor is wanted only while the camera follows the user with direction on.
     */
    private void updateCompassSensor() {
        sensorActive = isFollowingLocation && isDirectionEnabled;
        compassSensorIdle = !sensorActive;
        lastSensorUpdate = 0L;
    }

    /**
     * Carries out a centring that toggleTrackLocation recorded while the map was being touched,
     * once the map is free again.
     */
    private void updateMapCamera() {
        if (centerRequested && !isMapTouched && lastLocation2 != null) {
            centerRequested = false;
            animateToLocation(lastLocation2.getLatitude(), lastLocation2.getLongitude(), googleMap.getCameraPosition().zoom);
        }
    }

    /**
     * The report and tracking buttons go back to their normal look once the simple notification
     * is gone.
     */
    private void onSimpleNotificationHidden() {
        updateReportButtons();
    }

    /**
     * The tracking button's action: following the user's location is switched on (the camera
     * moves to the user) or off.
     */
    private void centerOnUser() {
        toggleTrackLocation();
    }

    /**
     * The point under the middle of the map.
     */
    private LatLng getMapCenter() {
        return googleMap.getCameraPosition().target;
    }

    /**
     * A sample patrol at the user's last position, shown by the tutorial when no patrol is stored.
     */
    private Patrol createTutorialPatrol() {
        Patrol sample = createPatrol();
        sample.setLastPatrolUser(PatrolApp.getSession());
        sample.setLastPatrolDate(new Date());
        sample.setProbability(50);
        if (lastLocation != null) {
            sample.setLat(lastLocation.getLatitude());
            sample.setLng(lastLocation.getLongitude());
        } else if (AppPreferences.getInstance(this).getLastLatitude() != null && AppPreferences.getInstance(this).getLastLongitude() != null) {
            sample.setLat(Double.parseDouble(AppPreferences.getInstance(this).getLastLatitude()));
            sample.setLng(Double.parseDouble(AppPreferences.getInstance(this).getLastLongitude()));
        } else {
            sample.setLat(44.798364);
            sample.setLng(20.449449);
        }
        return sample;
    }
}
