// Stand-in for askerov DynamicGrid (org.askerov.dynamicgrid), which no package registry serves.
// Written from this project's callers only (views/adapters/GridAdapter, fragments/GridFragment);
// it is not that library's code.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter base for {@link DynamicGridView}: keeps its own copy of the item list and gives each
 * item a stable id, so that items keep their ids while the grid reorders them. Subclasses supply
 * getView.
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final List<Object> items = new ArrayList<>();
    private final Map<Object, Long> ids = new HashMap<>();
    private long nextId;

    /** The context and column count are accepted for the callers; the list is copied. */
    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        for (Object item : items) {
            addItem(item);
        }
    }

    private void addItem(Object item) {
        items.add(item);
        if (!ids.containsKey(item)) {
            ids.put(item, nextId++);
        }
    }

    /** Replaces all items with these (in this order) and refreshes the grid. */
    public void set(List<?> newItems) {
        items.clear();
        for (Object item : newItems) {
            addItem(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long id = ids.get(items.get(position));
        return id == null ? position : id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /** Moves the item at originalPosition to newPosition, shifting the items between. */
    public void reorderItems(int originalPosition, int newPosition) {
        if (originalPosition == newPosition || originalPosition < 0 || newPosition < 0
                || originalPosition >= items.size() || newPosition >= items.size()) {
            return;
        }
        Object moved = items.remove(originalPosition);
        items.add(newPosition, moved);
        notifyDataSetChanged();
    }

    /** Whether the item at position may be dragged to another place; every item may, here. */
    public boolean canReorder(int position) {
        return true;
    }
}
