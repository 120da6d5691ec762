/*
 * Shows a list of AdsOfThisCategory entries, each row with an app logo, an app name and a download
 * label. Binding hands the logo and name work to FileHelper.loadAppLogo. A tap on the download
 * label reports the row position and the ad to the abstract onAdClick. setAds replaces the list
 * and redraws all rows.
 */
package com.lorsaria.apkbrowser.adapters;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsaria.apkbrowser.R;
import com.lorsaria.apkbrowser.datalayers.model.AdsOfThisCategory;
import com.lorsaria.apkbrowser.utils.FileHelper;

import java.util.List;

public abstract class AdListAdapter extends RecyclerView.Adapter {
    protected Activity activity;
    List<AdsOfThisCategory> ads;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createItemViewHolder only builds AdViewHolder instances.
        bindItem((AdViewHolder) holder, position);
    }

    public AdListAdapter(Activity activity, List<AdsOfThisCategory> ads) {
        this.activity = activity;
        this.ads = ads;
    }

    public AdViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_view, parent, false);
        return new AdViewHolder(view);
    }

    public void bindItem(final AdViewHolder holder, final int position) {
        final AdsOfThisCategory info = ads.get(position);
        // The name view is filled only through this call; bindItem never sets its text itself.
        FileHelper.loadAppLogo(holder.icon, info.getAppLogo(), info.getAppName(), holder.nameText, activity);
        // The position is the one at bind time; after setAds every row is rebound, so it stays in
        // step with the list.
        holder.downloadButton.setOnClickListener(v -> onAdClick(position, info));
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    public void setAds(List<AdsOfThisCategory> ads) {
        this.ads = ads;
        notifyDataSetChanged();
    }

    /**
     * Subclass hook for the download label; receives both the bound position and the ad.
     */
    public abstract void onAdClick(final int position, final AdsOfThisCategory ad);

    /**
     * AdViewHolder
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView icon;
        AppCompatTextView nameText;
        AppCompatTextView downloadButton;

        public AdViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivAdvAppIcon);
            nameText = itemView.findViewById(R.id.tvAdvAppName);
            downloadButton = itemView.findViewById(R.id.tvBtnDownLoad);
        }
    }
}
