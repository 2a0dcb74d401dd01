/*
 * Supplies image pages for Banner's ViewPager and maps page positions to data items, so that with
 * more than one item page 0 repeats the last item and the final page repeats the first. Subclasses
 * implement displayImage to load each item into its ImageView.
 */
package app.core.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

public abstract class BannerAdapter<T> extends PagerAdapter {

	private Context context;
	private List<T> datas;
	private SparseArray<ImageView> imgContent;

	public BannerAdapter(Context context, List<T> datas) {
		this.context = context;
		this.datas = datas;
		this.imgContent = new SparseArray<ImageView>();
	}

	public int getDatasSize() {
		return datas != null ? datas.size() : 0;
	}

	public abstract void displayImage(ImageView imageView, T data);

	// with more than one item, an extra page is added at each end for looping
	@Override
	public int getCount() {
		return getDatasSize() > 1 ? getDatasSize() + 2 : getDatasSize();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		if (view == object) {
			return true;
		}
		return false;
	}

	// Every page is rebuilt on notifyDataSetChanged, so shown pages take the new data.
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// ImageViews are cached by page position and reused, because destroyItem only detaches
		// them from the container.
		ImageView view = imgContent.get(position);
		if (view == null) {
			view = createItemView(position);
			imgContent.put(position, view);
		}
		// The image is set again on each instantiation, so a reused view shows the current data.
		displayImage(view, datas.get(getDataPosition(position)));
		container.addView(view);
		return view;
	}

	private ImageView createItemView(int position) {
		ImageView img = new ImageView(context);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		return img;
	}
	
	public int getViewPosition(int position){
		// Maps an edge copy to its real page: with three items, page 0 gives 3 and page 4 gives 1.
		// Other pages are returned unchanged.
		if (position == 0) {
			return getCount() - 2;
		} else if (position == getCount() - 1) {
			return 1;
		}
		return position;
	}
	
	public int getDataPosition(int position) {
		if(getCount() > 1){
			// The data index is the real page minus one, so page 0 maps to page 3 and then to item
			// 2. With one item or none the index is 0.
			return getViewPosition(position) - 1;
		}
		return 0;
	}

}
