/*
 * The base class of the debug console's log lists. The constructor copies the map's keys into a
 * list, so that a position maps to a key, and each getter looks that key up again in the live map.
 * Subclasses supply only the two text lines of a child; the group row shows the key and its child
 * count.
 */
package news.briefly.newbriefly.debug_console.presentation.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Shows a grouped log in an ExpandableListView: one group per map key, in the map's order, with
 * the entries under it as two-line children. Subclasses give the two lines of an entry.
 */
abstract class GroupedLogAdapter<T> extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    /**
     * A copy of the keys taken at construction: keys added to the map later never show up. The map
     * must keep every key it had, with a non-null list, because the lookups below dereference the
     * list they get.
     */
    private final List<String> groups;
    private final LinkedHashMap<String, List<T>> entries;

    GroupedLogAdapter(Context context, LinkedHashMap<String, List<T>> entries) {
        this.inflater = LayoutInflater.from(context);
        // A LinkedHashMap's keySet iterates in insertion order, so groups appear in the order the
        // caller put them in.
        this.groups = new ArrayList<>(entries.keySet());
        this.entries = entries;
    }

    abstract String firstLine(T entry);

    abstract String secondLine(T entry);

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A removed key, or a null list under a key, throws NullPointerException here.
        return entries.get(groups.get(groupPosition)).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        return entries.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; with hasStableIds false, the list view doesn't rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView is reused instead of inflating a new row; the group row uses the
        // platform's one-line layout.
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(
                getGroup(groupPosition) + " (" + getChildrenCount(groupPosition) + ")");
        // For example, key "Today" with 5 entries shows "Today (5)"; the count comes from the live
        // list.
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows use the platform's two-line layout, filled in by the subclass's firstLine and
        // secondLine.
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
        T entry = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(firstLine(entry));
        ((TextView) view.findViewById(android.R.id.text2)).setText(secondLine(entry));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows can't be selected, so the lists only display entries.
        return false;
    }
}
