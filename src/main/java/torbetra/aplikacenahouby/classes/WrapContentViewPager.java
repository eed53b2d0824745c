/*
 * ViewPager that can size its height to its tallest page and can block swiping. When the parent
 * does not fix the height, onMeasure measures the pages and sets the pager's height to the tallest
 * one. Once setMultipleImagesAvailability(false) has been called, drag events are swallowed and
 * the dialog from setNoActionAvailableDialog is shown. That dialog must be set before then.
 */
package torbetra.aplikacenahouby.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {
    private boolean multipleImagesAvailable = true;
    private AlertDialog noActionDialog;

    private void showNoActionDialog() {
        noActionDialog.show();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        // Unspecified means that the ViewPager is in a ScrollView WRAP_CONTENT.
        // At Most means that the ViewPager is not in a ScrollView WRAP_CONTENT.
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            // super has to be called in the beginning so the child views can be initialized.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unspecified height lets each page report its natural height. Only pages
                // currently attached as child views are measured; for example, pages of 120 and
                // 300 pixels give 300.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) height = h;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes over the gesture, so later events of the same drag go to
        // onTouchEvent instead of here. This shows the dialog once per intercepted drag.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !multipleImagesAvailable) {
            showNoActionDialog();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !multipleImagesAvailable) {
            return true;
        }
        // Every event is reported as handled, whatever super returns.
        super.onTouchEvent(ev);
        return true;
    }

    /**
     * Two-argument constructor used when the view is inflated from an XML layout.
     */
    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoActionAvailableDialog(AlertDialog noActionAvailableDialog) {
        this.noActionDialog = noActionAvailableDialog;
    }

    public void setMultipleImagesAvailability(boolean multipleImagesAvailable) {
        this.multipleImagesAvailable = multipleImagesAvailable;
    }
}
