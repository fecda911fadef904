// Stand-in for androidx.viewpager.widget.PagerAdapter of viewpager, under the shortened name that this code uses.
package o.z.a;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerAdapter;

/**
 * The code inlines PagerAdapter.notifyDataSetChanged through the adapter's private observers (b_4
 * the pager's own, a_5 the registered ones). A pager's adapter is a real PagerAdapter, so it is
 * seen through wrap: a_5.notifyChanged() runs the real notifyDataSetChanged, which tells both,
 * and b_4 stays null so that the pager is not told twice.
 */
public final class a {
    /** mViewPagerObserver */
    public final DataSetObserver b_4 = null;
    /** mObservable */
    public final DataSetObservable a_5;

    private a(PagerAdapter adapter) {
        this.a_5 = new DataSetObservable() {
            @Override
            public void notifyChanged() {
                adapter.notifyDataSetChanged();
            }
        };
    }

    public static a wrap(PagerAdapter adapter) {
        return adapter == null ? null : new a(adapter);
    }
}
