package com.tallarix.nasapatrola.preferences;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.model.AutoCompleteItem;
import com.tallarix.nasapatrola.model.PatrolInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's stored settings and state, kept in one SharedPreferences file. There is a single
 * instance; getInstance, get and getPreferences all return it. Writes are applied at once (save()
 * waits until they are on disk).
 * <p>
 * The session token the server gave at login is one stored value, read by getToken and
 * getAuthToken alike; the local token is a separate value, the random id this installation made
 * for itself.
 */
public class AppPreferences {
    private static final String FILE_NAME = "nasapatrola_preferences";

    /** Where the map starts before any location is known: Belgrade. */
    private static final String DEFAULT_LATITUDE = "44.798364";
    private static final String DEFAULT_LONGITUDE = "20.449449";
    private static final float DEFAULT_ZOOM = 15f;
    /** How many picked places the address history keeps. */
    private static final int MAX_SAVED_ADDRESSES = 10;

    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOCAL_TOKEN = "local_token";
    private static final String KEY_PUSH_TOKEN = "push_token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_JSON = "user_json";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PHONE_ID = "phone_id";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_DIGITS_USER_ID = "digits_user_id";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SIM_COUNTRY = "sim_country";
    private static final String KEY_NETWORK_COUNTRY = "network_country";
    private static final String KEY_PRICES = "prices";
    private static final String KEY_PURCHASE_ITEM = "purchase_item";
    private static final String KEY_PURCHASE_TYPE = "purchase_type";
    private static final String KEY_INFO_MESSAGE = "info_message";
    private static final String KEY_INFO_TITLE = "info_title";
    private static final String KEY_PAYMENT_MESSAGE = "payment_message";
    private static final String KEY_PAYMENT_TITLE = "payment_title";
    private static final String KEY_RATE_MESSAGE = "rate_message";
    private static final String KEY_RATE_CONTRIBUTE = "rate_contribute";
    private static final String KEY_RATE_PENDING = "rate_pending";
    private static final String KEY_HAS_UNREAD = "has_unread";
    private static final String KEY_LAST_LATITUDE = "last_latitude";
    private static final String KEY_LAST_LONGITUDE = "last_longitude";
    private static final String KEY_LAST_ZOOM = "last_zoom";
    private static final String KEY_HOME_ADDRESS = "home_address";
    private static final String KEY_WORK_ADDRESS = "work_address";
    private static final String KEY_SAVED_ADDRESSES = "saved_addresses";
    private static final String KEY_LAST_CHECK_TIME = "nearby_last_check_time";
    private static final String KEY_NEARBY_PENDING = "nearby_pending";
    private static final String KEY_APP_START_TIME = "app_start_time";
    private static final String KEY_MAP_OPENED = "map_opened";
    private static final String KEY_TUTORIAL_SHOWN = "tutorial_shown";
    private static final String KEY_TRIAL_DIALOG_SHOWN = "trial_dialog_shown";
    private static final String KEY_LOW_SOUND_WARNING_SHOWN = "low_sound_warning_shown";
    private static final String KEY_LOCATION_SYNCED = "location_synced";
    private static final String KEY_PENDING_POINTS_SYNC = "pending_points_sync";
    private static final String KEY_CANCEL_POINTS_SYNC = "cancel_points_sync";

