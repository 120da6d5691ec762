/*
 * Keeps every PackageInfo in allPackages and a visible subset in filteredPackages, plus a label
 * map built once per package when data is loaded. initialize or setPackages fills all three and
 * then sorts. filter rebuilds the subset from allPackages by case-insensitive substring match on
 * the cached label, and toggleSort moves to the next comparator and re-sorts both lists. Filtering
 * and both comparators read the label map, so every listed package needs an entry. Rows show
 * component and permission counts and report clicks to the abstract onPackageClick.
 */
package com.lorsaria.apkbrowser.adapters;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorsaria.apkbrowser.R;
import com.lorsaria.apkbrowser.utils.format.PackageLabelUtils;
import com.lorsaria.apkbrowser.utils.sort.ComparatorHolder;
import com.lorsaria.apkbrowser.utils.view.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PackageListAdapter for a filterable, sortable list of packages
 */
public abstract class PackageListAdapter extends RecyclerView.Adapter {
    private static final String TAG = PackageListAdapter.class.getName();

    private Context context;
    private PackageManager packageManager;
    private List<PackageInfo> allPackages = new ArrayList<>();
    private List<PackageInfo> filteredPackages = new ArrayList<>();

    /**
     * Keyed by the PackageInfo objects stored in setPackages; filter and the comparators look up
     * those same instances.
     */
    private Map<PackageInfo, String> labels = new HashMap<>();
    private int sortIndex = 0;
    /**
     * Index 0 sorts ascending by label and index 1 descending; each pairs a comparator with the
     * icon shown for it.
     */
    private ComparatorHolder[] sortOptions = {new ComparatorHolder<>(new AscendingNameComparator(), R.drawable.ic_sort_asc),
            new ComparatorHolder<>(new DescendingNameComparator(), R.drawable.ic_sort_desc)};

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((PackageViewHolder) holder, position);
    }

    /**
     * packageManager stays null here; call initialize before setPackages so labels are built with
     * a real PackageManager.
     */
    public PackageListAdapter(Context context) {
        this.context = context;
        allPackages = new ArrayList<>();
        filteredPackages = new ArrayList<>();
        labels = new HashMap<>();
    }

    public PackageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_package_list, parent, false);
        return new PackageViewHolder(view);
    }

    public void bindItem(final PackageViewHolder holder, final int position) {
        final PackageInfo info = filteredPackages.get(position);
        // The shown name comes from loadLabel, while filtering and sorting use the cached labels
        // map.
        holder.nameText.setText(info.applicationInfo.loadLabel(context.getPackageManager()));
        holder.versionText.setText(info.versionName);
        holder.icon.setImageDrawable(info.applicationInfo.loadIcon(context.getPackageManager()));
        // These arrays are null when the package was not fetched with the matching PackageManager
        // flags, so null shows as "0".
        holder.activitiesText.setText(info.activities == null ? "0" : String.valueOf(info.activities.length));
        holder.servicesText.setText(info.services == null ? "0" : String.valueOf(info.services.length));
        holder.receiversText.setText(info.receivers == null ? "0" : String.valueOf(info.receivers.length));
        holder.providersText.setText(info.providers == null ? "0" : String.valueOf(info.providers.length));
        holder.permissionsText.setText(info.requestedPermissions == null ? "0" : String.valueOf(info.requestedPermissions.length));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPackageClick(info);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever filtering or sorting moves rows.
        return position;
    }

    @Override
    public int getItemCount() {
        return filteredPackages.size();
    }

    public void initialize(Context context, PackageManager packageManager, PackageInfo[] packages) {
        this.context = context;
        this.packageManager = packageManager;
        allPackages = new ArrayList<>();
        filteredPackages = new ArrayList<>();
        labels = new HashMap<>();
        setPackages(packages);
    }


    /**
     * Both lists are sorted so the visible subset takes the new order without filtering again; the
     * return value is the icon for the chosen option.
     */
    private int applySort(ComparatorHolder comparatorHolder) {
        Collections.sort(allPackages, comparatorHolder.getComparator());
        Collections.sort(filteredPackages, comparatorHolder.getComparator());
        notifyDataSetChanged();
        return comparatorHolder.getIconResId();
    }

    private int applyCurrentSort() {
        return applySort(sortOptions[sortIndex]);
    }

    /**
     * With two options the index goes 0 → 1 → 0. Returns the new option's icon resource.
     */
    public int toggleSort() {
        sortIndex = (sortIndex + 1) % sortOptions.length;
        return applyCurrentSort();
    }

    /**
     * Empty or blank input matches every package, since every string contains "". A null argument
     * fails at trim, so callers must pass an empty string instead. The subset is rebuilt in
     * allPackages order, which is already sorted, so the current sort carries over.
     */
    public void filter(String filter) {
        filteredPackages.clear();
        String needle = filter.trim().toLowerCase();
        for (PackageInfo packageInfo : allPackages) {
            // Both sides are lowercased, so the input "Chr" matches a label "chrome".
            String label = labels.get(packageInfo).toLowerCase();
            if (label.contains(needle))
                filteredPackages.add(packageInfo);
        }
        notifyDataSetChanged();

    }

    /**
     * The array must not be null. Each package is added to both lists and gets one label entry;
     * the same instance passed twice appears twice in the lists but shares a single entry.
     */
    public void setPackages(PackageInfo[] packages) {
        allPackages.clear();
        filteredPackages.clear();
        labels.clear();
        for (PackageInfo packageInfo : packages) {
            allPackages.add(packageInfo);
            filteredPackages.add(packageInfo);
            labels.put(packageInfo, PackageLabelUtils.getAppLabel(packageInfo, packageManager).toString());
        }
        // The current sort option is kept across reloads; its icon result is not needed here.
        applyCurrentSort();
    }

    public abstract void onPackageClick(PackageInfo packageInfo);

    /**
     * PackageViewHolder
     */
    public class PackageViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        CustomTextView nameText;
        CustomTextView versionText;
        CustomTextView activitiesText;
        CustomTextView servicesText;
        CustomTextView receiversText;
        CustomTextView providersText;
        CustomTextView permissionsText;

        public PackageViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivAppIcon);
            nameText = itemView.findViewById(R.id.tvAppName);
            versionText = itemView.findViewById(R.id.tvVersionName);
            activitiesText = itemView.findViewById(R.id.tvActivities);
            servicesText = itemView.findViewById(R.id.tvServices);
            receiversText = itemView.findViewById(R.id.tvReceivers);
            providersText = itemView.findViewById(R.id.tvProviders);
            permissionsText = itemView.findViewById(R.id.tvPermissions);
        }
    }

    /**
     * CASE_INSENSITIVE_ORDER places "apple" before "Banana", where plain compareTo would put the
     * uppercase label first.
     */
    private class AscendingNameComparator implements Comparator<PackageInfo> {
        @Override
        public int compare(PackageInfo lhs, PackageInfo rhs) {
            return compareInfos(lhs, rhs);
        }

        public int compareLabelsAsc(PackageInfo lhs, PackageInfo rhs) {
            return String.CASE_INSENSITIVE_ORDER.compare(labels.get(lhs),
                    labels.get(rhs));
        }

        public int compareInfos(PackageInfo lhs, PackageInfo rhs) {
            return compareLabelsAsc(lhs, rhs);
        }
    }

    private class DescendingNameComparator implements Comparator<PackageInfo> {
        @Override
        public int compare(PackageInfo lhs, PackageInfo rhs) {
            return compareInfos(lhs, rhs);
        }

        public int compareLabelsDesc(PackageInfo lhs, PackageInfo rhs) {
            // Passing rhs before lhs reverses the ascending order, so "Banana" now comes before
            // "apple".
            return String.CASE_INSENSITIVE_ORDER.compare(labels.get(rhs),
                    labels.get(lhs));
        }

        public int compareInfos(PackageInfo lhs, PackageInfo rhs) {
            return compareLabelsDesc(lhs, rhs);
        }
    }

}
