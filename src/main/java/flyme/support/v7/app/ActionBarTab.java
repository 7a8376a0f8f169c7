/*
 * Represents one tab of a DecorActionBar, storing its position, size, icon, text and listener, and
 * pushing visible changes back to the owner. Once a tab has a position of 0 or more, changing its
 * icon, size or text makes the owner's tabScrollView redraw that index. Selection is handed to
 * owner.selectTab, and the lifecycle callbacks do nothing here.
 */
package flyme.support.v7.app;

public final class ActionBarTab extends ActionBar.Tab {
	public int position;
	public int width;
	public int height;
	public int iconResId;
	public CharSequence text;
	public ActionBarTabListener tabListener;
    public final DecorActionBar owner;

    public ActionBarTab(DecorActionBar owner) {
        this.owner = owner;
        // A value of -1 marks the tab as not yet placed, so setters only store values and skip
        // updateTab; size and icon use -1 to mean unset.
        position = -1;
        width = -1;
        height = -1;
        iconResId = -1;
	}

	@Override
	public int getIconResId() {
		return iconResId;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public CharSequence getText() {
		return text;
	}

	@Override
	public void onDetach() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onReselect() {
	}

	@Override
	public void onSelect() {
	}

	@Override
	public void select() {
		setSelected(true);
	}

	@Override
	public void onUnselect() {
	}

	@Override
	public void setIconResId(int resId) {
		// This early return and the size check skip a redraw when the value is unchanged.
		if (iconResId == resId) {
			return;
		}
		iconResId = resId;
		if (position >= 0) {
            owner.tabScrollView.updateTab(position);
		}
	}

	@Override
	public void setSelected(boolean selected) {
        owner.selectTab(this, selected);
	}

	@Override
	public void setSize(int width, int height) {
		if ((this.width == width) && (this.height == height)) {
			return;
		}
		this.width = width;
		this.height = height;
		if (this.position >= 0) {
            owner.tabScrollView.updateTab(position);
		}
	}

	@Override
	public ActionBar.Tab setTabListener(ActionBarTabListener listener) {
		tabListener = listener;
		// Returns this so that setter calls can be chained.
		return this;
	}

	@Override
	public ActionBar.Tab setText(CharSequence text) {
		// Unlike the icon and size setters, there is no equality check, so setting the same text
		// on a placed tab still triggers updateTab.
		this.text = text;
		if (position >= 0) {
            owner.tabScrollView.updateTab(position);
		}
		return this;
	}
}
