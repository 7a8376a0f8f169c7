/*
 * Callback type whose single method receives a name-change string.
 */
package app.namechange;

public interface NameChangeListener {
    void onNameChanged(String str);
}
