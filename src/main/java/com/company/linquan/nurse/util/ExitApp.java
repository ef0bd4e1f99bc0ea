/*
 * Holds one shared list of activities, reached through getInstance; addActivity appends each one
 * given, so adding the same activity twice lists it twice.
 */
package com.company.linquan.nurse.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens.
 */
public class ExitApp {
    private static final ExitApp INSTANCE = new ExitApp();
    private final List<Activity> activities = new ArrayList<>();

    public static ExitApp getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}
