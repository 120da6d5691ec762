/*
 * Lists the broadcast receivers declared by the package shown in the host AppDetailActivity and
 * opens a details dialog for a tapped one. The package manager describes receivers as
 * ActivityInfo, so this fragment reuses ActivityListAdapter and ActivityFormatter for them.
 * onCreateView builds the view and adapter once and starts ReceiversLoadTask. That task captures
 * the package name on the main thread, fills the receivers field through loadReceivers in the
 * background, and then calls refreshList on the main thread.
 */
package com.lorsaria.apkbrowser.components;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorsaria.apkbrowser.R;
import com.lorsaria.apkbrowser.activities.AppDetailActivity;
import com.lorsaria.apkbrowser.adapters.ActivityListAdapter;
import com.lorsaria.apkbrowser.datalayers.model.DialogValueModel;
import com.lorsaria.apkbrowser.utils.DialogHelper;
import com.lorsaria.apkbrowser.utils.format.ActivityFormatter;
import com.lorsaria.apkbrowser.utils.format.ComponentInfoUtils;
import com.lorsaria.apkbrowser.utils.format.DisplayUtils;
import com.lorsaria.apkbrowser.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReceiverFragment extends Fragment {
    private View rootView;
    private CustomRecyclerView recyclerView;
    private ActivityListAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Initially empty and handed to the adapter; the load task swaps in a new list, which reaches
     * the adapter only via refreshList.
     */
    private ArrayList<ActivityInfo> receivers = new ArrayList<ActivityInfo>();


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ReceiverFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and loading happen only on the first call; when the framework asks for the
        // view again, the same rootView is returned without reloading.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_activity, container, false);
            recyclerView = rootView.findViewById(R.id.rvActivities);
            emptyView = rootView.findViewById(R.id.llEmptyViewMain);
            recyclerView.setEmptyView(emptyView);
            recyclerView.setEmptyMessage("No Receivers found", false);
            setupAdapter();
            new ReceiversLoadTask().execute();
        }
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    private void setupAdapter() {
        recyclerView.setHasFixedSize(true);
        // onActivityClick is the adapter's row callback; here each row holds a receiver's
        // ActivityInfo.
        adapter = new ActivityListAdapter(getActivity().getApplicationContext(), receivers) {
            @Override
            public void onActivityClick(ActivityInfo receiver) {
                List<DialogValueModel> list = new ArrayList<>();
                list.add(new DialogValueModel(getString(R.string.name), receiver.name));
                list.add(new DialogValueModel(getString(R.string.package_name), receiver.packageName));
                list.add(new DialogValueModel(getString(R.string.enabled), getString(ComponentInfoUtils.getEnabledResource(receiver))));
                list.add(new DialogValueModel(getString(R.string.exported), getString(ComponentInfoUtils.getExportedResource(receiver))));
                // Flags, config changes and launch mode are ActivityInfo fields, so they go
                // through the same formatter used for activities.
                list.add(new DialogValueModel(getString(R.string.flags), ActivityFormatter.activityFlagsToString(receiver.flags)));
                list.add(new DialogValueModel(getString(R.string.config), ActivityFormatter.configChangesToString(receiver.configChanges)));
                // The description is looked up from descriptionRes in the receiver's own package;
                // PackageManager.getText returns null if that resource is missing.
                list.add(new DialogValueModel(getString(R.string.description), String.valueOf(DisplayUtils.valueOrNotAvailable(getActivity().getPackageManager().getText(receiver.packageName, receiver.descriptionRes, receiver.applicationInfo)))));
                list.add(new DialogValueModel(getString(R.string.launch_mode), ActivityFormatter.launchModeToString(receiver.launchMode)));
                DialogHelper.showComponentInfoDialog(getActivity(), list, R.string.receiver_info);
            }
        };
        recyclerView.setAdapter(adapter);
    }


    /**
     * GET_RECEIVERS makes the package manager fill PackageInfo.receivers. A null array, meaning no
     * receivers are declared, becomes an empty list. A package that is not installed prints the
     * exception and returns null.
     */
    public static ArrayList<ActivityInfo> loadReceivers(Context context, String packageName) {
        ArrayList<ActivityInfo> receivers = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
            if (pi.receivers != null) {
                // The copy gives a resizable list, unlike the fixed-size view from Arrays.asList.
                receivers = new ArrayList<ActivityInfo>(Arrays.asList(pi.receivers));
            } else {
                receivers = new ArrayList<ActivityInfo>();
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return receivers;
    }


    private void refreshList() {
        // Skips the adapter update for null or empty results, leaving the adapter on its empty
        // starting list; for example, 2 receivers give size 2 and setActivities runs.
        if (recyclerView != null && receivers != null && receivers.size() > 0) {
            adapter.setActivities(receivers);
        }
    }


    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker;
     * AsyncTask publishes the worker's write to receivers before onPostExecute runs.
     */
    private class ReceiversLoadTask extends AsyncTask<Void, Void, Void> {
        private Context context;
        private String packageName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read on the main thread while the fragment is attached; the load may run after it
            // is detached. The host has to be AppDetailActivity, which supplies packageInfo.
            context = getActivity().getApplicationContext();
            packageName = ((AppDetailActivity) getActivity()).packageInfo.packageName;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread.
            receivers = loadReceivers(context, packageName);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            refreshList();
        }
    }
}
