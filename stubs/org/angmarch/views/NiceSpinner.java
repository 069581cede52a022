// Stand-in for the NiceSpinner view (org.angmarch.views, nice-spinner 1.x), which no reachable
// registry serves: a small working replacement written for this project, not the library's code.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that shows the selected item's toString(). A click opens a list of the attached
 * items; picking one keeps its index, shows it and tells every added listener the position.
 */
public class NiceSpinner extends TextView {

    private final List<Object> items = new ArrayList<>();
    private final List<AdapterView.OnItemClickListener> listeners = new ArrayList<>();
    private int selectedIndex = -1;

    public NiceSpinner(Context context) {
        super(context);
        setClickable(true);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Replaces the items; the first one (if any) becomes the selection. */
    public <T> void attachDataSource(List<T> dataset) {
        items.clear();
        if (dataset != null) {
            items.addAll(dataset);
        }
        setSelectedIndex(items.isEmpty() ? -1 : 0);
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Selects and shows an item without notifying the listeners. */
    public void setSelectedIndex(int position) {
        if (position >= 0 && position < items.size()) {
            selectedIndex = position;
            setText(String.valueOf(items.get(position)));
        } else {
            selectedIndex = -1;
            setText("");
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (isEnabled() && !items.isEmpty()) {
            showList();
            return true;
        }
        return handled;
    }

    private void showList() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pick(which);
                    }
                })
                .show();
    }

    private void pick(int position) {
        setSelectedIndex(position);
        for (AdapterView.OnItemClickListener listener : new ArrayList<>(listeners)) {
            listener.onItemClick(null, this, position, position);
        }
    }
}
