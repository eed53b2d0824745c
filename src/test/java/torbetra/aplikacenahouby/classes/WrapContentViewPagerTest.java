/*
 * Tests that WrapContentViewPager measures to its tallest page and shows a dialog instead of
 * paging when only one picture is available. One helper builds the pager inside an activity with
 * an adapter of plain pages of fixed minimum heights. Another sends a synthetic leftward swipe.
 */
package torbetra.aplikacenahouby.classes;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WrapContentViewPagerTest {

    /**
     * Each page is a bare View with the given minimum height; isViewFromObject compares identity
     * because instantiateItem returns the page itself. The pager is 400 px wide with wrap-content
     * height.
     */
    private WrapContentViewPager pagerWithPages(Activity activity, final int... heights) {
        WrapContentViewPager pager = new WrapContentViewPager(activity, null);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return heights.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                page.setMinimumHeight(heights[position]);
                page.setClickable(true);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        return pager;
    }

    /**
     * A 250 px leftward swipe from x 300 to 50 over 30 ms, sent as down, two moves and up through
     * dispatchTouchEvent.
     */
    private static void drag(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    @Test
    public void takesTheTallestPageHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrapContentViewPager pager = pagerWithPages(activity, 120, 300);
        // AT_MOST 1000 leaves the height to the pager; of the pages 120 and 300 high, the taller
        // one sets it.
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(300, pager.getMeasuredHeight());
    }

    @Test
    public void singlePictureDragShowsTheDialogInsteadOfPaging() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WrapContentViewPager pager = pagerWithPages(activity, 200, 200);
        // Lays the pager out at 400 × 200 before any touch event is sent.
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 200);
        // The AppCompat AlertDialog needs an AppCompat theme, supplied here by the wrapper.
        AlertDialog dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)).create();
        pager.setNoActionAvailableDialog(dialog);

        // With the default availability the swipe pages to item 1 and the dialog stays hidden.
        drag(pager);
        assertFalse(dialog.isShowing());
        assertEquals(1, pager.getCurrentItem());

        // Back to page 0 without animation; once multiple images are marked unavailable, the same
        // swipe shows the dialog and the page stays at 0.
        pager.setCurrentItem(0, false);
        pager.setMultipleImagesAvailability(false);
        drag(pager);
        assertTrue(dialog.isShowing());
        assertEquals(0, pager.getCurrentItem());
    }
}
