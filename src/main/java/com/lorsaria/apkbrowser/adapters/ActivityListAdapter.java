/*
 * Displays a list of ActivityInfo entries in a RecyclerView, one row per entry showing its name
 * and four icon buttons whose images reflect the enabled, exported, flags and configChanges
 * fields. The framework callbacks onCreateViewHolder and onBindViewHolder hand off to
 * createItemViewHolder and bindItem. Every click on a row or on any of its buttons ends in the
 * abstract onActivityClick that a subclass supplies. setActivities swaps in a new list and redraws
 * all rows.
 */
package com.lorsaria.apkbrowser.adapters;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lorsaria.apkbrowser.R;
import com.lorsaria.apkbrowser.utils.view.CustomTextView;

import java.util.ArrayList;

public abstract class ActivityListAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Replaced by the constructor and by setActivities, so neither may pass null: getItemCount
     * calls size() on it.
     */
    ArrayList<ActivityInfo> activities = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createItemViewHolder is the only place holders are made, and it
        // always returns an ActivityViewHolder.
        bindItem((ActivityViewHolder) holder, position);
    }

    public ActivityListAdapter(Context context, ArrayList<ActivityInfo> activities) {
        this.context = context;
        this.activities = activities;
    }


    public ActivityViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_list, parent, false);
        return new ActivityViewHolder(view);
    }


    public void bindItem(final ActivityViewHolder holder, final int position) {
        // Captured as final so each listener below reports the item this row was bound to.
        final ActivityInfo info = activities.get(position);
        holder.nameText.setText(info.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActivityClick(info);
            }
        });
        // Each icon button forwards to the row's own click listener, so tapping an icon reports
        // the same activity as tapping the row instead of the button swallowing the touch.
        holder.enabledButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.callOnClick();
            }
        });
        holder.exportedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.callOnClick();
            }
        });
        holder.configButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.callOnClick();
            }
        });
        holder.flagsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.callOnClick();
            }
        });
        // Images are set on every bind, in both states, because recycled holders still carry the
        // previous row's images. A zero flags or configChanges value picks the disabled image; any
        // set bit picks the active one.
        holder.enabledButton.setImageResource(info.enabled ? R.drawable.ic_enabled : R.drawable.ic_enabled_disable);
        holder.exportedButton.setImageResource(info.exported ? R.drawable.ic_exported : R.drawable.ic_exported_disable);
        holder.flagsButton.setImageResource(info.flags == 0 ? R.drawable.ic_flags_disable : R.drawable.ic_flags);
        holder.configButton.setImageResource(info.configChanges == 0 ? R.drawable.ic_config_disable : R.drawable.ic_config);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    /**
     * Holds the given list by reference and redraws every row, with no item-level change events.
     */
    public void setActivities(ArrayList<ActivityInfo> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }

    public abstract void onActivityClick(ActivityInfo info);

    /**
     * ActivityViewHolder
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {

        private CustomTextView nameText;
        private ImageButton enabledButton;
        private ImageButton exportedButton;
        private ImageButton configButton;
        private ImageButton flagsButton;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvActivityName);
            enabledButton = itemView.findViewById(R.id.iBtnEnabled);
            exportedButton = itemView.findViewById(R.id.iBtnExported);
            configButton = itemView.findViewById(R.id.iBtnConfig);
            flagsButton = itemView.findViewById(R.id.iBtnFlags);
        }
    }

}
