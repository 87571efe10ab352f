package com.pelmetor.statistics;

import android.content.Context;

import com.pelmetor.utils.Logger;

import java.util.HashMap;

/** The statistics entry: notes that statistics started, for which device and with what extras. */
public class StatisManager {
    private static StatisManager instance;

    public static synchronized StatisManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatisManager();
        }
        return instance;
    }

    public void init(Context context, String deviceId, HashMap<String, Object> extendMap) {
        Logger.debug("statistics started: " + deviceId + " " + extendMap);
    }
}