    /** Switches: the settings the user turns on and off. */
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_AUTO_NIGHT_MODE = "auto_night_mode";
    private static final String KEY_TRAFFIC = "traffic";
    private static final String KEY_POTENTIAL_PATROLS = "potential_patrols";
    private static final String KEY_POINTS = "points";
    private static final String KEY_TRACKING_LOCATION = "tracking_location";
    private static final String KEY_DIRECTION = "direction";
    private static final String KEY_SMOOTH_ROTATION = "smooth_rotation";
    private static final String KEY_ZOOM_CONTROL = "zoom_control";
    private static final String KEY_NOTIFICATIONS = "notifications";
    private static final String KEY_RATE_NOTIFICATION = "rate_notification";
    private static final String KEY_PAYMENT_NOTICE = "payment_notice";
    private static final String KEY_NEARBY = "nearby";
    private static final String KEY_LOCATION_SHARING = "location_sharing";
    private static final String KEY_SOUND_ALERT = "sound_alert";
    private static final String KEY_VOLUME_CHECK = "volume_check";
    private static final String KEY_CAMERA_ALERT = "camera_alert";
    private static final String KEY_BATTERY_SAVER = "battery_saver";
    private static final String KEY_BLUETOOTH_SOUND = "bluetooth_sound";

    /** The patrol alert: distance, repeat, siren tone and volume. */
    private static final String KEY_ALERT_RANGE = "alert_range";
    private static final String KEY_ALERT_FREQUENCY = "alert_frequency";
    private static final String KEY_SIREN = "siren";
    private static final String KEY_ALERT_VOLUME = "alert_volume";
    private static final int DEFAULT_ALERT_RANGE = 1000;

    private static AppPreferences instance;

    private final Context appContext;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();
    private Application application;

    private AppPreferences(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The single instance, made from the application context of the given context. It is made
     * again only for another application (as when tests start a fresh one); a null context
     * returns the existing instance.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        if (context == null) {
            return instance;
        }
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        if (instance == null || instance.appContext != appContext) {
            instance = new AppPreferences(appContext);
        }
        return instance;
    }

    /** The same as getInstance. */
    public static AppPreferences get(Context context) {
        return getInstance(context);
    }

    /** The same as getInstance. */
    public static AppPreferences getPreferences(Context context) {
        return getInstance(context);
    }

    /** Remembers the application that owns these preferences. */
    public void setApplication(Application application) {
        this.application = application;
    }

