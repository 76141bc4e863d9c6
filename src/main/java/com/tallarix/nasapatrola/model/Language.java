package com.tallarix.nasapatrola.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Locale;

/**
 * A language the app offers: its name in that language, its short code ("en", "sr-cyrl"...), the
 * drawable of its flag and the Locale the app switches to for it.
 */
// "stability" is Parcelable's own getter, not data.
@JsonIgnoreProperties(value = {"stability"}, ignoreUnknown = true)
public class Language implements Parcelable {
    /** The name shown in the language list, e.g. "Srpski". */
    public String lang;
    public String langCode;
    /** Drawable resource of the flag. */
    public int img;
    public Locale locale;

    public Language() {
    }

    public Language(String lang, String langCode, int img, Locale locale) {
        this.lang = lang;
        this.langCode = langCode;
        this.img = img;
        this.locale = locale;
    }

    protected Language(Parcel in) {
        lang = in.readString();
        langCode = in.readString();
        img = in.readInt();
        locale = (Locale) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lang);
        dest.writeString(langCode);
        dest.writeInt(img);
        dest.writeSerializable(locale);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Language> CREATOR = new Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel in) {
            return new Language(in);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };
}
