package flyme.support.v7.app;

/**
 * Selection callbacks that receive the affected tab and a fragment transaction.
 */
public interface ActionBarTabListener {
	void onTabReselected(AbstractTab tab, androidx.fragment.app.FragmentTransaction ft);

	void onTabSelected(AbstractTab tab, androidx.fragment.app.FragmentTransaction ft);

	void onTabUnselected(AbstractTab tab, androidx.fragment.app.FragmentTransaction ft);
}
