package app.pager.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleYPageTransformer implements ViewPager.PageTransformer {
	private float minScale;
	private int cachedWidth;
	private int cachedHeight;

	public ScaleYPageTransformer(float minScale) {
		this.minScale = minScale;
	}


	@Override
	public final void transformPage(View page, float pos) {
		int pageWidth;
		int pageHeight;
		// A page measures 0 before layout. In that case the last measured size is reused so the
		// pivot doesn't fall to 0.
		if (page.getWidth() != 0) {
			cachedWidth = pageWidth = page.getWidth();
		} else {
			pageWidth = cachedWidth;
		}
		// Integer division: a width of 1081 gives a pivot of 540.
		page.setPivotX(pageWidth / 2);


		if (page.getHeight() != 0) {
			cachedHeight = pageHeight = page.getHeight();
		} else {
			pageHeight = cachedHeight;
		}

		page.setPivotY(pageHeight/2);

		if (pos < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			page.setScaleY(minScale);
		} else if (pos <= 0) { // [-1,0]
			//Modify the default slide transition to shrink the page as well
			page.setScaleY(1 - ((1 - minScale) * Math.abs(pos)));
		} else if (pos <= 1) { // [0,1]
			// Scale falls linearly with distance from centre. For example, minScale 0.8 at pos 0.5
			// gives 0.9.
			page.setScaleY(1 - ((1 - minScale) * Math.abs(pos)));
		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			page.setScaleY(minScale);
		}
	}
}
