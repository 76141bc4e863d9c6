/*
 * Carries the record the app registers for push messages, as a Jackson and Java-serializable bean
 * set field by field after the no-argument constructor. Two tokens travel side by side, the push
 * token and the installation's own random token, alongside the platform, app version, model and OS
 * version.
 */
package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The device registered with the server for push messages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The push (Firebase) token. */
    private String deviceToken;
    /** The platform: 2 is Android. */
    private int deviceType;
    /**
     * An int, so it holds a numeric version and not a dotted display name.
     */
    private int appVersion;
    /**
     * Model and OS version are free-form strings; nothing here checks or normalises them.
     */
    private String deviceModel;
    private String deviceOsVersion;
    /** The random token this installation made for itself. */
    private String deviceLocalToken;

    /**
     * Every field starts empty (null or 0); deviceType 0 is not the Android value 2, so a caller
     * must set it before sending.
     */
    public DeviceInfo() {
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public String getDeviceLocalToken() {
        return deviceLocalToken;
    }

    public void setDeviceLocalToken(String deviceLocalToken) {
        this.deviceLocalToken = deviceLocalToken;
    }
}
