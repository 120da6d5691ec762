package com.lorsaria.apkbrowser.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lorsaria.apkbrowser.datalayers.model.AppListModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens other apps and screens for the app (components, the store, app settings), and lists the
 * installed apps for the backup screen.
 */
public class AppUtils {

    /**
     * Records the screen size, from which the dialogs take their width.
     */
    public static void initialize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AppConstants.screenWidth = metrics.widthPixels;
        AppConstants.screenHeight = metrics.heightPixels;
    }

    /**
     * Starts activityName of packageName. An activity that can't be started is reported in a
     * toast.
     */
    public static void launchActivity(Activity activity, String packageName, String activityName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void rateApp(Context context) {
        openPlayStore(context);
    }

    /**
     * Opens this app's store page in the store app, or in a browser when there is no store app.
     */
    public static void openPlayStore(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(storeIntent(context, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(storeIntent(context, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static Intent storeIntent(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Opens this app's system settings page, where the user can grant permissions; the result
     * comes back under requestCode.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The installed apps that are not part of the system, by name, as AppListModel rows.
     */
    public static List<Object> getInstalledApps(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        List<AppListModel> apps = new ArrayList<>();
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppListModel app = new AppListModel();
            app.appName = String.valueOf(applicationInfo.loadLabel(pm));
            app.appVersion = packageInfo.versionName;
            app.appSourceDir = applicationInfo.sourceDir;
            app.appIcon = applicationInfo.loadIcon(pm);
            apps.add(app);
        }
        Collections.sort(apps, (first, second) -> first.appName.compareToIgnoreCase(second.appName));
        return new ArrayList<Object>(apps);
    }
}
