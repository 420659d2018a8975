// Stand-in for the android-wheel library (kankan.wheel.widget), which no registry serves: wheel
// items from an array.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        // An index outside the array throws here, where android-wheel's adapter returns null
        // instead.
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : item.toString();
    }
}
