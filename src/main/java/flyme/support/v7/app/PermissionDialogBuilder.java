/*
 * Collects permission, terms and button settings; create() then validates them and assembles a
 * PermissionAlertDialog. The permission content view is filled from a PermissionDialogParams and
 * placed in an AlertDialogBuilderBase with the title and buttons. The dialog is produced through a
 * DialogSupplier, and the check box and terms view are then wired to it. When the showTerms
 * resource flag is set, excluded permissions are dropped together with their reasons first.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import callbacks.TermsLinkCallback;
import com.meizu.common.widget.DialogSupplier;
import flyme.support.v7.permission.TermsTextBuilder;
import permissiondialog.PermissionDialog;
import permissiondialog.PermissionDialogParams;

import java.util.ArrayList;
import java.util.Arrays;

public final class PermissionDialogBuilder {
    /**
     * Read once from a boolean resource in the constructor. It decides whether create() filters
     * out excludedPermissions.
     */
    public final boolean showTerms;
    // Permissions left out of the dialog when showTerms is set
    public static final ArrayList excludedPermissions = new ArrayList();
    public String appName;
    public CharSequence termsText;
    public CharSequence rationaleText = null;
    public PermissionClickListener listener = null;
    public String[] permissions = null;
    public String[] permissionReasons = null;
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    public boolean cancelable = false;
    public int style = 0;
    public String privacyUrl = null;
    public String termsUrl = null;
    public String positiveText = null;
    public String negativeText = null;
    public boolean groupMode = false;
    public final Context context;
    public final int theme;

    static {
        excludedPermissions.add("android.permission.CALL_PHONE");
        excludedPermissions.add("android.permission.READ_CONTACTS");
        excludedPermissions.add("android.permission.READ_SMS");
        excludedPermissions.add("android.permission.WRITE_CONTACTS");
        excludedPermissions.add("android.permission.SEND_SMS");
        excludedPermissions.add("android.permission.RECEIVE_SMS");
        excludedPermissions.add("android.permission.READ_CALL_LOG");
        excludedPermissions.add("android.permission.RECORD_AUDIO");
    }

    public PermissionDialogBuilder(Context context) {
        this(context, AlertDialog.resolveDialogTheme(context, 0));
    }

    public PermissionDialogBuilder(Context context, int i) {
        this.context = context;
        this.theme = i;
        this.showTerms = context.getResources().getBoolean(2131034118);
    }

    /**
     * Collects the strings at the given positions first and removes them by value afterwards, so
     * the positions stay valid during removal. For example, {A,B,C} with indexes {0,2} yields {B}.
     */
    public static String[] removePermissions(String[] source, ArrayList indexes) {
        ArrayList remaining = new ArrayList(Arrays.asList(source));
        ArrayList toRemove = new ArrayList();
        for (int i = 0; i < indexes.size(); i++) {
            toRemove.add((String) remaining.get(((Integer) indexes.get(i)).intValue()));
        }
        for (int i = 0; i < toRemove.size(); i++) {
            remaining.remove(toRemove.get(i));
        }
        return (String[]) remaining.toArray(new String[0]);
    }

    public final PermissionAlertDialog create() {
        Context context = this.context;
        context.getString(2131952017);
        String[] requested = this.permissions;
        if (TextUtils.isEmpty(this.appName)) {
            throw new IllegalArgumentException("appName can't be null");
        }
        // A permissions array counts only if it is non-null and either non-empty or empty with
        // style 1. For example, an empty array with style 0 gives false, so terms or a listener
        // are then needed.
        boolean hasPermissions = (requested == null || (requested.length <= 0 && (requested.length != 0 || this.style != 1))) ? false : true;
        // Terms count as present when termsText or either click listener is set.
        boolean hasTerms = (this.termsText == null && this.positiveListener == null && this.negativeListener == null) ? false : true;
        if (hasPermissions || hasTerms) {
            if (requested != null) {
                String[] reasons = this.permissionReasons;
                // Reasons are required whenever permissions are given, even as an empty array, and
                // must match them one to one by index.
                if (reasons == null) {
                    throw new IllegalArgumentException("permissionReason can't be null");
                }
                if (reasons.length != requested.length) {
                    throw new IllegalArgumentException("permissionReason.length must equal permissions.length");
                }
                if (this.showTerms) {
                    ArrayList keptPermissions = new ArrayList();
                    ArrayList keptReasons = new ArrayList();
                    // Filtering keeps indexes aligned, because a kept permission at index i takes
                    // reason i. For example, {X, READ_SMS} with reasons {r0,r1} becomes {X} with
                    // {r0}.
                    for (int i = 0; i < requested.length; i++) {
                        String permission = requested[i];
                        if (!excludedPermissions.contains(permission)) {
                            keptPermissions.add(permission);
                            String[] currentReasons = this.permissionReasons;
                            if (currentReasons != null) {
                                keptReasons.add(currentReasons[i]);
                            }
                        }
                    }
                    // The filtered arrays overwrite the builder's fields, so a second create()
                    // starts from the already filtered lists.
                    this.permissions = (String[]) keptPermissions.toArray(new String[0]);
                    if (this.permissionReasons != null) {
                        this.permissionReasons = (String[]) keptReasons.toArray(new String[0]);
                    }
                }
            }
            PermissionDialog permissionDialog = new PermissionDialog(context);
            PermissionDialogParams permissionDialogParams = new PermissionDialogParams();
            permissionDialogParams.appName = this.appName;
            permissionDialogParams.showIcon = false;
            permissionDialogParams.permissions = this.permissions;
            permissionDialogParams.permissionReasons = this.permissionReasons;
            permissionDialogParams.groupReasons = null;
            permissionDialogParams.groups = null;
            permissionDialogParams.rationale = this.rationaleText;
            permissionDialogParams.defaultChecked = false;
            permissionDialogParams.darkTheme = false;
            permissionDialogParams.autoDismiss = false;
            // Apart from the name, the permissions, the reasons and the rationale, every param is
            // fixed: no icon, no groups, unchecked by default, light theme and no automatic
            // dismissal.
            permissionDialog.setPermissionDialogBuild(permissionDialogParams);
            AlertDialogBuilderBase alertDialogBuilderBase = new AlertDialogBuilderBase(context, this.theme);
            AlertParams alertController = alertDialogBuilderBase.params;
            alertController.view = permissionDialog;
            alertController.cancelable = this.cancelable;
            // The event callback and the negative button both use action 0; the positive button
            // uses action 1.
            alertController.eventCallback = new PermissionButtonListener(this, permissionDialog, 0);
            // An empty or null negativeText falls back to a resource string.
            String negative = TextUtils.isEmpty(this.negativeText) ? context.getResources().getString(2131951990) : this.negativeText;
            PermissionButtonListener negativeButtonListener = new PermissionButtonListener(this, permissionDialog, 0);
            alertController.negativeButtonText = negative;
            alertController.negativeButtonListener = negativeButtonListener;
            String positive = this.positiveText;
            // positiveText falls back only when it is null, so an empty label is kept. The default
            // label depends on groupMode.
            if (positive == null) {
                positive = this.groupMode ? context.getString(2131951996) : context.getString(2131952051);
            }
            PermissionButtonListener positiveButtonListener = new PermissionButtonListener(this, permissionDialog, 1);
            alertController.positiveButtonText = positive;
            alertController.positiveButtonListener = positiveButtonListener;
            alertController.highlightedButton = -1;
            alertController.buttonGravity = 0;
            alertController.title = this.appName;
            // The result is cast to PermissionAlertDialog, so the supplier given to createWith has
            // to produce that type.
            PermissionAlertDialog permissionAlertDialog = (PermissionAlertDialog) alertDialogBuilderBase.createWith(new DialogSupplier(12, this));
            // The check box listener needs the finished dialog, so it is attached only after
            // creation.
            permissionDialog.getCheckBox().setOnCheckedChangeListener(new PermissionCheckListener(permissionAlertDialog));
            final TextView termsView = permissionDialog.getTermsView();
            // Generated terms depend on whether permissions count as present and which listeners
            // are set. The text is stored in termsText, so later create() calls reuse it.
            if (this.termsText == null) {
                TermsTextBuilder termsTextBuilder = new TermsTextBuilder(context);
                termsTextBuilder.hasPermissions = hasPermissions;
                termsTextBuilder.hasPositiveListener = this.positiveListener != null;
                termsTextBuilder.hasNegativeListener = this.negativeListener != null;
                termsTextBuilder.style = this.style;
                termsTextBuilder.mode = 0;
                termsTextBuilder.privacyUrl = this.privacyUrl;
                termsTextBuilder.termsUrl = this.termsUrl;
                termsTextBuilder.linkCallback = new TermsLinkCallback(this, termsView, 20);
                this.termsText = termsTextBuilder.build();
            }
            termsView.setText(this.termsText);
            termsView.getViewTreeObserver().addOnGlobalLayoutListener(new TextGravityListener(this, termsView, 1));
            // LinkMovementMethod makes the link spans clickable, and highlight color 0 makes the
            // tap highlight transparent.
            termsView.setMovementMethod(LinkMovementMethod.getInstance());
            termsView.setHighlightColor(0);
            return permissionAlertDialog;
        }
        // Reached when neither permissions nor terms count as present.
        throw new IllegalArgumentException("[permissions], [additional groups] and [terms] both null");
    }
}
