// Stand-in for androidx.viewpager.widget.ViewPager of viewpager, under the shortened name that this code uses.
package o.z.a;

import androidx.viewpager.widget.ViewPager;

/** Only the nested OnPageChangeListener is used under this name. */
public final class b_2 {
    private b_2() {
    }

    /** Stand-in for ViewPager.OnPageChangeListener. */
    public interface h extends ViewPager.OnPageChangeListener {
        /** onPageScrolled */
        void a(int position, float positionOffset, int positionOffsetPixels);

        /** onPageScrollStateChanged */
        void b(int state);

        /** onPageSelected (the code's listener passes c's argument on as the selected page) */
        void c(int position);

        @Override
        default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            a(position, positionOffset, positionOffsetPixels);
        }

        @Override
        default void onPageSelected(int position) {
            c(position);
        }

        @Override
        default void onPageScrollStateChanged(int state) {
            b(state);
        }
    }
}
