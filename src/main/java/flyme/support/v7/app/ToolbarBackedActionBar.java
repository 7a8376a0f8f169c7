package flyme.support.v7.app;

/**
 * An action bar drawn by a toolbar view of the app; the window delegate builds no menu for it.
 */
public abstract class ToolbarBackedActionBar extends ActionBar {
}
