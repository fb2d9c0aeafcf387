/*
 * Builds one centred TextView per position from a string array read once at construction, plus a
 * trailing blank view; the view object itself is the page key.
 */
package pager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import pl.milerio.R;

/**
 * The intro pages, one text each, followed by an empty page: paging on to it ends the intro.
 */
public class IntroPagerAdapter extends PagerAdapter {

    private final Context context;
    private final String[] pages;

    public IntroPagerAdapter(Context context) {
        this.context = context;
        this.pages = context.getResources().getStringArray(R.array.intro_pages);
    }

    @Override
    public int getCount() {
        return pages.length + 1;
    }

    /**
     * True for the last page that has content.
     */
    public boolean isLastPage(int position) {
        // With three texts, positions 2 and 3 both count, the blank page included; with no texts,
        // isLastPage(0) is true since 0 >= -1.
        return position >= pages.length - 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        // Position pages.length is the extra page, so it gets no text.
        if (position < pages.length) {
            page.setText(pages[position]);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the added view itself.
        return view == object;
    }
}
