/*
 * Shows a looping, auto-advancing image carousel: a ViewPager filled by a BannerAdapter, with a
 * row of BannerDot views along the bottom marking the current data item. The adapter adds an edge
 * copy at each end, and when scrolling settles on one the pager jumps, without animation, to the
 * matching real page. A Timer thread posts to a Handler, which pages on the Handler's own thread.
 * setAdapter must come before start and notifiDataChanged, which use the adapter.
 */
package app.core.widget.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

public class Banner extends RelativeLayout implements OnPageChangeListener {

	private ViewPager viewPager;
	private LinearLayout indicator;
	private BannerAdapter<?> adapter;
	private Timer timer = new Timer();
	private TimerTask task = new TimerTask() {

		@Override
		public void run() {
			// Runs on the Timer's background thread, so it only posts a message and leaves the
			// paging to the Handler.
			handler.sendEmptyMessage(0);
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Guards against advancing an empty pager.
			if (adapter.getCount() > 0) {
				int crt = viewPager.getCurrentItem();
				// On the trailing copy, jump straight to page 1, the first real item; otherwise
				// move one page on with animation.
				if (crt == adapter.getCount() - 1) {
					viewPager.setCurrentItem(1, false);
				} else {
					viewPager.setCurrentItem(++crt);
				}
			}
		};
	};

	public Banner(Context context) {
		super(context);
		initView(context);
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("RtlHardcoded")
	private void initView(Context context) {
		viewPager = new ViewPager(context);
		viewPager.addOnPageChangeListener(this);
		this.addView(viewPager, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		indicator.setOrientation(LinearLayout.HORIZONTAL);
		indicator.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams indicatorLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		indicatorLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Added after the pager, so the dot row is drawn on top of the images along the bottom
		// edge.
		this.addView(indicator, indicatorLp);
	}

	public void setAdapter(BannerAdapter<?> adapter) {
		this.adapter = adapter;
		viewPager.setAdapter(adapter);
		buildBannerDot();
		// Page 1 is the first real item, because page 0 is the copy of the last one.
		viewPager.setCurrentItem(1, false);
	}

	public void start(long delay) {
		// Runs first after delay milliseconds, then every delay milliseconds. Timer.schedule
		// rejects a task that is already scheduled and a cancelled timer, so this works once, and
		// not after the view is detached.
		timer.schedule(task, delay, delay);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		timer.cancel();
	}

	public void notifiDataChanged() {
		adapter.notifyDataSetChanged();
		buildBannerDot();
		// If the pager is already on page 1, setCurrentItem fires no onPageSelected, so the dots
		// are recoloured directly.
		if (viewPager.getCurrentItem() != 1) {
			viewPager.setCurrentItem(1, false);
		} else {
			indicatorSelected(1);
		}
	}

	private void buildBannerDot() {
		indicator.removeAllViews();
		// One dot per data item, not per page, so the edge copies get no dot.
		for (int i = 0; i < adapter.getDatasSize(); i++) {
			BannerDot dot = new BannerDot(getContext());
			indicator.addView(dot);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		int current = viewPager.getCurrentItem();
		// once scrolling settles on an edge copy, jump to the matching real page
		if (state == ViewPager.SCROLL_STATE_IDLE
				&& (current == 0 || current == adapter.getCount() - 1)) {
			// With three items (five pages), settling on page 4 jumps to 1 and settling on page 0
			// jumps to 3.
			int realPosition = adapter.getViewPosition(current);
			viewPager.setCurrentItem(realPosition, false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		indicatorSelected(position);
	}

	private void indicatorSelected(int position) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			int realPosition = adapter.getDataPosition(position);
			BannerDot view = (BannerDot) indicator.getChildAt(i);
			// The dot whose index equals the page's data position turns red.
			if (i == realPosition) {
				view.setColor(Color.RED);
			} else {
				view.setColor(Color.WHITE);
			}
		}
	}

}
