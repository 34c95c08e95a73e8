/*
 * Wraps one private SharedPreferences file with typed getters and setters for login details,
 * server address, language, playback and channel settings. The constructor stores the opened
 * preferences in a static field. As a result, every instance uses the file opened by the most
 * recent construction, and the field stays null until an instance is built. Setters use apply,
 * which updates the in-memory values at once and writes to disk in the background. Getters return
 * fixed defaults for keys that were never written.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class AppPreferences {
    // preferences file and keys
    private static final String SHARED_NAME = "VelveNor";
    private static final String TIME_ZONE = "time_zone";
    private static final String QECODE = "QECODE";
    private static final String QECODE2 = "QECODE2";
    private static final String KEY_EPG2 = "KEY_EPG2";
    private static final String LANGUAGE = "LANGUAGE";
    private static final String URL = "Url";
    private static final String DEFAULT_URL = "https://www.google.com/";
    private static final String AUTO_PLAY = "auto_play";
    private static final String USERNAME = "userName";
    private static final String PASSWORD = "password";
    private static final String EXPIRE_DATE = "ExpireDate";
    private static final String CATEGORY_PASSWORD = "categoryPassword";
    private static final String CHANNELID = "ChannelID";
    private static final String CURRENTTIME = "CurrentTime";

    public final Context context;
    public static SharedPreferences sharedPreferences;



    public AppPreferences(Context context) {
        this.context = context;
        // Within one process, Android returns the same cached preferences object for the same
        // name, so constructing this class again does not split state.
        sharedPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }


    public void clearAll() {
        // Removes only the listed keys. time_zone, ChannelID, CurrentTime, rowX, rowY and the
        // QECODE and EPG keys keep their values.
        sharedPreferences.edit()
                .remove("activeCode")
                .remove("userName")
                .remove("password")
                .remove("LANGUAGE")
                .remove("Url")
                .remove("auto_play")
                .remove("SubtitleFontSize")
                .remove("categoryPassword")
                .remove("ExpireDate")

                .apply();
    }

    // ---- time_zone ----
    public String getTimeZone() {
        // Returns null when unset, unlike most string getters here, which default to an empty
        // string.
        return sharedPreferences.getString(TIME_ZONE, null);
    }

    public String getActiveCode() {
        return sharedPreferences.getString("activeCode", null);
    }

    public void setActiveCode(String value) {
        sharedPreferences.edit().putString("activeCode", value).apply();
    }

    public void setTimeZone(String value) {
        sharedPreferences.edit().putString(TIME_ZONE, value).apply();
    }

    public Float getRowX() {
        // The primitive float is boxed into a Float, and 0 is returned when the key is absent.
        return sharedPreferences.getFloat("rowX", 0);
    }

    public Float getRowY() {
        return sharedPreferences.getFloat("rowY", 0);
    }

    // ---- QECODE ----
    public String getQeCode() {
        return sharedPreferences.getString(QECODE, "");
    }


    public boolean getKeyEpg2() {
        // Defaults to true when nothing has been stored.
        return sharedPreferences.getBoolean(KEY_EPG2,true);
    }
    // ---- QECODE2 ----
    public String getQeCode2() {
        return sharedPreferences.getString(QECODE2, "");
    }

    // ---- LANGUAGE ----
    public String getLanguage() {
        // Falls back to "pt" when no language has been saved.
        return sharedPreferences.getString(LANGUAGE, "pt");
    }

    public void setLanguage(String value) {
        sharedPreferences.edit().putString(LANGUAGE, value).apply();
    }

    // ---- Url ----
    @NonNull
    public String getUrl() {
        // The fallback address keeps the @NonNull return contract when no URL has been stored.
        return sharedPreferences.getString(URL, DEFAULT_URL);
    }

    public void setUrl(@NonNull String value) {
        sharedPreferences.edit().putString(URL, value).apply();
    }


    // ---- autoplay ----
    public boolean getAutoPlay() {
        return sharedPreferences.getBoolean(AUTO_PLAY, true);
    }

    public void setUserName(String value) {
        sharedPreferences.edit().putString(USERNAME, value).apply();
    }

    // ---- username ----
    public String getUserName() {
        return sharedPreferences.getString(USERNAME, "");
    }

    // ---- password ----
    public String getPassword() {
        return sharedPreferences.getString(PASSWORD, "");
    }
    public void setPassword(String value) {
        sharedPreferences.edit().putString(PASSWORD, value).apply();
    }

    // ---- expiredDate ----
    public String getExpireDate() {
        return sharedPreferences.getString(EXPIRE_DATE, "");
    }

    public void setExpireDate(String value) {
        sharedPreferences.edit().putString(EXPIRE_DATE, value).apply();
    }

    // ---- category password ----
    public String getCategoryPassword() {
        // Falls back to a built-in default code when none has been stored.
        return sharedPreferences.getString(CATEGORY_PASSWORD, "0000");
    }

    public void setCategoryPassword(String value) {
        sharedPreferences.edit().putString(CATEGORY_PASSWORD, value).apply();
    }

    // ---- ChannelID ----
    public Integer getChannelId() {
        // Returns -1 as the marker for no saved channel.
        return sharedPreferences.getInt(CHANNELID, -1);
    }

    public void setChannelId(Integer value) {
        // putInt takes a primitive, so passing null throws a NullPointerException on unboxing.
        sharedPreferences.edit().putInt(CHANNELID, value).apply();
    }

    public  Long getCurrentTime() {
        // Reads the long stored under CurrentTime, and returns 0 when the key is absent.
        return sharedPreferences.getLong(CURRENTTIME, 0);
    }

}
