// Stand-in for the tab/indicator library (com.galveza.components_tabs_viewpager, a ViewPagerIndicator
// fork that no registry serves): only the members the app's code calls. Not the vendor's code.
package com.galveza.components_tabs_viewpager.indicator;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** A row of item views that an IndicatorAdapter supplies. */
public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    IndicatorAdapter getIndicatorAdapter();

    /** The item view at a position, or null. */
    android.view.View getItemView(int position);

    /** Supplies the item views; notifyDataSetChanged makes the indicators that show it rebuild. */
    abstract class IndicatorAdapter {
        private final List<Runnable> observers = new ArrayList<>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        public void notifyDataSetChanged() {
            for (Runnable observer : new ArrayList<>(observers)) {
                observer.run();
            }
        }

        public void registDataSetObserver(Runnable observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        public void unRegistDataSetObserver(Runnable observer) {
            observers.remove(observer);
        }
    }
}
