/*
 * Lists PermissionInfo entries by name, reusing the activity row layout and turning its four icon
 * buttons into a level meter driven by protectionLevel. Every click on the row or on an icon ends
 * in the abstract onPermissionClick. setPermissions swaps the list and redraws all rows.
 */
package com.lorsaria.apkbrowser.adapters;

import android.content.Context;
import android.content.pm.PermissionInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.lorsaria.apkbrowser.R;
import com.lorsaria.apkbrowser.utils.view.CustomTextView;

import java.util.ArrayList;

public abstract class PermissionListAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Must be non-null after construction or setPermissions, since getItemCount calls size() on
     * it.
     */
    ArrayList<PermissionInfo> permissions = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItem((PermissionViewHolder) holder, position);
    }

    public PermissionListAdapter(Context context, ArrayList<PermissionInfo> permissions) {
        this.context = context;
        this.permissions = permissions;
    }


    public PermissionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Reuses the activity row layout; the holder maps its enabled, exported, config and flags
        // button ids to the four meter icons.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_list, parent, false);
        return new PermissionViewHolder(view);
    }


    public void bindItem(final PermissionViewHolder holder, final int position) {
        final PermissionInfo info = permissions.get(position);
        holder.nameText.setText(info.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPermissionClick(info);
            }
        });
        // Icon buttons forward to the row click, so a tap on the meter reports the permission just
        // as a tap on the row does.
        holder.firstIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.callOnClick();
            }
        });
        holder.secondIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.callOnClick();
            }
        });
        holder.thirdIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.callOnClick();
            }
        });
        holder.fourthIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.itemView.callOnClick();
            }
        });
        // All four icons start disabled on each bind, since recycled holders keep the previous
        // row's images; the checks below only ever light icons.
        holder.firstIcon.setImageResource(R.drawable.ic_permission_level_disable);
        holder.secondIcon.setImageResource(R.drawable.ic_permission_level_disable);
        holder.thirdIcon.setImageResource(R.drawable.ic_permission_level_disable);
        holder.fourthIcon.setImageResource(R.drawable.ic_permission_level_disable);
        // The checks are cumulative, and each later one lights a superset of the icons. With
        // protectionLevel 0 (normal) no icon lights; with 1 (dangerous) this check lights two.
        if ((info.protectionLevel & PermissionInfo.PROTECTION_DANGEROUS) != 0) {
            holder.firstIcon.setImageResource(R.drawable.ic_permission_level);
            holder.secondIcon.setImageResource(R.drawable.ic_permission_level);
        }
        // A value of 2 (signature) lights three. Level 3 also has this bit set, so it passes both
        // this check and the previous one.
        if ((info.protectionLevel & PermissionInfo.PROTECTION_SIGNATURE) != 0) {
            holder.firstIcon.setImageResource(R.drawable.ic_permission_level);
            holder.secondIcon.setImageResource(R.drawable.ic_permission_level);
            holder.thirdIcon.setImageResource(R.drawable.ic_permission_level);
        }
        // Level 3 (signatureOrSystem) lights all four icons.
        if ((info.protectionLevel & PermissionInfo.PROTECTION_SIGNATURE_OR_SYSTEM) == PermissionInfo.PROTECTION_SIGNATURE_OR_SYSTEM) {
            // Reached only when both low bits are set: for 3 all four light, while 1 or 2 alone
            // fail the equality test.
            holder.firstIcon.setImageResource(R.drawable.ic_permission_level);
            holder.secondIcon.setImageResource(R.drawable.ic_permission_level);
            holder.thirdIcon.setImageResource(R.drawable.ic_permission_level);
            holder.fourthIcon.setImageResource(R.drawable.ic_permission_level);
        }
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    /**
     * Holds the given list by reference and redraws every row.
     */
    public void setPermissions(ArrayList<PermissionInfo> permissions) {
        this.permissions = permissions;
        notifyDataSetChanged();
    }

    /**
     * Subclass hook; receives the permission bound to the tapped row.
     */
    public abstract void onPermissionClick(PermissionInfo info);

    /**
     * PermissionViewHolder
     */
    public class PermissionViewHolder extends RecyclerView.ViewHolder {

        private CustomTextView nameText;
        private ImageButton firstIcon;
        private ImageButton secondIcon;
        private ImageButton thirdIcon;
        private ImageButton fourthIcon;

        public PermissionViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvActivityName);
            firstIcon = itemView.findViewById(R.id.iBtnEnabled);
            secondIcon = itemView.findViewById(R.id.iBtnExported);
            thirdIcon = itemView.findViewById(R.id.iBtnConfig);
            fourthIcon = itemView.findViewById(R.id.iBtnFlags);
        }
    }

}
