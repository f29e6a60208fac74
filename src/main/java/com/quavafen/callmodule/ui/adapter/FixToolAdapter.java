/*
 * Backs an expandable list of permission groups, with each group's permissions shown as child rows
 * holding an open button and a granted marker. Callers load parallel lists through setData, where
 * index i of the group titles matches index i of the child lists. getGroupView and getChildView
 * then read both lists by position. A click on either button reports an analytics event and
 * forwards the item to the registered OnPermissionClickOpenListener. The granted marker may also
 * start a PermissionHelper request, and the measured header height is kept for getHeaderHeight.
 */
package com.quavafen.callmodule.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.imusic.ringshow.accessibilitysuper.util.PermissionHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.callmodule.R;
import com.quavafen.callmodule.data.model.PermissionItemInfo;
import com.quavafen.callmodule.ui.activity.FixToolActivity;
import com.quavafen.callshow.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;

public class FixToolAdapter extends BaseExpandableListAdapter {
    /**
     * Spacing added to the measured header height in getHeaderHeight.
     */
    private static final int DP_SPACE = 12;
    /**
     * Stays 0 until a posted runnable records the height of an unopened group view after layout;
     * getHeaderHeight treats 0 as not measured yet.
     */
    private int mHeaderHeight;
    /**
     * Callback for a tap on a child's open button or granted marker, receiving that row's item.
     */
    public interface OnPermissionClickOpenListener {
        void openClicked(PermissionItemInfo itemInfo);
    }

    private OnPermissionClickOpenListener mOnPermissionClickOpenListener;


    static class GroupViewHolder {
        View itemView;
        TextView mTvOpenState;
        TextView mTvNum;

