/*
 * Lists scanned APK files as ScanApkModel rows with name, icon, version, size, date, a selection
 * checkbox, an install button and a share button. bindItem fills each row and wires its controls.
 * Checking the box writes isSelected on the model and then calls the abstract onApkCheckedChanged.
 * Install starts a package-archive VIEW intent, and share hands the file to ApkUtils.openApk. The
 * list passed to the constructor is used for the adapter's whole life, as no setter replaces it.
 */
package com.lorsaria.apkbrowser.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsaria.apkbrowser.R;
import com.lorsaria.apkbrowser.datalayers.model.ScanApkModel;
import com.lorsaria.apkbrowser.utils.ApkUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class ApkListAdapter extends RecyclerView.Adapter {

    /**
     * Uses at most two fraction digits and no trailing zeros, so 2.456 prints as 2.46 and 3.0 as
     * 3.
     */
    DecimalFormat sizeFormat = new DecimalFormat("#.##");

    private ArrayList<ScanApkModel> apks;
    private Activity activity;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((ApkViewHolder) holder, position);
    }

    public ApkListAdapter(ArrayList<ScanApkModel> apks, Activity activity) {
        this.apks = apks;
        this.activity = activity;
    }

    public ApkViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scanapk, parent, false);
        return new ApkViewHolder(view);
    }

    public void bindItem(final ApkViewHolder holder, final int position) {
        final ScanApkModel apk = apks.get(position);
        holder.nameText.setText(apk.getApkname());
        holder.icon.setImageDrawable(apk.getAppIcon());
        holder.versionText.setText("V " + apk.getApkVersion());
        // The size is formatted as returned, with no unit conversion, and labelled MB without a
        // space.
        holder.sizeText.setText(sizeFormat.format(apk.getApkSize()) + "MB");
        // The Date constructor reads the stored value as milliseconds since the epoch.
        Date date = new Date(apk.getApkCreatedDate());
        String mDate = new SimpleDateFormat("dd.MM.yyyy").format(date);
        holder.dateText.setText(mDate);
        // The old listener is removed before setChecked because a recycled holder still has the
        // previous item's listener. Left in place, it would write this row's state into that item
        // and fire its callback.
        holder.selectBox.setOnCheckedChangeListener(null);
        holder.selectBox.setChecked(apk.isSelected);
        holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The model is updated before the callback, so the subclass sees the new
                // isSelected value.
                apk.setSelected(isChecked);
                onApkCheckedChanged(position, isChecked,apk);
            }
        });
        holder.installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri apkUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//If api is 24 or higher
                    apkUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", apk.getApkfile());
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    apkUri = Uri.fromFile(apk.getApkfile());
                }
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                activity.startActivity(intent);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApkUtils.openApk(apk.getApkfile(), activity);
            }
        });
        // Visibility is set in both branches because a recycled row may still show the label from
        // an installed APK.
        if (apk.isinstalled) {
            holder.installInfoText.setVisibility(View.VISIBLE);
        } else {
            holder.installInfoText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return apks.size();
    }

    public abstract void onApkCheckedChanged(int position, boolean isChecked, ScanApkModel apk);

    /**
     * ApkViewHolder
     */
    public class ApkViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public CheckBox selectBox;
        public ImageView icon;
        public TextView sizeText;
        public TextView dateText;
        public TextView versionText;
        public TextView shareButton;
        public TextView installButton;
        public TextView installInfoText;

        public ApkViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvApkName);
            selectBox = itemView.findViewById(R.id.cbapk);
            icon = itemView.findViewById(R.id.ivAppIcon);
            sizeText = itemView.findViewById(R.id.tvApkSize);
            dateText = itemView.findViewById(R.id.tvApkDate);
            versionText = itemView.findViewById(R.id.tvApkVersion);
            shareButton = itemView.findViewById(R.id.tvShareApk);
            installButton = itemView.findViewById(R.id.tvInstallApk);
            installInfoText = itemView.findViewById(R.id.tvInstallinfo);
        }
    }
}
