/*
 * Draws one filled circle in the colour given to setColor, which Banner uses as a page indicator.
 * Its size is fixed at construction from the display metrics.
 */
package app.core.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class BannerDot extends View {

	private Paint paint;
	private int radius;
	private int paddingV;
	private int paddingH;
	/**
	 * Starts at 0, a fully transparent colour, so the dot stays invisible until setColor is
	 * called.
	 */
	private int color;

	public BannerDot(Context context) {
		super(context);
		init(context);
	}

	public BannerDot(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		paddingV = dp2px(context, 8);
		paddingH = dp2px(context, 8);
		radius = sp2px(context, 3);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored. The padding is added to the diameter, and because the
		// circle is drawn at (radius, radius), all of the padding ends up to the right and below.
		int width = radius * 2 + paddingH;
		int height = radius * 2 + paddingV;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(color);
		canvas.drawCircle(radius, radius, radius, paint);
	}

	private int dp2px(Context context, float dpValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
				context.getResources().getDisplayMetrics());
	}

	private int sp2px(Context context, float spValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
				context.getResources().getDisplayMetrics());
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}
}