        public GroupViewHolder(View itemView) {
            this.itemView = itemView;
            mTvOpenState = itemView.findViewById(R.id.tv_open_state);
            mTvNum = itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * Caches the child row's views once per inflated row and is stored as the row's tag, so
     * recycled rows skip the findViewById lookups.
     */
    static class ChildViewHolder {
        View itemView;

        ImageView mIvIcon;
        TextView mTvTitle;
        TextView mTvOpen;
        TextView mIvOk;

        public ChildViewHolder(View itemView) {
            this.itemView = itemView;
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvTitle = itemView.findViewById(R.id.tv_coin_tip);
            mTvOpen = itemView.findViewById(R.id.tv_open);
            mIvOk = itemView.findViewById(R.id.iv_ok);

        }
    }


    /**
     * Held weakly so the adapter does not keep the context alive; each use checks get() for null
     * first.
     */
    private WeakReference<Context> mContext;
    private List<String> mGroupList = new ArrayList<>();
    /**
     * Parallel to mGroupList: the inner list at index i holds the children of group i, so both
     * lists must have the same length.
     */
    private List<List<PermissionItemInfo>> mChildList = new ArrayList<>();

    public FixToolAdapter(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * 当前的GroupItem和ChildItem是否可以用。不能用的话，不会给item设置点击事件。
     *
     * @return true when enabled, false when disabled
     */
    @Override
    public boolean areAllItemsEnabled() {
        // Children are not selectable (see isChildSelectable), so taps are handled by the buttons
        // inside each child row rather than by row clicks.
        return false;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    /**
     * 组合后的Group id，固定返回0
     */
    @Override
    public long getCombinedGroupId(long groupId) {

        return 0;
    }

    /**
     * 组合后的Child id，固定返回0
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {

        return 0;
    }

    /**
     * 获取Group父项的id
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; this matches hasStableIds returning false.
        return groupPosition;
    }

    /**
     * 获取Child子项的id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 返回父项对应索引的view作为父项视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Once the context has been collected, nothing can be inflated, so the recycled view is
        // handed back as is, even when it is null.
        if (mContext.get() == null) {
            return convertView;
        }
        // A group whose title equals the decoded constant gets the "open" layout; any other title
        // gets the "unopen" layout with a tip line. A new view is inflated on every call, and
        // convertView is not reused.
        if (StringDecoder.decode("").equals(mGroupList.get(groupPosition))) {
            convertView = LayoutInflater.from(mContext.get()).inflate(R.layout.fix_tool_item_group_open, parent, false);
        } else {
            convertView = LayoutInflater.from(mContext.get()).inflate(R.layout.fix_tool_item_group_unopen, parent, false);
            final View finalConvertView = convertView;
            // The height is read in a posted runnable because it is 0 until the view has been laid
            // out.
            convertView.post(new Runnable() {
                @Override
                public void run() {
                    mHeaderHeight = finalConvertView.getHeight();
                }
            });
            TextView tvTips = convertView.findViewById(R.id.tv_tips);
            // Which tip string is decoded depends on the FixToolActivity.shouldShowOneKey flag at
            // bind time.
            tvTips.setText(StringDecoder.decode(FixToolActivity.shouldShowOneKey ? "" : ""));
        }

        TextView tvNum = convertView.findViewById(R.id.tv_num);
        // The counter shows how many children the group has, for example "3" for a group with
        // three permissions.
        tvNum.setText(String.valueOf(mChildList.get(groupPosition).size()));

        return convertView;
    }

    /**
     * 返回子项对应索引的view作为子项视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A new row is inflated and tagged with its holder only when there is no view to recycle;
        // otherwise the holder comes from the recycled view's tag.
        if (convertView == null && mContext.get() != null) {
            convertView = LayoutInflater.from(mContext.get()).inflate(R.layout.fix_tool_item_child, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final PermissionItemInfo itemInfo = mChildList.get(groupPosition).get(childPosition);
        // A null item leaves the row's previous contents and listeners in place.
        if (itemInfo != null) {
            holder.mIvIcon.setImageResource(itemInfo.getResId());
            holder.mTvTitle.setText(itemInfo.getName());
            
            // Listeners are set again on each bind because recycled rows may still carry the
            // listener of an earlier item.
            holder.mTvOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ActivityUtils2.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), "");
                    if(mOnPermissionClickOpenListener!=null){
                        mOnPermissionClickOpenListener.openClicked(itemInfo);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.mIvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ActivityUtils2.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), "");
                    // Unlike the open button, this path also needs a live context, because some
                    // permission ids also issue a PermissionHelper request after the listener is
                    // told.
                    if(mOnPermissionClickOpenListener!=null && mContext.get()!=null){
                        mOnPermissionClickOpenListener.openClicked(itemInfo);
                        // Only ids 1, 3, 31, 32 and 100 issue a request, each with its own decoded
                        // key; any other id only notifies the listener.
                        if (itemInfo.getPermissionId()== 1) {
                            PermissionHelper.with((Context)mContext.get())
                                    .request(StringDecoder.decode(""), false);
                        } else if (itemInfo.getPermissionId()== 3) {
                            PermissionHelper.with((Context)mContext.get())
                                    .request(StringDecoder.decode(""), false);
                        } else if (itemInfo.getPermissionId()== 31) {
                            PermissionHelper.with((Context)mContext.get())
                                    .request(StringDecoder.decode(""), false);
                        }else if (itemInfo.getPermissionId()== 32) {
                            PermissionHelper.with((Context)mContext.get())
                                    .request(StringDecoder.decode(""), false);
                        }else if (itemInfo.getPermissionId()== 100) {
                            PermissionHelper.with((Context)mContext.get())
                                    .request(StringDecoder.decode(""), false);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The two views are mutually exclusive: a granted item shows only the marker and an
            // ungranted one shows only the open button.
            if (itemInfo.isGranted()) {
                holder.mIvOk.setVisibility(View.VISIBLE);
                holder.mTvOpen.setVisibility(View.GONE);
            } else {
                holder.mIvOk.setVisibility(View.GONE);
                holder.mTvOpen.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * 获取父项中，子项个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // The outer list is never null in this class; the checks still turn a null inner list into
        // zero children.
        return mChildList == null || mChildList.get(groupPosition) == null ? 0 : mChildList.get(groupPosition).size();
    }

    /**
     * 获取对应索引的父项数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList == null ? null : mGroupList.get(groupPosition);
    }

    /**
     * 返回父项的个数
     */
    @Override
    public int getGroupCount() {
        return mGroupList == null ? 0 : mGroupList.size();
    }

    /**
     * 获取对象的子项数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildList == null || mChildList.get(groupPosition) == null ? null : mChildList.get(groupPosition).get(childPosition);
    }

    /**
     * 保持不变
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 子项是否可选中，如果设置了子项点击响应，则需要让子项可选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is judged by the child lists, not the group titles.
        return mChildList == null || mChildList.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    public void setOnPermissionClickOpenListener(final OnPermissionClickOpenListener listener) {
        mOnPermissionClickOpenListener=listener;
    }

    /**
     * Clears and refills the adapter's own outer lists, so later changes to the caller's outer
     * lists do not reach the adapter. The inner child lists are shared, not copied. The refresh is
     * then signalled to the list.
     */
    public void setData(List<String> groupList,List<List<PermissionItemInfo>> childList){
        mGroupList.clear();
        mChildList.clear();
        mGroupList.addAll(groupList);
        mChildList.addAll(childList);
        notifyDataSetChanged();
    }

    /**
     * Before the header has been measured, this falls back to 70dp converted to pixels. After that
     * it returns the measured pixel height plus DP_SPACE, for example 180 + 12 = 192.
     */
    public int getHeaderHeight(){
        if (mHeaderHeight == 0) {
            return ActivityUtils2.dpToPx(mContext.get(), 70);
        }
        return mHeaderHeight + DP_SPACE;
    }
}