    private String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private boolean getFlag(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    private void putFlag(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Writes any pending change to disk before returning. */
    public void save() {
        preferences.edit().commit();
    }

    /** Forgets everything stored: the login, the settings and the saved places. */
    public void clear() {
        preferences.edit().clear().apply();
    }

    // ---- login and user ----

    /** The session token of the signed-in user, or null when nobody is signed in. */
    public String getToken() {
        return getString(KEY_TOKEN, null);
    }

    /** The session token sent as the Authorization header; the same value as getToken. */
    public String getAuthToken() {
        return getToken();
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    /** The random token of this installation; empty until one has been made. */
    public String getLocalToken() {
        return getString(KEY_LOCAL_TOKEN, "");
    }

    public void setLocalToken(String localToken) {
        putString(KEY_LOCAL_TOKEN, localToken);
    }

    /** The push token this device registered with the server, or null before it did. */
    public String getDeviceToken() {
        return getString(KEY_PUSH_TOKEN, null);
    }

    public void setDeviceToken(String deviceToken) {
        putString(KEY_PUSH_TOKEN, deviceToken);
    }

    /** The device's push token as last stored; the same value as getDeviceToken. */
    public String getPushToken() {
        return getDeviceToken();
    }

    /** The signed-in user's id, or -1. */
    public int getUserId() {
        return preferences.getInt(KEY_USER_ID, -1);
    }

    public void setUserId(int userId) {
        preferences.edit().putInt(KEY_USER_ID, userId).apply();
    }

    /** The signed-in user as JSON, or null. */
    public String getUserJson() {
        return getString(KEY_USER_JSON, null);
    }

    public void setUserJson(String userJson) {
        putString(KEY_USER_JSON, userJson);
    }

    public String getPhone() {
        return getString(KEY_PHONE, null);
    }

    public void setPhone(String phone) {
        putString(KEY_PHONE, phone);
    }

    /** The phone login id given at registration. */
    public void setPhoneId(String phoneId) {
        putString(KEY_PHONE_ID, phoneId);
    }

    public void setEmail(String email) {
        putString(KEY_EMAIL, email);
    }

    public String getDigitsUserId() {
        return getString(KEY_DIGITS_USER_ID, null);
    }

    public void setDigitsUserId(String digitsUserId) {
        putString(KEY_DIGITS_USER_ID, digitsUserId);
    }

    /**
     * The key the server finds this device's user by: the phone login id, from the last login or
     * else from the registration; null when neither is stored.
     */
    public String getLookupKey() {
        String digitsUserId = getDigitsUserId();
        if (digitsUserId != null && !digitsUserId.isEmpty()) {
            return digitsUserId;
        }
        return getString(KEY_PHONE_ID, null);
    }

    // ---- language and country ----

    /** The code of the app's language, e.g. "en" or "sr-cyrl"; "en" until one is chosen. */
    public String getLanguage() {
        return getString(KEY_LANGUAGE, "en");
    }

    public void setLanguage(String language) {
        putString(KEY_LANGUAGE, language);
    }

    /** The user's locale sent to the server: the app's language code. */
    public String getLocale() {
        return getLanguage();
    }

    public void setLocale(String locale) {
        setLanguage(locale);
    }

    /** The SIM's country code in lower case; "" clears it. */
    public void setSimCountry(String simCountry) {
        putString(KEY_SIM_COUNTRY, simCountry);
    }

    public void setNetworkCountry(String networkCountry) {
        putString(KEY_NETWORK_COUNTRY, networkCountry);
    }

    /**
     * The user's country code in lower case, e.g. "rs": the SIM's country, else the mobile
     * network's, else null.
     */
    public String getCountry() {
        String sim = getString(KEY_SIM_COUNTRY, "");
        if (sim != null && !sim.isEmpty()) {
            return sim;
        }
        String network = getString(KEY_NETWORK_COUNTRY, "");
        if (network != null && !network.isEmpty()) {
            return network;
        }
        return null;
    }

    /** The country as a region code, e.g. "RS"; "" when unknown. */
    public String getRegion() {
        String country = getCountry();
        return country == null ? "" : country.toUpperCase();
    }

    /**
     * The region typed phone numbers are read in, e.g. "RS": the SIM's country, or "" once the
     * user has touched the calling code (which clears the SIM country).
     */
    public String getPhoneRegion() {
        String sim = getString(KEY_SIM_COUNTRY, "");
        return sim == null ? "" : sim.toUpperCase();
    }

    // ---- prices and purchases ----

    /** The price list as JSON, or null. */
    public String getPricesJson() {
        return getString(KEY_PRICES, null);
    }

    /** Stores the price list JSON read back by getPricesJson. */
    public void setPrices(String pricesJson) {
        putString(KEY_PRICES, pricesJson);
    }

    /** Remembers the offer being bought, as JSON, until the server confirms the payment. */
    public void setLastPriceItem(String priceItemJson) {
        putString(KEY_PURCHASE_ITEM, priceItemJson);
    }

    /** The JSON of the offer last bought (see setLastPriceItem), or null. */
    public String getPurchaseItem() {
        return getString(KEY_PURCHASE_ITEM, null);
    }

    /** Remembers how the offer is being paid: "POINTS" or "SMS". */
    public void setLastPaymentType(String paymentType) {
        putString(KEY_PURCHASE_TYPE, paymentType);
    }

    /** How the offer last bought was paid (see setLastPaymentType), or null. */
    public String getPurchaseType() {
        return getString(KEY_PURCHASE_TYPE, null);
    }

    // ---- messages kept for later ----

    /** An info message that arrived while no screen showed it; null when there is none. */
    public String getNotificationMessage() {
        return getString(KEY_INFO_MESSAGE, null);
    }

    public void setNotificationMessage(String message) {
        putString(KEY_INFO_MESSAGE, message);
    }

    public String getNotificationTitle() {
        return getString(KEY_INFO_TITLE, null);
    }

    public void setNotificationTitle(String title) {
        putString(KEY_INFO_TITLE, title);
    }

    /** Keeps an info message for later (read back by getNotificationMessage). */
    public void setInfoMessage(String message) {
        setNotificationMessage(message);
    }

    public void setInfoTitle(String title) {
        setNotificationTitle(title);
    }

    /** A payment message that arrived while no screen showed it; null when there is none. */
    public String getPaymentMessage() {
        return getString(KEY_PAYMENT_MESSAGE, null);
    }

    public void setPaymentMessage(String message) {
        putString(KEY_PAYMENT_MESSAGE, message);
    }

    public String getPaymentTitle() {
        return getString(KEY_PAYMENT_TITLE, null);
    }

    public void setPaymentTitle(String title) {
        putString(KEY_PAYMENT_TITLE, title);
    }

    /** Keeps a payment message for later (read back by getPaymentMessage). */
    public void setPaymentInfoMessage(String message) {
        setPaymentMessage(message);
    }

    public void setPaymentInfoTitle(String title) {
        setPaymentTitle(title);
    }

    /** The request to rate the app kept for later, or null. */
    public String getRateMessage() {
        return getString(KEY_RATE_MESSAGE, null);
    }

    public void setRateMessage(String message) {
        putString(KEY_RATE_MESSAGE, message);
    }

    /** Keeps the text of a rating request for later (read back by getRateMessage). */
    public void setLastSeen(String lastSeen) {
        setRateMessage(lastSeen);
    }

    /** Keeps the contribution text of a rating request. */
    public void setLastContribute(String lastContribute) {
        putString(KEY_RATE_CONTRIBUTE, lastContribute);
    }

    public void setRatePending(boolean pending) {
        putFlag(KEY_RATE_PENDING, pending);
    }

    public boolean hasUnreadMessages() {
        return getFlag(KEY_HAS_UNREAD, false);
    }

    public void setHasUnreadMessages(boolean hasUnread) {
        putFlag(KEY_HAS_UNREAD, hasUnread);
    }

    /** The same as setHasUnreadMessages. */
    public void setHasUnread(boolean hasUnread) {
        setHasUnreadMessages(hasUnread);
    }

    // ---- map position ----

    /** The last latitude of the user, or null before the first location fix was stored. */
    public String getLastLatitude() {
        return getString(KEY_LAST_LATITUDE, null);
    }

    public void setLastLatitude(double latitude) {
        putString(KEY_LAST_LATITUDE, String.valueOf(latitude));
    }

    /** The last longitude of the user, or null before the first location fix was stored. */
    public String getLastLongitude() {
        return getString(KEY_LAST_LONGITUDE, null);
    }

    public void setLastLongitude(double longitude) {
        putString(KEY_LAST_LONGITUDE, String.valueOf(longitude));
    }

    /** The last latitude of the user, or Belgrade's while none is known. */
    public String getLatitude() {
        return getString(KEY_LAST_LATITUDE, DEFAULT_LATITUDE);
    }

    /** The last longitude of the user, or Belgrade's while none is known. */
    public String getLongitude() {
        return getString(KEY_LAST_LONGITUDE, DEFAULT_LONGITUDE);
    }

    public float getLastZoom() {
        return preferences.getFloat(KEY_LAST_ZOOM, DEFAULT_ZOOM);
    }

    public void setLastZoom(float zoom) {
        preferences.edit().putFloat(KEY_LAST_ZOOM, zoom).apply();
    }

    // ---- saved places ----

    /** The saved home place, or null. */
    public PatrolInfo getHomeAddress() {
        return readPlace(KEY_HOME_ADDRESS);
    }

    /** Saves the home place; null forgets it. */
    public void saveHomeAddress(PatrolInfo address) {
        writePlace(KEY_HOME_ADDRESS, address);
    }

    /** The saved work place, or null. */
    public PatrolInfo getWorkAddress() {
        return readPlace(KEY_WORK_ADDRESS);
    }

    /** Saves the work place; null forgets it. */
    public void saveWorkAddress(PatrolInfo address) {
        writePlace(KEY_WORK_ADDRESS, address);
    }

    private PatrolInfo readPlace(String key) {
        String json = getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, PatrolInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private void writePlace(String key, PatrolInfo place) {
        if (place == null) {
            preferences.edit().remove(key).apply();
        } else {
            putString(key, gson.toJson(place));
        }
    }

    /** The places picked in the address search, the latest first. */
    public List<AutoCompleteItem> getSavedAddresses() {
        String json = getString(KEY_SAVED_ADDRESSES, null);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            List<AutoCompleteItem> items = gson.fromJson(json, new TypeToken<List<AutoCompleteItem>>() {
            }.getType());
            return items == null ? new ArrayList<AutoCompleteItem>() : items;
        } catch (JsonParseException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Keeps the address just picked in the search (the data manager's selected address) first in
     * the address history.
     */
    public void saveAddressSearch() {
        addSavedAddress(PatrolApp.getPushRegistrar().getSelectedAddress());
    }

    /**
     * A route was started to the place picked on the map, the data manager's latest recent place:
     * it goes first in the address history.
     */
    public void markRouteStarted() {
        List<AutoCompleteItem> recent = PatrolApp.getPushRegistrar().getRecentPlaces();
        if (!recent.isEmpty()) {
            addSavedAddress(recent.get(0));
        }
    }

    /**
     * Puts a picked place first in the address history. An entry for the same place (same place
     * id, or same text and position) is replaced, and only the latest ten are kept.
     */
    private void addSavedAddress(AutoCompleteItem item) {
        if (item == null) {
            return;
        }
        List<AutoCompleteItem> items = getSavedAddresses();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (samePlace(items.get(i), item)) {
                items.remove(i);
            }
        }
        AutoCompleteItem copy = new AutoCompleteItem(item.placeId, item.desc, item.position);
        items.add(0, copy);
        while (items.size() > MAX_SAVED_ADDRESSES) {
            items.remove(items.size() - 1);
        }
        putString(KEY_SAVED_ADDRESSES, gson.toJson(items));
    }

    private static boolean samePlace(AutoCompleteItem a, AutoCompleteItem b) {
        if (a.placeId != null || b.placeId != null) {
            return a.placeId != null && a.placeId.equals(b.placeId);
        }
        return equal(a.desc, b.desc) && equal(a.position, b.position);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    // ---- nearby patrols check ----

    public boolean isNearbyEnabled() {
        return getFlag(KEY_NEARBY, true);
    }

    /** When the nearby patrols were last checked, in ms since the epoch; 0 before the first. */
    public long getLastCheckTime() {
        return preferences.getLong(KEY_LAST_CHECK_TIME, 0L);
    }

    public void setLastCheckTime(long time) {
        preferences.edit().putLong(KEY_LAST_CHECK_TIME, time).apply();
    }

    /** Drops a nearby patrols check left pending. */
    public void clearPending() {
        preferences.edit().remove(KEY_NEARBY_PENDING).apply();
    }

    // ---- one-time notices and app state ----

    public void setAppStartTime(long time) {
        preferences.edit().putLong(KEY_APP_START_TIME, time).apply();
    }

    /** True only the first time it is asked: the map is opened for the first time. */
    public boolean isFirstMapOpen() {
        if (getFlag(KEY_MAP_OPENED, false)) {
            return false;
        }
        putFlag(KEY_MAP_OPENED, true);
        return true;
    }

    public boolean isTutorialShown() {
        return getFlag(KEY_TUTORIAL_SHOWN, false);
    }

    public void setTutorialShown(boolean shown) {
        putFlag(KEY_TUTORIAL_SHOWN, shown);
    }

    public boolean isTrialDialogShown() {
        return getFlag(KEY_TRIAL_DIALOG_SHOWN, false);
    }

    public void setTrialDialogShown(boolean shown) {
        putFlag(KEY_TRIAL_DIALOG_SHOWN, shown);
    }

    public boolean isLowSoundWarningShown() {
        return getFlag(KEY_LOW_SOUND_WARNING_SHOWN, false);
    }

    public void setLowSoundWarningShown(boolean shown) {
        putFlag(KEY_LOW_SOUND_WARNING_SHOWN, shown);
    }

    /** True once the user's location was sent to the server. */
    public boolean isLocationSynced() {
        return getFlag(KEY_LOCATION_SYNCED, false);
    }

    public void setLocationSynced(boolean synced) {
        putFlag(KEY_LOCATION_SYNCED, synced);
    }

    /** True while collected points wait to be sent to the server. */
    public boolean isPendingPointsSync() {
        return getFlag(KEY_PENDING_POINTS_SYNC, false);
    }

    public void setPendingPointsSync(boolean pending) {
        putFlag(KEY_PENDING_POINTS_SYNC, pending);
    }

    /** True when queued loads of all points should be cancelled. */
    public boolean shouldCancelPointsSync() {
        return getFlag(KEY_CANCEL_POINTS_SYNC, false);
    }

    // ---- switches ----

    /**
     * A switch stored under the caller's key, such as a camera type ("Speed", "TrafficLight",
     * "YellowLine"). A switch never set counts as on.
     */
    public boolean getBoolean(String key) {
        return getFlag(key, true);
    }

    public void putBoolean(String key, boolean value) {
        putFlag(key, value);
    }

    /** Whether cameras of the type ("Speed", "TrafficLight" or "YellowLine") are shown. */
    public boolean isCameraTypeEnabled(String cameraType) {
        return getBoolean(cameraType);
    }

    public void setCameraTypeEnabled(String cameraType, boolean enabled) {
        putBoolean(cameraType, enabled);
    }

    public boolean isNightMode() {
        return getFlag(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        putFlag(KEY_NIGHT_MODE, nightMode);
    }

    /** Night mode follows the ambient light. */
    public boolean isAutoNightMode() {
        return getFlag(KEY_AUTO_NIGHT_MODE, false);
    }

    public void setAutoNightMode(boolean autoNightMode) {
        putFlag(KEY_AUTO_NIGHT_MODE, autoNightMode);
    }

    public boolean isTrafficEnabled() {
        return getFlag(KEY_TRAFFIC, false);
    }

    public void setTrafficEnabled(boolean enabled) {
        putFlag(KEY_TRAFFIC, enabled);
    }

    public boolean isPotentialPatrolsEnabled() {
        return getFlag(KEY_POTENTIAL_PATROLS, false);
    }

    public void setPotentialPatrolsEnabled(boolean enabled) {
        putFlag(KEY_POTENTIAL_PATROLS, enabled);
    }

    /** Collectible points are shown and collected. */
    public boolean isPointsEnabled() {
        return getFlag(KEY_POINTS, true);
    }

    public void setPointsEnabled(boolean enabled) {
        putFlag(KEY_POINTS, enabled);
    }

    /** The map follows the user's location. */
    public boolean isTrackingLocation() {
        return getFlag(KEY_TRACKING_LOCATION, true);
    }

    public void setTrackingLocation(boolean tracking) {
        putFlag(KEY_TRACKING_LOCATION, tracking);
    }

    /** The map turns with the driving direction. */
    public boolean isDirectionEnabled() {
        return getFlag(KEY_DIRECTION, true);
    }

    public void setDirectionEnabled(boolean enabled) {
        putFlag(KEY_DIRECTION, enabled);
    }

    public boolean isSmoothRotationEnabled() {
        return getFlag(KEY_SMOOTH_ROTATION, true);
    }

    /** The map shows its zoom buttons. */
    public boolean isZoomControlEnabled() {
        return getFlag(KEY_ZOOM_CONTROL, false);
    }

    public void setZoomControlEnabled(boolean enabled) {
        putFlag(KEY_ZOOM_CONTROL, enabled);
    }

    public boolean isNotificationsEnabled() {
        return getFlag(KEY_NOTIFICATIONS, true);
    }

    public void setNotificationsEnabled(boolean enabled) {
        putFlag(KEY_NOTIFICATIONS, enabled);
    }

    public boolean isRateNotificationEnabled() {
        return getFlag(KEY_RATE_NOTIFICATION, true);
    }

    /** The notice about the trial and paying is shown. */
    public boolean isPaymentNoticeEnabled() {
        return getFlag(KEY_PAYMENT_NOTICE, true);
    }

    public boolean isLocationSharingEnabled() {
        return getFlag(KEY_LOCATION_SHARING, true);
    }

    /** Patrol alerts make a sound. */
    public boolean isSoundAlertEnabled() {
        return getFlag(KEY_SOUND_ALERT, true);
    }

    public void setSoundAlertEnabled(boolean enabled) {
        putFlag(KEY_SOUND_ALERT, enabled);
    }

    /** A sound is played when a camera is near. */
    public boolean isCameraAlertEnabled() {
        return getFlag(KEY_CAMERA_ALERT, true);
    }

    public void setCameraAlertEnabled(boolean enabled) {
        putFlag(KEY_CAMERA_ALERT, enabled);
    }

    /** Location is tracked less often while the map is in the background. */
    public boolean isBatterySaverEnabled() {
        return getFlag(KEY_BATTERY_SAVER, false);
    }

    public void setBatterySaverEnabled(boolean enabled) {
        putFlag(KEY_BATTERY_SAVER, enabled);
    }

    /** Alerts play on the media stream, which a connected Bluetooth device carries. */
    public boolean isBluetoothSoundEnabled() {
        return getFlag(KEY_BLUETOOTH_SOUND, true);
    }

    public void setBluetoothSoundEnabled(boolean enabled) {
        putFlag(KEY_BLUETOOTH_SOUND, enabled);
    }

    /** How near, in metres, a patrol raises the alert: 300, 500, 1000 (the default), 1500 or 2000. */
    public int getAlertRange() {
        return preferences.getInt(KEY_ALERT_RANGE, DEFAULT_ALERT_RANGE);
    }

    public void setAlertRange(int metres) {
        preferences.edit().putInt(KEY_ALERT_RANGE, metres).apply();
    }

    /**
     * How often, in seconds, the alert of a patrol still in range is repeated; 0 (the default)
     * alerts just once.
     */
    public int getAlertFrequency() {
        return preferences.getInt(KEY_ALERT_FREQUENCY, 0);
    }

    public void setAlertFrequency(int seconds) {
        preferences.edit().putInt(KEY_ALERT_FREQUENCY, seconds).apply();
    }

    /** The siren tone of the alert, 1 to 9. */
    public int getSiren() {
        return preferences.getInt(KEY_SIREN, 1);
    }

    public void setSiren(int siren) {
        preferences.edit().putInt(KEY_SIREN, siren).apply();
    }

    /** The volume of the siren, 0 to 100. */
    public int getAlertVolume() {
        return preferences.getInt(KEY_ALERT_VOLUME, 100);
    }

    public void setAlertVolume(int volume) {
        preferences.edit().putInt(KEY_ALERT_VOLUME, volume).apply();
    }

    /** The user is warned when the alert volume is low. */
    public boolean isVolumeCheckEnabled() {
        return getFlag(KEY_VOLUME_CHECK, true);
    }

    /**
     * The stored on/off values as "key=value" pairs in key order, e.g. "night_mode=false,
     * traffic=true"; values never set do not appear.
     */
    public String getPreferenceState() {
        Map<String, Object> state = new TreeMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                state.put(entry.getKey(), entry.getValue());
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : state.entrySet()) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }
}
