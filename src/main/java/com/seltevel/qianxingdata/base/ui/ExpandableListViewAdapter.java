/*
 * Adapter for an ExpandableListView over a list of DataModel groups. Each group row shows the
 * group's label and each child row its Child text. Counts and items are read live from the list,
 * and ids are plain positions marked as unstable. A click on a child row is forwarded to the
 * listener set through setOnChildClickListener.
 */
package com.seltevel.qianxingdata.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.seltevel.qianxingdata.R;

import java.util.List;

/**
 * 两级列表：组显示DataModel.getGroup()，子项显示Child.getChild()；点击子项回调OnChildClickListener
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<DataModel> groups;
    private OnChildClickListener onChildClickListener;

    public ExpandableListViewAdapter(Context context, List<DataModel> groups, int mode) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group needs a non-null child list, and an empty list shows the group with nothing
        // under it.
        return groups.get(groupPosition).getChilds().size();
    }

    @Override
    public DataModel getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Child getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change whenever groups or children move; false tells the list
        // not to rely on them.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated view, and the layout root must be a TextView for the
        // cast that follows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_group, parent, false);
        }
        ((TextView) convertView).setText(getGroup(groupPosition).getGroup());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_child, parent, false);
        }
        final Child child = getChild(groupPosition, childPosition);
        ((TextView) convertView).setText(child.getChild());
        // The listener is replaced on every bind, because a recycled row would otherwise report
        // the child it showed before. Setting it also makes the row handle its own clicks, and
        // when no listener is set the click does nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildClickListener != null) {
                    onChildClickListener.handle(child);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected and clicked.
        return true;
    }

    public interface OnChildClickListener {
        void handle(Child child);
    }
}
