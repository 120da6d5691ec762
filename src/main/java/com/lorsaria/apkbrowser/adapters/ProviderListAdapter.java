/*
 * Lists ProviderInfo entries in the activity row layout, adding a visible authority line and
 * hiding the config button. The enabled and exported icons mirror those fields. The flags icon
 * shows flags on API 17 and up and is hidden below that. A tap on the row or on the enabled,
 * exported or flags button ends in the abstract onProviderClick, and setProviders swaps the list
 * and redraws.
 */
package com.lorsaria.apkbrowser.adapters;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lorsaria.apkbrowser.R;
import com.lorsaria.apkbrowser.utils.view.CustomTextView;

import java.util.ArrayList;

public abstract class ProviderListAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<ProviderInfo> providers = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((ProviderViewHolder) holder, position);
    }

    public ProviderListAdapter(Context context, ArrayList<ProviderInfo> providers) {
        this.context = context;
        this.providers = providers;
    }


    public ProviderViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Shares the activity row layout, so bindItem hides the config button and shows the
        // authority text on every bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_list, parent, false);
        return new ProviderViewHolder(view);
    }


    public void bindItem(final ProviderViewHolder holder, final int position) {
        final ProviderInfo info = providers.get(position);
        holder.nameText.setText(info.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProviderClick(info);
            }
        });
        // These buttons forward to the row click, so a tap on an icon reports the provider just as
        // a tap on the row does; the config button gets no listener because it is hidden.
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
        holder.flagsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.callOnClick();
            }
        });
        holder.authorityText.setText(info.authority);
        // Shown for every row; a null authority leaves the line empty.
        holder.authorityText.setVisibility(View.VISIBLE);
        // Both states are set on each bind so recycled rows drop the previous provider's images.
        holder.enabledButton.setImageResource(info.enabled ? R.drawable.ic_enabled : R.drawable.ic_enabled_disable);
        holder.exportedButton.setImageResource(info.exported ? R.drawable.ic_exported : R.drawable.ic_exported_disable);
        holder.configButton.setVisibility(View.GONE);
        // ProviderInfo.flags exists only from API 17 (JELLY_BEAN_MR1), so below that the button is
        // hidden. The device's API level never changes while the app runs, so a hidden button is
        // never needed again in a recycled row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Zero flags picks the disabled image; any set bit picks the active one.
            holder.flagsButton.setImageResource(info.flags == 0 ? R.drawable.ic_flags_disable : R.drawable.ic_flags);
        } else {
            holder.flagsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return providers.size();
    }

    public void setProviders(ArrayList<ProviderInfo> providers) {
        this.providers = providers;
        notifyDataSetChanged();
    }

    public abstract void onProviderClick(ProviderInfo info);

    /**
     * ProviderViewHolder
     */
    public class ProviderViewHolder extends RecyclerView.ViewHolder {

        private CustomTextView nameText;
        private CustomTextView authorityText;
        private ImageButton enabledButton;
        private ImageButton exportedButton;
        private ImageButton configButton;
        private ImageButton flagsButton;

        public ProviderViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvActivityName);
            authorityText = itemView.findViewById(R.id.tvAuthority);
            enabledButton = itemView.findViewById(R.id.iBtnEnabled);
            exportedButton = itemView.findViewById(R.id.iBtnExported);
            configButton = itemView.findViewById(R.id.iBtnConfig);
            flagsButton = itemView.findViewById(R.id.iBtnFlags);
        }
    }

}
