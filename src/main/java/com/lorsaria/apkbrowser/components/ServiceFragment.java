/*
 * Lists the services declared by the package shown in the host AppDetailActivity, with a details
 * dialog for each tapped service. onCreateView builds the view and the adapter once over an empty
 * services list and starts ServicesLoadTask. That task reads the package name on the main thread,
 * replaces services through loadServices on a worker thread, and then pushes the result to the
 * adapter through refreshList.
 */
package com.lorsaria.apkbrowser.components;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorsaria.apkbrowser.R;
import com.lorsaria.apkbrowser.activities.AppDetailActivity;
import com.lorsaria.apkbrowser.adapters.ServiceListAdapter;
import com.lorsaria.apkbrowser.datalayers.model.DialogValueModel;
import com.lorsaria.apkbrowser.utils.DialogHelper;
import com.lorsaria.apkbrowser.utils.format.ComponentInfoUtils;
import com.lorsaria.apkbrowser.utils.format.DisplayUtils;
import com.lorsaria.apkbrowser.utils.format.ServiceFormatter;
import com.lorsaria.apkbrowser.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceFragment extends Fragment {
    private View rootView;
    private CustomRecyclerView recyclerView;
    private ServiceListAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Starts empty so the adapter has a list at construction; the loaded list replaces this
     * reference and reaches the adapter only through refreshList.
     */
    private ArrayList<ServiceInfo> services = new ArrayList<ServiceInfo>();


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ServiceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout and starts the load; later calls return the
        // cached rootView, so services are queried once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_activity, container, false);
            recyclerView = rootView.findViewById(R.id.rvActivities);
            emptyView = rootView.findViewById(R.id.llEmptyViewMain);
            recyclerView.setEmptyView(emptyView);
            recyclerView.setEmptyMessage("No Services found", false);
            // The adapter is created before the task starts so that refreshList has something to
            // update when loading ends.
            setupAdapter();
            new ServicesLoadTask().execute();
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
        // The adapter keeps the application context; the click handler calls getActivity for the
        // package manager and to host the dialog.
        adapter = new ServiceListAdapter(getActivity().getApplicationContext(), services) {
            @Override
            public void onServiceClicked(ServiceInfo service) {

                // Rows appear in insertion order, each a string label followed by its display
                // value.
                List<DialogValueModel> list = new ArrayList<>();
                list.add(new DialogValueModel(getString(R.string.name), service.name));
                list.add(new DialogValueModel(getString(R.string.package_name), service.packageName));
                list.add(new DialogValueModel(getString(R.string.enabled), getString(ComponentInfoUtils.getEnabledResource(service))));
                list.add(new DialogValueModel(getString(R.string.exported), getString(ComponentInfoUtils.getExportedResource(service))));
                list.add(new DialogValueModel(getString(R.string.flags), ServiceFormatter.serviceFlagsToString(service.flags)));
                list.add(new DialogValueModel(getString(R.string.description), String.valueOf(DisplayUtils.valueOrNotAvailable(ComponentInfoUtils.getComponentLabel(getActivity().getPackageManager(), service)))));
                list.add(new DialogValueModel(getString(R.string.process_name), String.valueOf(DisplayUtils.valueOrNotAvailable(service.processName))));
                list.add(new DialogValueModel(getString(R.string.permission), String.valueOf(DisplayUtils.valueOrNotAvailable(service.permission))));
                DialogHelper.showComponentInfoDialog(getActivity(), list, R.string.service_info);


            }
        };
        recyclerView.setAdapter(adapter);
    }


    /**
     * Static, needing only a context and a package name. GET_SERVICES makes PackageInfo.services
     * filled in; a null array, meaning no services are declared, becomes an empty list. A package
     * that is not installed prints the exception and returns null.
     */
    public static ArrayList<ServiceInfo> loadServices(Context context, String packageName) {
        ArrayList<ServiceInfo> services = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SERVICES);
            if (packageInfo.services != null) {
                // Copied into an ArrayList because Arrays.asList returns a fixed-size view over
                // the array.
                services = new ArrayList<ServiceInfo>(Arrays.asList(packageInfo.services));
            } else {
                services = new ArrayList<ServiceInfo>();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return services;
    }

    private void refreshList() {
        // Null or empty results leave the adapter on its empty starting list; for example, 4
        // services give size 4 and setServiceList is called, while 0 changes nothing.
        if (recyclerView != null && services != null && services.size() > 0) {
            adapter.setServiceList(services);
        }
    }


    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker;
     * AsyncTask makes the services field written by the worker visible to onPostExecute.
     */
    private class ServicesLoadTask extends AsyncTask<Void, Void, Void> {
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
            services = loadServices(context, packageName);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            refreshList();
        }
    }

}
