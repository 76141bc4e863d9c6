package com.tallarix.nasapatrola.gui.view.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import com.google.android.gms.maps.e_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.h;
import com.google.android.gms.maps.model.k;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.data.location.tracker.LocationTracker;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.comments.CommentActivity;
import com.tallarix.nasapatrola.gui.view.profile.ProfileActivity;
import com.tallarix.nasapatrola.helper.DateUtils;
import com.tallarix.nasapatrola.helper.GeoUtils;
import com.tallarix.nasapatrola.helper.ImageLoader;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.PatrolInfo;
import com.tallarix.nasapatrola.model.Zone;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import java.util.HashMap;
import java.util.List;

/**
 * Main map screen. Every notification exists twice, as a portrait and a landscape layout, and each
 * show method fills both copies.
 */
public class MainActivity extends AppCompatActivity implements MainView, e_2 {

    protected com.google.android.gms.maps.c_2 googleMap;

    private com.google.firebase.remoteconfig.a_2 remoteConfig;

    RelativeLayout rlNotificationAdmin;
    RelativeLayout rlNotificationAdminLand;

    RelativeLayout rlNotificationUser;
    RelativeLayout rlNotificationUserLand;

    RelativeLayout rlSimpleNotification;
    RelativeLayout rlSimpleNotificationLand;

    RelativeLayout rlCameraNotification;
    RelativeLayout rlCameraNotificationLand;

    TextView tvCameraComments;
    TextView tvCameraCommentsLand;

    AppCompatImageButton ivTerrain;
    AppCompatImageButton ivNightMode;
    AppCompatImageButton ivSettings;
    ImageView ivUserPhoto;

    TextView tvUsernameLast;
    TextView tvUsername;
    LinearLayout llUsernameLast;
    protected Camera selectedCamera;

    protected Patrol selectedPatrol;

    private h pendingMarker;

    protected h userMarker;
    private k routeLine;
    private k altRouteLine;

    protected Location lastLocation;

    /**
     * Keyed by the map object for each patrol. The pending entry is removed together with
     * pendingMarker once the server answers.
     */
    private HashMap<h, Patrol> patrolMarkers = new HashMap<>();

    private BroadcastReceiver networkReceiver;

    private LocationTracker locationRepository;

    protected com.google.android.gms.maps.model.e_2 accuracyCircle;

    private boolean addressEditing = false;

    private boolean animationStarted = false;

    /**
     * The map starts out following the user's location.
     */
    private boolean followLocation = true;

    private boolean isDirectionEnabled = false;

    private int zoomTier = 1;

    private boolean isInMultiWindow = false;

    private View overlayView;

    public void setNightMode(boolean isActivated) {

        // With no map yet nothing changes: the button state and the stored preference are left as
        // they were.
        if (googleMap == null) return;

        ivNightMode.setActivated(isActivated);
        AppPreferences.getInstance(getApplicationContext()).setNightMode(isActivated);

        if (isActivated) {
            googleMap.a(com.google.android.gms.maps.model.g_2.a(this, R.raw.night_simple_map));
            if (userMarker != null) {
                userMarker.a(com.google.android.gms.maps.model.b_2.a(R.drawable.user_location_night));
            }
            ivSettings.setImageResource(R.drawable.ic_menu_night);
            ivTerrain.setImageResource(R.drawable.ic_terrain_night);

            // colorsSwapped decides which of routeLine and altRouteLine gets the highlight color.
            // The same swap is kept in both the night and the day branch.
            if (colorsSwapped) {
                if (routeLine != null) routeLine.a(b.h.e.a_2.a(this, R.color.text_sofija_gray));
                if (altRouteLine != null) altRouteLine.a(b.h.e.a_2.a(this, R.color.colorLightTutorialBlue));
            } else {
                if (altRouteLine != null) altRouteLine.a(b.h.e.a_2.a(this, R.color.text_sofija_gray));
                if (routeLine != null) routeLine.a(b.h.e.a_2.a(this, R.color.colorLightTutorialBlue));
            }
        } else {
            googleMap.a(com.google.android.gms.maps.model.g_2.a(this, R.raw.day_simple_map));
            if (userMarker != null) {
                userMarker.a(com.google.android.gms.maps.model.b_2.a(R.drawable.user_location));
            }
            ivSettings.setImageResource(R.drawable.ic_menu);
            ivTerrain.setImageResource(R.drawable.ic_terrain);

            if (colorsSwapped) {
                if (routeLine != null) routeLine.a(b.h.e.a_2.a(this, R.color.divider_gray));
                if (altRouteLine != null) altRouteLine.a(b.h.e.a_2.a(this, R.color.colorLightBlue));
            } else {
                if (altRouteLine != null) altRouteLine.a(b.h.e.a_2.a(this, R.color.divider_gray));
                if (routeLine != null) routeLine.a(b.h.e.a_2.a(this,R.color.colorLightBlue));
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

        f.a.a_2.b(PatrolApp.getInstance().getGson().a(selectedCamera));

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

    protected void showAdminNotification(PatrolInfo patrolInfo,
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
                                        PatrolInfo patrolInfo,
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
                intent.putExtra("user", (Parcelable) patrol.getLastConfirmedUser());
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
        double radius = remoteConfig.b("patrol_action_distance");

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

            double d = c.d.b.a.g_2.b(center, current);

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
        double limit = remoteConfig.b("patrol_move_distance");
        // A distance exactly equal to the limit counts as within. A NaN distance also passes,
        // because every comparison with NaN is false.
        return !(distance > limit);
    }

    /**
     * Read by setNightMode to pick which route line is highlighted.
     */
    private boolean colorsSwapped = false;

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
                    pendingMarker.c();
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
            pendingMarker.c();
        }
    }

    public void onPositionChanged(int id, int probability) {
        updatePatrolProbability(id, probability);
    }
}
