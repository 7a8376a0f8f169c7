/*
 * Holds one mutable reference to a DecorActionBar instance.
 */
package flyme.support.v7.app;

public final class ActionBarHolder {

    public DecorActionBar actionBarImpl;

}
