// Stand-in for the window library's menu refresh callback (a vendor interface, not served).
package callbacks;

public interface RefreshCallback {
    void refreshMenu();
}
