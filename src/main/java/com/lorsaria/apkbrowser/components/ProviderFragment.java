/*
 * Shows the content providers declared by the package that the host AppDetailActivity is
 * displaying, as a list whose rows open a details dialog. onCreateView inflates the layout once,
 * builds the adapter around the still-empty providers list, and starts ProvidersLoadTask. That
 * task reads the package name on the main thread, fills the providers field through loadProviders
 * on a worker thread, and then calls refreshList on the main thread to hand the result to the
 * adapter. Tapping a row turns that ProviderInfo into label and value rows for DialogHelper.
 */
package com.lorsaria.apkbrowser.components;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorsaria.apkbrowser.R;
import com.lorsaria.apkbrowser.activities.AppDetailActivity;
import com.lorsaria.apkbrowser.adapters.ProviderListAdapter;
import com.lorsaria.apkbrowser.datalayers.model.DialogValueModel;
import com.lorsaria.apkbrowser.utils.DialogHelper;
import com.lorsaria.apkbrowser.utils.format.ComponentInfoUtils;
import com.lorsaria.apkbrowser.utils.format.DisplayUtils;
import com.lorsaria.apkbrowser.utils.format.SingleUserFormatter;
import com.lorsaria.apkbrowser.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProviderFragment extends Fragment {
    private View rootView;
    private CustomRecyclerView recyclerView;
    private ProviderListAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Starts empty so the adapter has a list before loading; the background task replaces this
     * reference rather than filling it, so loaded data reaches the adapter only through
     * refreshList.
     */
    private ArrayList<ProviderInfo> providers = new ArrayList<ProviderInfo>();

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ProviderFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and the load started only on the first call; later calls, such as
        // when the fragment returns from the back stack, get the same view back, so providers are
        // queried once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_activity, container, false);
            recyclerView = rootView.findViewById(R.id.rvActivities);
            emptyView = rootView.findViewById(R.id.llEmptyViewMain);
            recyclerView.setEmptyView(emptyView);
            recyclerView.setEmptyMessage("No Providers found", false);
            // The adapter must exist before the task starts, because refreshList calls into it
            // when the load finishes.
            setupAdapter();
            new ProvidersLoadTask().execute();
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
        // The adapter holds the application context, while the click handler below still calls
        // getActivity for the package manager and to host the dialog.
        adapter = new ProviderListAdapter(getActivity().getApplicationContext(), providers) {
            @Override
            public void onProviderClick(ProviderInfo provider) {
                // Rows appear in the order they are added here, each a string label paired with a
                // display value.
                List<DialogValueModel> list = new ArrayList<>();
                list.add(new DialogValueModel(getString(R.string.name), provider.name));
                list.add(new DialogValueModel(getString(R.string.package_name), provider.packageName));
                list.add(new DialogValueModel(getString(R.string.enabled), getString(ComponentInfoUtils.getEnabledResource(provider))));
                list.add(new DialogValueModel(getString(R.string.exported), getString(ComponentInfoUtils.getExportedResource(provider))));
                // On platforms older than API 17 the dialog has no flags row.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    list.add(new DialogValueModel(getString(R.string.flags), String.valueOf(SingleUserFormatter.describeSingleUser(provider.flags))));
                }
                PackageManager pm = getActivity().getPackageManager();
                // The description is resolved from the provider's descriptionRes in its own
                // package's resources; PackageManager.getText returns null when that resource
                // cannot be found.
                list.add(new DialogValueModel(getString(R.string.description), String.valueOf(DisplayUtils.valueOrNotAvailable(pm.getText(provider.packageName, provider.descriptionRes, provider.applicationInfo)))));
                list.add(new DialogValueModel(getString(R.string.authority), String.valueOf(DisplayUtils.valueOrNotAvailable(provider.authority))));
                list.add(new DialogValueModel(getString(R.string.grant_uri_permission), getString(DisplayUtils.getYesNoResource(provider.grantUriPermissions))));
                list.add(new DialogValueModel(getString(R.string.init_order), String.valueOf(provider.initOrder)));
                list.add(new DialogValueModel(getString(R.string.label), String.valueOf(DisplayUtils.valueOrNotAvailable(provider.loadLabel(pm)))));
                list.add(new DialogValueModel(getString(R.string.multiprocess), getString(DisplayUtils.getYesNoResource(provider.multiprocess))));
                list.add(new DialogValueModel(getString(R.string.read_permission), String.valueOf(DisplayUtils.valueOrNotAvailable(provider.readPermission))));
                list.add(new DialogValueModel(getString(R.string.write_permission), String.valueOf(DisplayUtils.valueOrNotAvailable(provider.writePermission))));
                list.add(new DialogValueModel(getString(R.string.process_name), String.valueOf(DisplayUtils.valueOrNotAvailable(provider.processName))));
                DialogHelper.showComponentInfoDialog(getActivity(), list, R.string.provider_info);
            }
        };
        recyclerView.setAdapter(adapter);
    }


    /**
     * Static, so it needs only a context and a package name. GET_PROVIDERS asks the package
     * manager to fill packageInfo.providers, which is null when the package declares none; that
     * case yields an empty list. If the package is not installed, the exception is printed and
     * null is returned, which refreshList then skips.
     */
    public static ArrayList<ProviderInfo> loadProviders(Context context, String packageName) {
        ArrayList<ProviderInfo> providers = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PROVIDERS);
            if (packageInfo.providers != null) {
                // Copies into an ArrayList because Arrays.asList gives a fixed-size view backed by
                // the array.
                providers = new ArrayList<ProviderInfo>(Arrays.asList(packageInfo.providers));
            } else {
                providers = new ArrayList<ProviderInfo>();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return providers;
    }

    private void refreshList() {
        // Only a non-null, non-empty result reaches the adapter; otherwise the adapter keeps the
        // empty list it was built with. Example: a package with 3 providers gives size 3, so
        // setProviders is called; one with none gives size 0 and nothing changes.
        if (recyclerView != null && providers != null && providers.size() > 0) {
            adapter.setProviders(providers);
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker;
     * AsyncTask makes the field written in doInBackground visible when onPostExecute runs.
     */
    private class ProvidersLoadTask extends AsyncTask<Void, Void, Void> {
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
            providers = loadProviders(context, packageName);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            refreshList();
        }
    }

}
