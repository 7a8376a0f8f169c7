// Stand-in for the vendor permission dialog's options (permissiondialog, not served).
package permissiondialog;

public final class PermissionDialogParams {
    public String appName;
    public boolean showIcon;
    public String[] permissions;
    public String[] permissionReasons;
    public String[] groupReasons;
    public String[] groups;
    public CharSequence rationale;
    public boolean defaultChecked;
    public boolean darkTheme;
    public boolean autoDismiss;
}
