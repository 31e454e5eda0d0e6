/*
 * Loads a JSON object from an asset file when init is called and answers the forced-video,
 * cooldown and ad-switch parameters from it. getInstance creates one shared instance lazily,
 * without locking. Before init, or after a failed read, every getter sees an empty object.
 */
package com.evrimex.dev.function.config;

import android.app.Application;

import com.evrimex.dev.util.Logger;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Online parameters, read from the settings file shipped in the app's assets. A missing key reads
 * 0 or false.
 */
public final class WebData {

    private static final String FILE_NAME = "web_data.json";

    private static WebData instance;

    private JSONObject mData = new JSONObject();

    private WebData() {
    }

    public static WebData getInstance() {
        if (instance == null) {
            instance = new WebData();
        }
        return instance;
    }

    public void init(Application application) {
        // The \A delimiter matches only at the start of the input, so the whole stream is read as
        // one token; an empty file gives no token and parses as {}.
        try (InputStream in = application.getAssets().open(FILE_NAME);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            mData = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
        } catch (Exception e) {
            // Any read or parse failure, malformed JSON included, leaves an empty object rather
            // than earlier data.
            Logger.myError("Can't read " + FILE_NAME + ": " + e.getMessage());
            mData = new JSONObject();
        }
    }

    /**
     * 首次强弹视频的延时（秒）
     */
    public int VFFirst() {
        // optInt gives 0 for a missing key or one that cannot be read as a number. Example:
        // {"VFFirst": 20} gives 20, and a numeric string such as "20" also gives 20.
        return mData.optInt("VFFirst");
    }

    /**
     * 强弹视频的间隔（秒）
     */
    public int VFTime() {
        return mData.optInt("VFTime");
    }

    /**
     * 视频冷却时间（秒）
     */
    public int VTime() {
        return mData.optInt("VTime");
    }

    public int AdSwitch() {
        return mData.optInt("AdSwitch");
    }

    public boolean VTurn2R() {
        return mData.optBoolean("VTurn2R");
    }
}
