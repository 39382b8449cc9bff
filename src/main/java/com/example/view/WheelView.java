/*
 * Draws a column of adapter items around a highlighted middle band and turns it by touch. Touches
 * go through a GestureDetector: drags call doScroll directly, while flings start the Scroller and
 * flingRunnable feeds its positions to doScroll frame by frame; justify settles the wheel when
 * either ends. doScroll keeps a pixel offset under one item and moves currentItem through
 * setCurrentItem, which alone notifies the listeners; onDraw reads the same two values.
 */
package com.example.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows the items of its WheelAdapter in a column, the current one in the middle
 * band followed by the label. Dragging or flinging turns the wheel (round and round when cyclic);
 * each change of the current item goes to the changing listeners.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	private static final int ITEM_TEXT_COLOR = 0xFF666666;
	private static final int CURRENT_TEXT_COLOR = 0xFF000000;
	private static final int BAND_COLOR = 0xFFFCE4CC;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean isCyclic = false;
	private String label;
	/**
	 * Pixels the rows are shifted from rest; doScroll moves currentItem each time a whole item
	 * height is passed, so the offset stays under one item.
	 */
	private float scrollingOffset;
	/**
	 * Scroller y at the previous fling frame; each fling starts from 0, so this is reset to 0
	 * first.
	 */
	private int lastScrollY;
	private boolean isScrolling;
	private TextPaint itemsPaint;
	private Paint bandPaint;
	private int itemHeight;
	private Scroller scroller;
	private android.view.GestureDetector gestureDetector;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemsPaint.setTextSize(16 * density);
		itemsPaint.setTextAlign(Paint.Align.CENTER);
		bandPaint = new Paint();
		bandPaint.setColor(BAND_COLOR);
		itemHeight = (int) (36 * density);
		scroller = new Scroller(context);
		gestureDetector = new android.view.GestureDetector(context,
				new android.view.GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						scroller.forceFinished(true);
						return true;
					}

					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
						isScrolling = true;
						// distanceY is positive when the finger moves up, so the negated value
						// makes the offset negative and doScroll advances to later items.
						doScroll(-distanceY);
						return true;
					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
						lastScrollY = 0;
						// A non-cyclic wheel can fling at most the full height of its items in
						// either direction.
						int max = isCyclic ? Integer.MAX_VALUE : itemHeight * getItemsCount();
						scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -max, max);
						isScrolling = true;
						post(flingRunnable);
						return true;
					}
				});
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		// Keeps currentItem inside a shorter adapter, or at 0 when the adapter is empty.
		if (currentItem >= getItemsCount()) {
			currentItem = Math.max(0, getItemsCount() - 1);
		}
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps any index into range; with count 5, -1 becomes 4 and 7 becomes 2.
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/** Turns the wheel by delta pixels, moving the current item once per item height. */
	private void doScroll(float delta) {
		scrollingOffset += delta;
		// The cast truncates toward zero: with itemHeight 90 and offset -200, count is -2, pos is
		// currentItem + 2, and the offset left is -20.
		int count = (int) (scrollingOffset / itemHeight);
		int pos = currentItem - count;
		int items = getItemsCount();
		if (items == 0) {
			scrollingOffset = 0;
			return;
		}
		if (!isCyclic) {
			if (pos < 0) {
				// At an end of a non-cyclic wheel, count is set to the steps actually taken, so
				// the remainder below subtracts only those.
				count = currentItem;
				pos = 0;
			} else if (pos >= items) {
				count = currentItem - items + 1;
				pos = items - 1;
			}
		}
		// Read before setCurrentItem, whose listeners may reset the offset (setAdapter does), so
		// the remainder comes from the value the step was computed on.
		float offset = scrollingOffset;
		setCurrentItem(pos);
		scrollingOffset = offset - count * itemHeight;
		// Pulling past the first or last item is dropped, so the wheel stops there.
		if (!isCyclic && (pos == 0 && scrollingOffset > 0 || pos == items - 1 && scrollingOffset < 0)) {
			scrollingOffset = 0;
		}
		invalidate();
	}

	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				doScroll(y - lastScrollY);
				lastScrollY = y;
				post(this);
			} else {
				justify();
			}
		}
	};

	/** Settles the wheel on the nearest item. */
	private void justify() {
		// More than half an item off, the wheel goes on to the next item: itemHeight 90 and offset
		// 50 give doScroll(40), one step back with nothing left over; otherwise the offset is just
		// zeroed.
		if (Math.abs(scrollingOffset) > itemHeight / 2f) {
			doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
		}
		scrollingOffset = 0;
		isScrolling = false;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// The detector returns true for a fling, which flingRunnable settles itself, so justify
		// runs here only after a plain drag.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP
				&& scroller.isFinished() && isScrolling) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, bandPaint);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		float textOffset = -(itemsPaint.descent() + itemsPaint.ascent()) / 2;
		// half is 3, so one row past each edge of the five visible rows is drawn and rows sliding
		// in show during a scroll.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			if (i == 0 && label != null) {
				text = text + " " + label;
			}
			itemsPaint.setColor(i == 0 ? CURRENT_TEXT_COLOR : ITEM_TEXT_COLOR);
			float y = centerY + i * itemHeight + scrollingOffset + textOffset;
			canvas.drawText(text, getWidth() / 2f, y, itemsPaint);
		}
	}
}
