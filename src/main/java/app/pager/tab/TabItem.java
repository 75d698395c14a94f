/*
 * Tab entry contract: create a view inside a container, give title and subtitle, compare entries.
 */
package app.pager.tab;

import android.view.View;
import android.view.ViewGroup;

public interface TabItem<VALUE> {
	View createView(ViewGroup container);

	CharSequence getTitle();

	CharSequence getSubtitle();

	boolean isSameItem(TabItem tabItem);
}
