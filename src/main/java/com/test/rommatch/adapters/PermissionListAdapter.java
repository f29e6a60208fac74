/*
 * Binds a list of AutoPermission into rows with an icon, a name and a state text. The state text
 * doubles as the button that passes an item to the click callback. Clickability is fixed at
 * construction, and the callback is read at bind time, so setOnItemClick must be called before
 * rows are bound to take effect.
 */
package com.test.rommatch.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;

import java.util.ArrayList;

import unnamed.ResultConsumer;

/**
 * 权限列表：图标、名称与状态；可点击时，点未开启的一项交给点击回调
 */
public class PermissionListAdapter extends RecyclerView.Adapter<PermissionListAdapter.Holder> {

    /**
     * Held by reference rather than copied, so the owner's state changes show after
     * notifyDataSetChanged.
     */
    private final ArrayList<AutoPermission> permissions;
    private final boolean clickable;
    private ResultConsumer<AutoPermission> onItemClick;

    public PermissionListAdapter(ArrayList<AutoPermission> permissions, Boolean clickable) {
        this.permissions = permissions;
        // Boolean.TRUE.equals treats null as false, so passing null gives a list whose rows cannot
        // be clicked.
        this.clickable = Boolean.TRUE.equals(clickable);
    }

    public void setOnItemClick(ResultConsumer<AutoPermission> onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AutoPermission permission = permissions.get(position);
        // 0 means no icon. Clearing the drawable keeps a recycled row from showing the previous
        // item's icon.
        if (permission.getIconRes() != 0) {
            holder.icon.setImageResource(permission.getIconRes());
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.name.setText(permission.getName());
        boolean granted = permission.getState() == AutoPermission.STATE_GRANTED;
        // Granted rows show the granted label and are disabled; every other state shows the open
        // label.
        holder.state.setText(granted ? R.string.permission_state_granted : R.string.permission_state_open);
        holder.state.setEnabled(!granted);
        // Set or cleared on every bind because holders are reused. A granted item, a non-clickable
        // list or a missing callback gets null. Example: clickable list, item in STATE_OPENING
        // (2), so not granted, and a tap calls onItemClick with that item.
        holder.state.setOnClickListener(clickable && !granted && onItemClick != null
                ? v -> onItemClick.accept(permission) : null);
        // Applied after setOnClickListener, which turns clickability on for a non-null listener,
        // so this line sets the final flag.
        holder.state.setClickable(clickable && !granted);
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty adapter instead of a crash.
        return permissions == null ? 0 : permissions.size();
    }

    /**
     * Caches the three row views, looked up once when the holder is created.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView state;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            state = itemView.findViewById(R.id.tv_state);
        }
    }
}
