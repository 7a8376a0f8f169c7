/*
 * Callbacks for tab selection changes, each given the tab and a fragment transaction.
 */
package flyme.support.v7.app;

public interface ActionBarTabListener {
	void onTabReselected(ActionBar.Tab tab, androidx.fragment.app.FragmentTransaction ft);

	void onTabSelected(ActionBar.Tab tab, androidx.fragment.app.FragmentTransaction ft);

	void onTabUnselected(ActionBar.Tab tab, androidx.fragment.app.FragmentTransaction ft);
}
