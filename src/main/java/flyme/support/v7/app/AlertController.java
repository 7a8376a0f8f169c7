/*
 * Builds and lays out an alert dialog's window from settings gathered before it is shown. Setters
 * such as setTitle, setMessage, setButton, setView and setCustomView store text, icons, listeners
 * and views in fields. installContent must run after them: it inflates the theme's layout, fills
 * or hides the title, message, custom and button panels, and chooses side-by-side or stacked
 * buttons. It also picks spacer heights from static tables keyed by which panels are visible, then
 * sizes and places the window. The title, message and icon setters also update their views
 * directly once installContent has looked them up, and all three buttons share one click listener.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import curve.CurveUtils;
import app.styleids.StyleableAttrIds;

import flyme.support.v7.widget.FlymeAlertDialogLayout;

import pressfeedback.PressFeedbackController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds dialog state in public fields that the setters fill and installContent reads, so most
 * fields only take effect if they are set before installContent runs.
 */
public final class AlertController extends AlertControllerBase {
    /**
     * Assigned in installContent; stays null until then, so the key handlers return false before
     * the content is installed.
     */
    public NestedScrollView scrollView;
    /**
     * True only after the padded setView overload; installContent then applies the four custom
     * padding values to the custom frame and skips the EditText focus and margin step.
     */
    public boolean viewSpacingSpecified;
    public View customView;
    public CharSequence message;
    public TextView titleView;
    public TextView messageView;
    public ImageView iconView;
    public Drawable iconDrawable;
    /**
     * Zero means no resource icon; setIcon(int) and setIcon(Drawable) keep only one of iconResId
     * and iconDrawable set at a time.
     */
    public int iconResId;
    public final Window window;
    public CharSequence title;
    /**
     * View from setCustomView; installContent puts it at the top of the title panel in place of
     * the default title container, unlike customView, which goes into the custom frame.
     */
    public View customPanel;
    /**
     * Theme layout for the dialog; alternateLayoutRes replaces it only when it is non-zero and
     * listItemType is 1.
     */
    public final int layoutRes;
    public final int alternateLayoutRes;
    public final int messageStyleRes;
    public final int titleStyleRes;
    /**
     * Square pixel size given to every button icon's bounds in installContent.
     */
    public final int iconSize;
    public final int backgroundRes;
    public Button positiveButton;

    /**
     * A button is shown only when its text is non-empty or its icon is non-null; the Message is
     * whatever setButton stored for that button.
     */
    public CharSequence positiveButtonText;
    public Message positiveButtonMessage;
    public Drawable positiveButtonIcon;
    public Button negativeButton;
    public CharSequence negativeButtonText;
    public Message negativeButtonMessage;
    public Drawable negativeButtonIcon;
    public Button neutralButton;
    public CharSequence neutralButtonText;
    public Message neutralButtonMessage;
    public Drawable neutralButtonIcon;
    public FlymeAlertController.RecycleListView listView;
    /**
     * Holds a DialogInterface button id (-1 positive, -2 negative, -3 neutral) set by
     * setButtonPanelMode; getButtonAlignment uses it to pick the highlighted button when that
     * button is shown.
     */
    public int buttonPanelMode;
    /**
     * Dialog width in pixels, computed once in the constructor from the shorter screen side, so it
     * is the same in portrait and landscape.
     */
    public final int panelWidth;
    /**
     * Zero means no height was set; installContent then derives one from the display height.
     */
    public int maxHeight;
    public final float heightScale;
    public final Context context;
    public final AlertDialogHost dialog;
    public final ButtonHandler handler;
    public final boolean showTitle;
    public ListAdapter listAdapter;
    /**
     * Index checked and scrolled to in the list; -1 means no item is preselected.
     */
    public int checkedItem;
    public int customViewLayoutRes;
    public int customPaddingLeft;
    public int customPaddingTop;
    public int customPaddingRight;
    public int customPaddingBottom;
    /**
     * Chooses the highlighted button's background in the layout methods: 1 is the constructor
     * default, and 2 and 3 pick other drawables, 2 also setting a text color.
     */
    public int buttonStyle;
    public int listItemType;
    /**
     * Zero leaves the window at bottom gravity in installContent; any other value is used as the
     * window gravity.
     */
    public int gravity;
    /**
     * Defaults to true; when true, installContent sets pan-resize and always-visible soft input
     * modes on the window.
     */
    public boolean isSoftInputAdjustable;
    /**
     * Read from the theme; it turns on stacked buttons with a divider, full-width list-style
     * buttons, the list spacer tables and the list title appearance, and it turns off the press
     * feedback helper.
     */
    public final boolean hasDividers;
    public final int buttonSpacing;
    public final PressFeedbackController buttonHelper;
    /**
     * Constant true here, so only the divider and list checks in applyButtonHelper can stop the
     * helper from attaching.
     */
    public final boolean useButtonHelper;
    public boolean hasCustomView;
    /**
     * When true, installContent skips the spacer tables and uses the four panel padding values as
     * spacer heights instead.
     */
    public boolean hasCustomPadding;
    public int panelPaddingLeft;
    public int panelPaddingTop;
    public int panelPaddingRight;
    public int panelPaddingBottom;
    /**
     * One listener instance is set on all three buttons, so it receives every button click.
     */
    public final ButtonClickHandler buttonClickListener
            = new ButtonClickHandler(this);

    /**
     * Reads theme values, requests a title-less window and fixes the panel width; setters and
     * installContent are expected to follow.
     */
    public AlertController(Context context, AlertDialogHost alertDialogHost, Window window) {
        super(context, alertDialogHost, window);
        this.viewSpacingSpecified = false;
        this.iconResId = 0;
        this.checkedItem = -1;
        this.listItemType = 0;
        this.isSoftInputAdjustable = true;
        this.buttonStyle = 1;
        this.useButtonHelper = true;
        this.context = context;
        this.dialog = alertDialogHost;
        this.window = window;
        this.handler = new ButtonHandler(alertDialogHost);
        this.buttonHelper = new PressFeedbackController();
        // Theme attributes are read through the alertDialogStyle default style; each index below
        // falls back to 0, or to 48 dp for the icon size, when the theme leaves it unset.
        TypedArray array = context.obtainStyledAttributes(null, StyleableAttrIds.attrSetB, androidx.appcompat.R.attr.alertDialogStyle, 0);
        this.layoutRes = array.getResourceId(0, 0);
        this.alternateLayoutRes = array.getResourceId(2, 0);
        this.messageStyleRes = array.getResourceId(6, 0);
        array.getResourceId(7, 0);
        array.getResourceId(20, 0);
        this.titleStyleRes = array.getResourceId(5, 0);
        array.getResourceId(8, 0);
        array.getResourceId(17, 0);
        array.getResourceId(18, 0);
        this.showTitle = true;
        // Default of 48 dp becomes 144 px at density 3.
        this.iconSize = array.getDimensionPixelSize(11, dpToPx(context, 48.0f));
        this.backgroundRes = array.getResourceId(3, 0);
        this.hasDividers = array.getBoolean(9, false);
        this.hasCustomPadding = array.getBoolean(12, false);
        this.panelPaddingLeft = array.getDimensionPixelSize(13, 0);
        this.panelPaddingTop = array.getDimensionPixelSize(14, 0);
        this.panelPaddingRight = array.getDimensionPixelSize(15, 0);
        this.panelPaddingBottom = array.getDimensionPixelSize(16, 0);
        // The theme gives pixels, but the panel padding is kept in dp like the layout tables:
        // installContent turns it into pixels.
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 36 px of padding at density 3 becomes 12, and 20 px at density 1.5 becomes
        // 13 after rounding 13.33.
        this.panelPaddingLeft = Math.round(this.panelPaddingLeft / density);
        this.panelPaddingTop = Math.round(this.panelPaddingTop / density);
        this.panelPaddingRight = Math.round(this.panelPaddingRight / density);
        this.panelPaddingBottom = Math.round(this.panelPaddingBottom / density);
        // The TypedArray is recycled only after every index has been read; reading from it
        // afterwards would not be valid.
        array.recycle();
        // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before
        // setContentView, which installContent calls later.
        alertDialogHost.supportRequestWindowFeature(1);
        WindowManager windowManager = (WindowManager)
                context.getSystemService("window");
        int displayWidth;
        // Without a window manager the resource metrics are used; otherwise getRealMetrics gives
        // the full display size, system bars included.
        if (windowManager == null) {
            displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        } else {
            android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            displayWidth = metrics.widthPixels;
        }
        // Shorter screen side minus twice a resource margin: a 1080 by 2340 display with a 24 px
        // margin gives 1080 - 48 = 1032 px.
        this.panelWidth = Math.min(displayWidth, this.getDisplayHeight()) - context.getResources().getDimensionPixelOffset(2131166506) * 2;
        this.heightScale = 1.0f;
        // Used as the height of the divider line added above stacked buttons.
        this.buttonSpacing = context.getResources().getDimensionPixelOffset(2131166482);
    }

    /**
     * Calls TextView.setFallbackLineSpacing(false) by reflection; getDeclaredMethod only finds a
     * method declared on TextView itself, and when the lookup or call throws, the trace is printed
     * and the view is left unchanged.
     */
    public static void disableFallbackLineSpacing(TextView textView) {
        try {
            java.lang.reflect.Method method = TextView.class.getDeclaredMethod("setFallbackLineSpacing", new Class[]{Boolean.TYPE});
            method.invoke(textView, new Object[]{false});
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the cast truncates: 10 dp at density 2.625 is
     * 26.25 and returns 26.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(1, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Depth-first, pre-order search that returns the first EditText met, trying children in index
     * order; it returns null for a null view or when none is found.
     */
    public static View findFirstEditText(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View result = findFirstEditText(viewGroup.getChildAt(i));
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Width in pixels of the widest line, measured after the view's transformation method (such as
     * all-caps) is applied, so "OK\nCancel" returns the width of "Cancel" alone.
     */
    public static int measureTextWidth(TextView textView, CharSequence charSequence) {
        android.text.method.TransformationMethod transformationMethod = textView.getTransformationMethod();
        CharSequence charSequence2 = charSequence;
        if (transformationMethod != null) {
            charSequence2 = transformationMethod.getTransformation(charSequence, textView);
        }
        String[] lines = charSequence2.toString().split("\n");
        int maxWidth = 0;
        for (String str : lines) {
            maxWidth = Math.max(maxWidth, (int) textView.getPaint().measureText(str));
        }
        return maxWidth;
    }

    /**
     * Walks up from the view and returns true as soon as a view on the path has a non-zero left
     * margin, or a non-EditText view has non-zero left padding; the walk stops below the parent
     * whose id is the same one installContent looks up as the custom panel, and climbs to the root
     * if no such parent exists.
     */
    public static boolean hasLeftInset(View view) {
        if (!(view instanceof EditText) && view.getPaddingLeft() != 0) {
            return true;
        }
        if (view.getLayoutParams() != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                && ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin != 0) {
            return true;
        }
        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent.getId() != 2131296473) {
                return hasLeftInset(parent);
            }
        }
        return false;
    }

    /**
     * Recursive check for an EditText anywhere below the group; the group itself is not tested.
     */
    public static boolean containsEditText(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof EditText) {
                return true;
            }
            if (childAt instanceof ViewGroup && containsEditText((ViewGroup) childAt)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the panel to use: when the first view exists, the second is detached from its parent
     * and the first is used; otherwise the second is used. A ViewStub is inflated and its inflated
     * view returned, and a result that is not a ViewGroup throws ClassCastException.
     */
    public static ViewGroup replaceViewStub(View view, View replacement) {
        if (view == null) {
            if (replacement instanceof ViewStub) {
                return (ViewGroup) ((ViewStub) replacement).inflate();
            }
            return (ViewGroup) replacement;
        }
        if (replacement != null) {
            ViewParent parent = replacement.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(replacement);
            }
        }
        if (view instanceof ViewStub) {
            return (ViewGroup) ((ViewStub) view).inflate();
        }
        return (ViewGroup) view;
    }

    /**
     * True when the view or any descendant reports itself as a text editor; unlike
     * containsEditText it also tests the root and scans children from last to first.
     */
    public static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int i = viewGroup.getChildCount();
        while (i > 0) {
            i--;
            if (containsTextEditor(viewGroup.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Indicator visibility 0 is VISIBLE and 4 is INVISIBLE, so a hidden indicator keeps its layout
     * space; direction -1 asks whether content can scroll up, 1 whether it can scroll down.
     */
    public static void updateScrollIndicators(View view, View view2, View view3) {
        if (view2 != null) {
            view2.setVisibility(view.canScrollVertically(-1) ? 0 : 4);
        }
        if (view3 != null) {
            view3.setVisibility(view.canScrollVertically(1) ? 0 : 4);
        }
    }

    /**
     * Counts set bits among 1 (positive), 2 (negative) and 4 (neutral); higher bits are ignored,
     * so 5 gives 2 and 7 gives 3.
     */
    public static int countButtons(int i) {
        int i2 = (i & 4) != 0 ? 1 : 0;
        if ((i & 2) != 0) {
            i2++;
        }
        return (i & 1) != 0 ? i2 + 1 : i2;
    }

    /**
     * Returns the bit of the button to highlight: the button named by buttonPanelMode if it is
     * shown, else positive, then neutral, then negative, else 0. For example, mode -2 with buttons
     * 5 returns 1, because the negative button is not shown.
     */
    public final int getButtonAlignment(int buttonType) {
        if (this.buttonPanelMode == -1 && (buttonType & 1) != 0) {
            return 1;
        }
        if (this.buttonPanelMode == -2 && (buttonType & 2) != 0) {
            return 2;
        }
        if (this.buttonPanelMode == -3 && (buttonType & 4) != 0) {
            return 4;
        }
        if ((buttonType & 1) != 0) {
            return 1;
        }
        if ((buttonType & 4) != 0) {
            return 4;
        }
        return (buttonType & 2) != 0 ? 2 : 0;
    }

    /**
     * Equal share of the panel width for each shown button: with panelWidth 1032, margin 24 and
     * spacing 12, two buttons get (984 - 12) / 2 = 486 px; with no buttons the full inner width is
     * returned.
     */
    public final int getButtonWidth(int buttonType) {
        Context context = this.context;
        int buttonMargin = context.getResources().getDimensionPixelOffset(2131166519);
        int buttonSpacing = context.getResources().getDimensionPixelOffset(2131166475);
        int availableWidth = panelWidth - 2 * buttonMargin;
        int buttonCount = countButtons(buttonType);
        if (buttonCount == 0) {
            return availableWidth;
        }
        return (availableWidth - buttonSpacing * (buttonCount > 0 ? buttonCount - 1 : 0)) / buttonCount;
    }

    /**
     * Display height in pixels, with system bars included when a window manager is present.
     */
    public final int getDisplayHeight() {
        Context context = this.context;
        WindowManager windowManager = (WindowManager)
                context.getSystemService("window");
        if (windowManager == null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Panel width minus the horizontal margins and padding of the title container and title view,
     * plus the icon's spacing, padding and margins when an icon is set and visible; the icon's own
     * width is not subtracted. With an empty title nothing is subtracted. It relies on titleView
     * and the container already being installed and having LinearLayout parameters.
     */
    public final int getTitleAvailableWidth() {
        int globalPadding;
        int iconTotalWidth;
        if (!TextUtils.isEmpty(this.title)) {
            View titleContainer = this.window.findViewById(2131297118);
            LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
            int containerMargins = containerParams.leftMargin + containerParams.rightMargin;
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            int titleMargins = titleParams.leftMargin + titleParams.rightMargin;
            globalPadding = containerMargins + titleMargins;
            int textPadding = titleView.getPaddingLeft();
            int textPaddingRight = titleView.getPaddingRight();
            globalPadding += textPadding + textPaddingRight;
            globalPadding += titleContainer.getPaddingLeft() + titleContainer.getPaddingRight();
            if ((this.iconResId != 0 || this.iconDrawable != null) && this.iconView != null && this.iconView.getVisibility() == 0) {
                int iconSpacing = this.context.getResources().getDimensionPixelSize(2131166533);
                int iconPadding = this.iconView.getPaddingLeft();
                int iconPaddingRight = this.iconView.getPaddingRight();
                int iconExtraWidth = iconSpacing + iconPadding + iconPaddingRight;
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams)
                        this.iconView.getLayoutParams();
                iconExtraWidth += iconParams.leftMargin + iconParams.rightMargin;
                iconTotalWidth = iconExtraWidth;
            } else {
                iconTotalWidth = 0;
            }
        } else {
            iconTotalWidth = 0;
            globalPadding = 0;
        }
        int totalUsed = globalPadding + iconTotalWidth;
        return this.panelWidth - totalUsed;
    }

    /**
     * Running total shared by every countLeafViews call on this instance.
     */
    public int editTextCount = 0;

    /**
     * Adds each descendant that is not a ViewGroup to editTextCount and returns the field's value,
     * so a second call adds onto the first call's total.
     */
    public final int countLeafViews(ViewGroup root) {
        int num = root.getChildCount();
        for (int i = 0; i < num; i++) {
            View curr = root.getChildAt(i);
            if (curr instanceof ViewGroup) {
                countLeafViews((ViewGroup) curr);
            } else {
                editTextCount++;
            }
        }
        return editTextCount;
    }

    /**
     * True when the view given to setView is an EditText or a group that contains one; false when
     * no view was set.
     */
    public final boolean hasEditText() {
        if (customView instanceof EditText) {
            return true;
        }
        return (customView instanceof ViewGroup) && containsEditText((ViewGroup) customView);
    }

    /**
     * Returns null for unknown ids, and also before installContent has looked the buttons up.
     */
    @Override
    public final Button getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;
            case DialogInterface.BUTTON_NEUTRAL:
                return neutralButton;
            default:
                return null;
        }
    }

    /**
     * The list is only ever read here; this class never assigns it.
     */
    @Override
    public final ListView getListView() {
        return listView;
    }

    /**
     * Builds the dialog's views from the stored settings and must be called once, after the
     * setters and before the dialog is shown. The steps depend on each other in order: the panels
     * must be resolved before buttons and title are filled, visibility must be final before the
     * spacer table is chosen, and the title must be filled before its width checks.
     */
    @Override
    public final void installContent() {
        int layoutRes = this.layoutRes;
        // For example, listItemType 1 with a non-zero alternate layout loads the alternate layout;
        // listItemType 1 with no alternate layout keeps the default one.
        if (this.alternateLayoutRes != 0 && this.listItemType == 1) {
            layoutRes = this.alternateLayoutRes;
        }
        this.dialog.setContentView(layoutRes);
        // The default top, content and button panels and the custom panel are found inside the
        // decor view by id.
        View decorView = this.window.findViewById(2131296926);
        View defaultTopPanel = decorView.findViewById(2131297126);
        View defaultContentPanel = decorView.findViewById(2131296458);
        View defaultButtonPanel = decorView.findViewById(2131296397);
        ViewGroup customPanel = decorView.findViewById(2131296473);
        View customContent = this.customView;
        Context context = this.context;
        // Only when no View was given to setView is customViewLayoutRes inflated, using the custom
        // panel for layout parameters without attaching to it.
        if (customContent == null) {
            if (this.customViewLayoutRes != 0) {
                customContent = LayoutInflater.from(context)
                        .inflate(this.customViewLayoutRes, customPanel, false);
            } else {
                customContent = null;
            }
        }
        this.hasCustomView = customContent != null;
        // Flag 131072 is WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM; it is set when there is
        // no custom view or the custom view has no text editor, and left clear when an editor
        // needs the keyboard.
        if (!this.hasCustomView || !containsTextEditor(customContent)) {
            this.window.setFlags(131072, 131072);
        }
        if (this.hasCustomView) {
            FrameLayout customFrame = this.window.findViewById(2131296472);
            // The custom view fills the frame; setView padding is applied to the frame, not to the
            // view.
            customFrame.addView(customContent, new ViewGroup.LayoutParams(-1, -1));
            if (this.viewSpacingSpecified) {
                customFrame.setPadding(this.customPaddingLeft, this.customPaddingTop,
                        this.customPaddingRight, this.customPaddingBottom);
            }
            // With a list present, the custom panel's weight drops to 0 so it takes no share of
            // spare height.
            if (this.listView != null) {
                LinearLayoutCompat.LayoutParams panelParams = (LinearLayoutCompat.LayoutParams)
                        customPanel.getLayoutParams();
                panelParams.weight = 0.0f;
            }
        } else {
            // Visibility 8 is GONE; the contentPanelVisible and hasBottomMargin checks further
            // down read this state.
            customPanel.setVisibility(8);
        }
        // A top, content or button panel found inside the custom panel replaces the matching
        // default panel, which is then removed from its parent.
        View customTopPanel = customPanel.findViewById(2131297126);
        View customContentPanel = customPanel.findViewById(2131296458);
        View customButtonPanel = customPanel.findViewById(2131296397);
        ViewGroup topPanel = replaceViewStub(customTopPanel, defaultTopPanel);
        ViewGroup contentPanel = replaceViewStub(customContentPanel, defaultContentPanel);
        View buttonPanel = replaceViewStub(customButtonPanel, defaultButtonPanel);
        // The scroll view is made non-focusable and loses nested scrolling; the key handlers still
        // forward events to it.
        this.scrollView = this.window.findViewById(2131296985);
        this.scrollView.setFocusable(false);
        this.scrollView.setNestedScrollingEnabled(false);
        this.messageView = contentPanel.findViewById(android.R.id.message);
        if (this.messageView != null) {
            disableFallbackLineSpacing(this.messageView);
            // With a message, the text is shown in place; without one, the message view is removed
            // from the scroll view, and then either the list view takes the scroll view's place at
            // the same child index filling the space, or the whole content panel is hidden when
            // there is no list.
            if (this.message != null) {
                this.messageView.setText(this.message);
                this.messageView.setVisibility(0);
            } else {
                this.messageView.setVisibility(8);
                this.scrollView.removeView(this.messageView);
                if (this.listView != null) {
                    ViewGroup viewGroup = (ViewGroup) this.scrollView.getParent();
                    int myIndex = viewGroup.indexOfChild(this.scrollView);
                    viewGroup.removeViewAt(myIndex);
                    viewGroup.addView(this.listView, myIndex,
                            new ViewGroup.LayoutParams(-1, -1));
                } else {
                    contentPanel.setVisibility(8);
                }
            }
        }
        // Each of the three buttons gets the shared click listener and the press helper, is shown
        // only when it has text or an icon, and adds its bit to the buttons mask: 1 positive, 2
        // negative, 4 neutral.
        this.positiveButton = buttonPanel.findViewById(android.R.id.button1);
        this.positiveButton.setOnClickListener(this.buttonClickListener);
        applyButtonHelper(this.positiveButton);
        int buttons = 0;
        if (TextUtils.isEmpty(this.positiveButtonText) && this.positiveButtonIcon == null) {
            this.positiveButton.setVisibility(8);
        } else {
            this.positiveButton.setText(this.positiveButtonText);
            // The icon gets square bounds of iconSize and is placed as the left compound drawable.
            if (this.positiveButtonIcon != null) {
                int size = this.iconSize;
                this.positiveButtonIcon.setBounds(0, 0, size, size);
                this.positiveButton.setCompoundDrawables(this.positiveButtonIcon, null, null, null);
            }
            this.positiveButton.setVisibility(0);
            buttons |= 1;
        }
        this.negativeButton = buttonPanel.findViewById(android.R.id.button2);
        this.negativeButton.setOnClickListener(this.buttonClickListener);
        applyButtonHelper(this.negativeButton);
        if (TextUtils.isEmpty(this.negativeButtonText) && this.negativeButtonIcon == null) {
            this.negativeButton.setVisibility(8);
        } else {
            this.negativeButton.setText(this.negativeButtonText);
            if (this.negativeButtonIcon != null) {
                int neutralIconSize = this.iconSize;
                this.negativeButtonIcon.setBounds(0, 0, neutralIconSize, neutralIconSize);
                this.negativeButton.setCompoundDrawables(this.negativeButtonIcon, null, null, null);
            }
            this.negativeButton.setVisibility(0);
            buttons |= 2;
        }
        this.neutralButton = buttonPanel.findViewById(android.R.id.button3);
        this.neutralButton.setOnClickListener(this.buttonClickListener);
        applyButtonHelper(this.neutralButton);
        if (TextUtils.isEmpty(this.neutralButtonText) && this.neutralButtonIcon == null) {
            this.neutralButton.setVisibility(8);
        } else {
            this.neutralButton.setText(this.neutralButtonText);
            if (this.neutralButtonIcon != null) {
                int neutralIconSize = this.iconSize;
                this.neutralButtonIcon.setBounds(0, 0, neutralIconSize, neutralIconSize);
                this.neutralButton.setCompoundDrawables(this.neutralButtonIcon, null, null, null);
            }
            this.neutralButton.setVisibility(0);
            buttons |= 4;
        }
        // With no visible button the whole button panel is hidden; otherwise it is laid out as a
        // row or a stack only when the neutral button's parent is a LinearLayout.
        if (buttons == 0) {
            buttonPanel.setVisibility(8);
        } else {
            if (this.neutralButton.getParent() instanceof LinearLayout) {
                LinearLayout buttonRow = (LinearLayout) this.neutralButton.getParent();
                int textPadding = this.context.getResources().getDimensionPixelOffset(2131166478);
                boolean vertical = false;
                // The mask is non-zero here, so the width check runs for every shown button; each
                // label is compared against its equal share minus twice the text padding. For
                // example, a 486 px share with 24 px padding leaves 438 px, and a 450 px label
                // makes the buttons stack.
                if (countButtons(buttons) >= 1) {
                    int availableWidth = getButtonWidth(buttons) - 2 * textPadding;
                    // stack the buttons when a label does not fit, or in divider/list style
                    if ((this.positiveButton == null || this.positiveButton.getVisibility() != 0
                            || measureTextWidth(this.positiveButton, this.positiveButtonText) <= availableWidth)
                            && (this.negativeButton == null || this.negativeButton.getVisibility() != 0
                            || measureTextWidth(this.negativeButton, this.negativeButtonText) <= availableWidth)
                            && ((this.neutralButton == null || this.neutralButton.getVisibility() != 0
                            || measureTextWidth(this.neutralButton, this.neutralButtonText) <= availableWidth)
                            && !this.hasDividers && this.listView == null)) {
                        vertical = false;
                    } else {
                        vertical = true;
                    }
                }
                // Stacked mode empties the row and re-adds the buttons in the order positive,
                // neutral, negative, with a full-width divider line above them in divider or list
                // mode.
                if (vertical) {
                    buttonRow.setOrientation(1);
                    buttonRow.setGravity(1);
                    buttonRow.removeAllViews();
                    if (this.hasDividers || this.listView != null) {
                        View verticalDivider = new View(this.context);
                        // The divider is buttonSpacing pixels tall, with the same side margin as
                        // the buttons.
                        verticalDivider.setBackgroundColor(context.getResources().getColor(2131099794));
                        ViewGroup.MarginLayoutParams dividerParams2 = new ViewGroup.MarginLayoutParams(-1, this.buttonSpacing);
                        int margin = this.context.getResources().getDimensionPixelOffset(2131166519);
                        dividerParams2.setMargins(margin, 0, margin, 0);
                        buttonRow.addView(verticalDivider, dividerParams2);
                    }
                    buttonRow.addView(this.positiveButton);
                    buttonRow.addView(this.neutralButton);
                    buttonRow.addView(this.negativeButton);
                    // Only the button whose bit matches getButtonAlignment gets the highlighted
                    // background.
                    int buttonAlignment = getButtonAlignment(buttons);
                    layoutVerticalButton(this.positiveButton, 1, buttons, 1 == buttonAlignment);
                    layoutVerticalButton(this.negativeButton, 2, buttons, 2 == buttonAlignment);
                    layoutVerticalButton(this.neutralButton, 4, buttons, 4 == buttonAlignment);
                } else {
                    // Row mode keeps the children in their inflated order and only resizes and
                    // styles the shown buttons.
                    buttonRow.setOrientation(0);
                    buttonRow.setGravity(1);
                    int buttonAlignment = getButtonAlignment(buttons);
                    layoutHorizontalButton(this.positiveButton, 1, buttons, 1 == buttonAlignment);
                    layoutHorizontalButton(this.negativeButton, 2, buttons, 2 == buttonAlignment);
                    layoutHorizontalButton(this.neutralButton, 4, buttons, 4 == buttonAlignment);
                }
            }
        }
        // A view from setCustomView goes in at index 0 of the top panel, match_parent wide and
        // wrap_content high, and the default title container is hidden.
        if (this.customPanel != null) {
            ViewGroup.LayoutParams customParams = new ViewGroup.LayoutParams(-1, -2);
            topPanel.addView(this.customPanel, 0, customParams);
            this.window.findViewById(2131297118).setVisibility(8);
        } else {
            this.iconView = this.window.findViewById(android.R.id.icon);
            // showTitle is set to true in the constructor, so the title shows whenever it is
            // non-empty.
            if (!TextUtils.isEmpty(this.title) && this.showTitle) {
                this.titleView = this.window.findViewById(2131296340);
                this.titleView.setText(this.title);
                disableFallbackLineSpacing(this.titleView);
                // A resource icon takes precedence over a drawable; with neither, the title takes
                // the icon view's padding and the icon is hidden.
                if (this.iconResId != 0) {
                    this.iconView.setImageResource(this.iconResId);
                } else if (this.iconDrawable != null) {
                    this.iconView.setImageDrawable(this.iconDrawable);
                } else {
                    this.titleView.setPadding(this.iconView.getPaddingLeft(),
                            this.iconView.getPaddingTop(), this.iconView.getPaddingRight(),
                            this.iconView.getPaddingBottom());
                    this.iconView.setVisibility(8);
                }
            } else {
                // With no title, the title container, the icon and the whole top panel are hidden.
                this.window.findViewById(2131297118).setVisibility(8);
                this.iconView.setVisibility(8);
                topPanel.setVisibility(8);
            }
        }
        // Derived from the decor's custom panel, hidden earlier when there is no custom view.
        boolean contentPanelVisible = customPanel.getVisibility() != 8;
        boolean titlePanelVisible = topPanel != null && topPanel.getVisibility() != 8;
        boolean buttonPanelVisible = buttonPanel.getVisibility() != 8;
        // With no buttons shown, a padding view in the content panel is made visible so the
        // content does not end flush with the bottom.
        if (!buttonPanelVisible) {
            View contentTopPadding = contentPanel.findViewById(2131297089);
            if (contentTopPadding != null) {
                contentTopPadding.setVisibility(0);
            }
        }
        if (titlePanelVisible) {
            if (this.scrollView != null) {
                this.scrollView.setClipToPadding(true);
            }
            View dividerTop = null;
            // The top divider is shown only when a message or a list follows the title; without a
            // title, a divider inside the content panel is shown instead.
            if (this.message != null || this.listView != null) {
                dividerTop = topPanel.findViewById(2131297111);
            }
            if (dividerTop != null) {
                dividerTop.setVisibility(0);
            }
        } else {
            View contentTopDivider = contentPanel.findViewById(2131297090);
            if (contentTopDivider != null) {
                contentTopDivider.setVisibility(0);
            }
        }

        // instanceof also fails for null, so setHasDecor is only called when a list exists.
        if (this.listView instanceof FlymeAlertController.RecycleListView) {
            ((FlymeAlertController.RecycleListView) this.listView).setHasDecor(titlePanelVisible, buttonPanelVisible);
        }

        // Scroll indicators are handled only for plain dialogs: no custom view, no dividers, no
        // list, and a scroll view present.
        if (!contentPanelVisible && !this.hasDividers && this.listView == null && this.scrollView != null) {
            int scrollIndicatorFlags = 0;
            if (titlePanelVisible) {
                scrollIndicatorFlags = 1;
            }
            if (buttonPanelVisible) {
                scrollIndicatorFlags |= 2;
            }
            View topScrollIndicator = this.window.findViewById(2131296984);
            View bottomScrollIndicator = this.window.findViewById(2131296983);
            // An indicator is removed when the panel on its side is not visible: the top one
            // without a title, the bottom one without buttons.
            if (topScrollIndicator != null && (scrollIndicatorFlags & 1) == 0) {
                contentPanel.removeView(topScrollIndicator);
                topScrollIndicator = null;
            }
            if (bottomScrollIndicator != null && (scrollIndicatorFlags & 2) == 0) {
                contentPanel.removeView(bottomScrollIndicator);
                bottomScrollIndicator = null;
            }
            if (topScrollIndicator != null || bottomScrollIndicator != null) {
                // The listener updates the indicators on scroll; the second instance posted 100 ms
                // later makes them update once even if the user never scrolls.
                if (this.message != null) {
                    this.scrollView.setOnScrollChangeListener(
                            new IndicatorUpdater(this, topScrollIndicator, bottomScrollIndicator, 0));
                    this.scrollView.postDelayed(
                            new IndicatorUpdater(this, topScrollIndicator, bottomScrollIndicator, 0), 100L);
                } else if (this.listView != null) {
                    this.listView.setOnScrollListener(
                            new IndicatorUpdater(this, topScrollIndicator, bottomScrollIndicator, 1));
                    this.listView.postDelayed(
                            new IndicatorUpdater(this, topScrollIndicator, bottomScrollIndicator, 1), 100L);
                } else {
                    if (topScrollIndicator != null) {
                        contentPanel.removeView(topScrollIndicator);
                    }
                    if (bottomScrollIndicator != null) {
                        contentPanel.removeView(bottomScrollIndicator);
                    }
                }
            }
        }
        // An adapter is attached only when both a list and an adapter exist; a checkedItem of 0 or
        // more is checked and scrolled into view.
        if (this.listView != null && this.listAdapter != null) {
            this.listView.setAdapter(this.listAdapter);
            int checkedIndex = this.checkedItem;
            if (checkedIndex > -1) {
                this.listView.setItemChecked(checkedIndex, true);
                this.listView.setSelection(checkedIndex);
            }
        }
        // Despite their names, these flags mean: title panel visible, content panel visible,
        // custom panel visible and button panel visible.
        boolean hasTopMargin = titlePanelVisible && topPanel.getVisibility() == 0;
        boolean hasMiddleMargin = contentPanel.getVisibility() == 0;
        boolean hasBottomMargin = customPanel.getVisibility() == 0;
        boolean hasTopAndBottomMargin = buttonPanel.getVisibility() == 0;
        Space spacerTop1 = this.window.findViewById(2131296495);
        Space spacerTop2 = this.window.findViewById(2131296496);
        Space spacerBottom2 = this.window.findViewById(2131296497);
        Space spacerBottom1 = this.window.findViewById(2131296498);
        // Bit 1 is title, bit 2 is message or custom content, bit 4 is buttons; a dialog with a
        // title, a message and buttons gives 7, and with no title it gives 6.
        int buttonPanelType = hasTopMargin ? 1 : 0;
        if (hasMiddleMargin || hasBottomMargin) {
            buttonPanelType |= 2;
        }
        if (hasTopAndBottomMargin) {
            buttonPanelType |= 4;
        }
        ButtonLayout buttonLayout = null;
        // Table choice for lists: dividers with exactly one adapter item use the compact list
        // table, other divider lists use the wide list table, and lists without dividers use
        // layoutsMessageWide.
        if (!this.hasCustomPadding) {
            List layouts;
            if (this.listView != null) {
                if (this.hasDividers) {
                    layouts = this.listView.getAdapter() == null || this.listView.getAdapter().getCount() != 1
                            ? layoutsListWide : layoutsListCompact;
                } else {
                    layouts = layoutsMessageWide;
                }
            } else if (!hasBottomMargin) {
                if (this.messageView == null || TextUtils.isEmpty(this.message)) {
                    layouts = layoutsMessageNarrow;
                } else if (this.message.toString().split("\n").length > 1) {
                    layouts = layoutsFullWidth;
                } else {
                    int messageWidth = measureTextWidth(messageView, message);
                    messageWidth += messageView.getPaddingLeft() + messageView.getPaddingRight();
                    int screenWidth = panelWidth;
                    if (messageWidth > screenWidth) {
                        layouts = layoutsFullWidth;
                    } else {
                        layouts = layoutsMessageNarrow;
                    }
                }
            } else if (this.hasEditText()) {
                layouts = layoutsButtonsStacked;
            } else {
                layouts = layoutsFullWidth;
            }
            // Linear search for the entry whose mode equals the mask; every table holds one entry
            // for each value 0 to 7, and the first full-width entry is the fallback if none
            // matches.
            Iterator iterator = layouts.iterator();
            ButtonLayout next;
            do {
                if (!iterator.hasNext()) {
                    next = null;
                    break;
                }
                next = (ButtonLayout) iterator.next();
            } while (buttonPanelType != next.mode);
            if (next != null) {
                buttonLayout = next;
            } else {
                buttonLayout = (ButtonLayout) layoutsFullWidth.get(0);
            }
        } else {
            // Custom panel padding becomes a mode-0 entry whose left, top, right and bottom values
            // fill spacers one to four.
            buttonLayout = new ButtonLayout(0, panelPaddingLeft, panelPaddingTop,
                    panelPaddingRight, panelPaddingBottom);
        }
        ViewGroup viewGroupCustom = this.window.findViewById(2131296473);
        boolean isMultiEditText = false;
        // Extra spacing applies when the custom panel is visible, holds an EditText, and the leaf
        // count is above one.
        if (hasBottomMargin && hasEditText() && countLeafViews(viewGroupCustom) > 1) {
            isMultiEditText = true;
        }
        // Table values are in dp and converted here: the mask 7 in the full-width table gives
        // spacers of 38, 24, 38 and 24 dp, which is 114, 72, 114 and 72 px at density 3.
        if (spacerTop1 != null) {
            spacerTop1.getLayoutParams().height = dpToPx(this.context, buttonLayout.spacer1Height);
        }
        if (spacerTop2 != null) {
            spacerTop2.getLayoutParams().height = dpToPx(this.context, buttonLayout.spacer2Height);
        }
        if (spacerBottom2 != null) {
            spacerBottom2.getLayoutParams().height = dpToPx(this.context, buttonLayout.spacer3Height);
        }
        if (spacerBottom1 != null) {
            spacerBottom1.getLayoutParams().height = dpToPx(this.context, buttonLayout.spacer4Height);
        }
        // The multiple-field case overrides the first three spacers with 20, 16 and 18 dp and
        // keeps the fourth from the table.
        if (isMultiEditText) {
            if (spacerTop1 != null) {
                spacerTop1.getLayoutParams().height = dpToPx(this.context, 20.0f);
            }
            if (spacerTop2 != null) {
                spacerTop2.getLayoutParams().height = dpToPx(this.context, 16.0f);
            }
            if (spacerBottom2 != null) {
                spacerBottom2.getLayoutParams().height = dpToPx(this.context, 18.0f);
            }
        }
        TextView titleView = this.titleView;
        boolean hasTitle = titleView != null && titleView.getVisibility() == 0;
        View iconView = this.iconView;
        boolean hasIcon = iconView != null && iconView.getVisibility() == 0;
        // In a divider list with a title, the title's text appearance comes from a theme
        // attribute, with a fixed style used when the theme sets none.
        if (this.listView != null && this.hasDividers && hasTitle) {
            TextView listTitleView = this.titleView;
            TypedArray typedArray = this.context.obtainStyledAttributes(
                    null, new int[]{android.R.attr.textAppearance}, 2130969950, 0);
            int textAppearanceId = typedArray.getResourceId(0, 2132017482);
            typedArray.recycle();
            listTitleView.setTextAppearance(this.context, textAppearanceId);
        }
        // A title with no icon is centered (gravity 17) only when it is a single line that fits
        // getTitleAvailableWidth; a multi-line title keeps its gravity.
        if (hasTitle && !hasIcon) {
            boolean needsLayout = false;
            int titleWidth;
            if (!TextUtils.isEmpty(this.title)) {
                String[] lines = this.title.toString().split("\n");
                if (lines.length > 1) {
                    needsLayout = true;
                    titleWidth = 0;
                } else {
                    titleWidth = measureTextWidth(this.titleView, this.title);
                }
            } else {
                titleWidth = 0;
            }
            if (!needsLayout && titleWidth <= getTitleAvailableWidth()) {
                this.titleView.setGravity(17);
            }
        }
        TextView titleTextView = this.titleView;
        if (titleTextView != null) {
            // The title view is passed to CurveUtils.fitText with the same available width used
            // for the centering check.
            CurveUtils.fitText(titleTextView, getTitleAvailableWidth(), CurveUtils.DEFAULT_MODE);
        }
        boolean hasMessage = this.messageView != null && this.messageView.getVisibility() == 0;
        TextView messageTextView = this.messageView;
        // A TextGravityListener is added to the global layout observer of a visible, non-empty
        // message.
        if (messageTextView != null && messageTextView.getVisibility() == 0 && !TextUtils.isEmpty(messageTextView.getText())) {
            messageTextView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new TextGravityListener(this, messageTextView, 0));
        }
        // A message with no title takes the text appearance from the theme's windowTitleStyle,
        // with a fixed style as the fallback.
        if (!hasTitle && hasMessage) {
            TextView messageTextView2 = this.messageView;
            TypedArray messageTa = this.context.obtainStyledAttributes(
                    null, new int[]{android.R.attr.textAppearance}, android.R.attr.windowTitleStyle, 0);
            int messageAppearanceId = messageTa.getResourceId(0, 2132017486);
            messageTa.recycle();
            messageTextView2.setTextAppearance(this.context, messageAppearanceId);
        }
        if (this.listView != null && this.hasDividers) {
            this.listView.setDivider(null);
        }

        ViewGroup viewGroup;
        viewGroup = this.window.findViewById(2131296473);
        // Only when the custom panel is visible and no explicit spacing was set; for apps
        // targeting API 28 or higher the first EditText takes focus.
        if (viewGroup != null && viewGroup.getVisibility() != 8 && !this.viewSpacingSpecified) {
            View firstEditText = findFirstEditText(viewGroup);
            if (firstEditText != null) {
                int targetSdk = this.context.getApplicationInfo().targetSdkVersion;
                if (targetSdk >= android.os.Build.VERSION_CODES.P) {
                    firstEditText.requestFocus();
                }
                // When neither the field nor any parent up to the custom panel adds left space,
                // the custom frame gets left and right margins from resources.
                if (!hasLeftInset(firstEditText)) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                            this.window.findViewById(2131296472).getLayoutParams();
                    params.leftMargin = this.context.getResources()
                            .getDimensionPixelOffset(2131166493);
                    params.rightMargin = this.context.getResources()
                            .getDimensionPixelOffset(2131166494);
                }
            }
        }
        // The window width is set to panelWidth; maxHeight, when still 0, becomes display height
        // minus the navigation bar height and a resource margin.
        WindowManager.LayoutParams layoutParams = this.window.getAttributes();
        layoutParams.width = panelWidth;
        if (this.maxHeight == 0) {
            this.maxHeight = getDisplayHeight()
                    - CurveUtils.getNavigationBarHeight(this.context)
                    - this.context.getResources().getDimensionPixelOffset(2131166506);
        }
        // The dialog layout receives the height limit; it is skipped if the decor view is not
        // found.
        FlymeAlertDialogLayout dialogLayout = window.findViewById(2131296926);
        if (dialogLayout != null) {
            dialogLayout.setMaxHeight(this.maxHeight);
        }
        // Gravity 80 is Gravity.BOTTOM, lifted by a resource offset; gravity 17 is CENTER, and in
        // landscape (orientation 2) it moves up by half of a system dimension.
        if (this.gravity != 0) {
            layoutParams.gravity = this.gravity;
        } else {
            layoutParams.gravity = 80;
        }
        if (layoutParams.gravity == 80) {
            layoutParams.y = this.context.getResources().getDimensionPixelOffset(2131166506);
        } else if (layoutParams.gravity == 17) {
            if (this.context.getResources().getConfiguration().orientation == 2) {
                Resources system = Resources.getSystem();
                int dialogVerticalCenter = this.context.getResources()
                        .getDimensionPixelSize(system == null ? -1 : CurveUtils.getIdentifier(system, "dimen")) / 2;
                layoutParams.y = -dialogVerticalCenter;
            }
        }
        // Pan adjusts the window so the focused field stays visible when the keyboard opens;
        // always-visible asks for the keyboard as soon as the window gets focus.
        if (this.isSoftInputAdjustable) {
            this.window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                    android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        this.window.setElevation(0);
    }

    /**
     * Hands the key event to the scroll view so arrow and page keys scroll the message; returns
     * false when the scroll view is missing or did not use the event.
     */
    @Override
    public final boolean onKeyDown(KeyEvent event) {
        return this.scrollView != null && this.scrollView.executeKeyEvent(event);
    }

    @Override
    public final boolean onKeyUp(KeyEvent event) {
        // Same forwarding as onKeyDown, for key releases.
        return this.scrollView != null && this.scrollView.executeKeyEvent(event);
    }

    /**
     * Read only by installContent, so it must be set before that call to change the soft input
     * mode.
     */
    @Override
    public final void setAdjustSoftInput(boolean adjustSoftInput) {
        this.isSoftInputAdjustable = adjustSoftInput;
    }

    /**
     * A given Message wins over a listener; otherwise a listener is wrapped in a Message from the
     * handler carrying the button id. Calling it again for the same button replaces text, Message
     * and icon, and an id other than the three DialogInterface button ids throws
     * IllegalArgumentException.
     */
    @Override
    public final void setButton(int whichButton, CharSequence text,
                                DialogInterface.OnClickListener listener, Message msg, Drawable icon) {
        Message m = msg;
        if (m == null && listener != null) {
            m = this.handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                this.positiveButtonText = text;
                this.positiveButtonMessage = m;
                this.positiveButtonIcon = icon;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                this.negativeButtonText = text;
                this.negativeButtonMessage = m;
                this.negativeButtonIcon = icon;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                this.neutralButtonText = text;
                this.neutralButtonMessage = m;
                this.neutralButtonIcon = icon;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Read by installContent to choose the alternate layout when the value is 1.
     */
    @Override
    public final void setListItemType(int itemType) {
        this.listItemType = itemType;
    }

    /**
     * The color argument is used as a color resource id. The enabled state gets that color, and
     * every other state gets black at alpha 77 of 255, about 30 percent.
     */
    @Override
    public final void setButtonTextColor(int whichButton, int color) {
        // This works only when the dialog is an AlertDialog. Otherwise the call does
        // nothing.
        if (!(this.dialog instanceof AlertDialog)) {
            return;
        }
        TextView buttonView = ((AlertDialog) this.dialog).getButton(whichButton);
        if (buttonView == null) {
            return;
        }
        int activeColor = this.context.getResources().getColor(color);
        int disabledColor = Color.argb(77, 0, 0, 0);
        int[] colors = new int[]{activeColor, disabledColor};
        // The empty state set matches everything, so it must come last: a ColorStateList returns
        // the color of the first state set that matches.
        int[][] states = new int[][]{{android.R.attr.state_enabled}, new int[0]};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        buttonView.setTextColor(colorStateList);
    }

    /**
     * Values are stored unchanged and used as the four spacer heights in dp, unlike the
     * constructor's theme padding, which is converted from pixels.
     */
    @Override
    public final void setPanelPadding(int left, int top, int right, int bottom) {
        this.hasCustomPadding = true;
        this.panelPaddingLeft = left;
        this.panelPaddingTop = top;
        this.panelPaddingRight = right;
        this.panelPaddingBottom = bottom;
    }

    /**
     * Stores the view that installContent places at the top of the title panel.
     */
    @Override
    public final void setCustomView(View view) {
        this.customPanel = view;
    }

    /**
     * Both values are only read during installContent when the buttons are laid out.
     */
    @Override
    public final void setButtonPanelMode(int buttonPanelMode, int buttonStyle) {
        this.buttonPanelMode = buttonPanelMode;
        this.buttonStyle = buttonStyle;
    }

    /**
     * Clears any drawable so the resource id is the icon source; after installContent, a non-zero
     * id shows the icon view and 0 hides it.
     */
    @Override
    public final void setIcon(int resId) {
        this.iconDrawable = null;
        this.iconResId = resId;
        if (this.iconView != null) {
            if (resId != 0) {
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.setImageResource(this.iconResId);
            } else {
                this.iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the resource id so the drawable is the icon source; after installContent, null hides
     * the icon view.
     */
    @Override
    public final void setIcon(Drawable drawable) {
        this.iconDrawable = drawable;
        this.iconResId = 0;
        if (this.iconView != null) {
            if (drawable != null) {
                this.iconView.setVisibility(View.VISIBLE);
                this.iconView.setImageDrawable(drawable);
            } else {
                this.iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * heightScale is fixed at 1.0, so the height is kept as given; 0 means installContent computes
     * a default.
     */
    @Override
    public final void setMaxHeight(int height) {
        this.maxHeight = (int) ((float) height * this.heightScale);
    }

    /**
     * Before installContent only the field is set; afterwards the message view is updated and made
     * visible.
     */
    @Override
    public final void setMessage(CharSequence message) {
        this.message = message;
        if (this.messageView != null) {
            this.messageView.setText(message);
            this.messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before installContent only the field is set; afterwards the title view text is updated,
     * without re-running centering or fitting.
     */
    @Override
    public final void setTitle(CharSequence title) {
        this.title = title;
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    /**
     * Clears any layout resource and explicit spacing, so the view goes in without frame padding
     * and gets the automatic EditText handling.
     */
    @Override
    public final void setView(View view) {
        this.customView = view;
        this.customViewLayoutRes = 0;
        this.viewSpacingSpecified = false;
    }

    /**
     * Same as setView, but the four paddings are applied to the custom frame, and the EditText
     * focus and margin step is skipped.
     */
    @Override
    public final void setView(View view, int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        this.customView = view;
        this.customViewLayoutRes = 0;
        this.viewSpacingSpecified = true;
        this.customPaddingLeft = leftPadding;
        this.customPaddingTop = topPadding;
        this.customPaddingRight = rightPadding;
        this.customPaddingBottom = bottomPadding;
    }

    /**
     * Press feedback is attached only in plain mode; since installContent calls this before the
     * divider and list checks change, a list present at that point stops it.
     */
    public final void applyButtonHelper(Button button) {
        if (this.buttonHelper != null && !this.hasDividers
                && this.listView == null && this.useButtonHelper) {
            this.buttonHelper.attach(button);
        }
    }

    /**
     * Sizes a shown button for row mode: width is its equal share from getButtonWidth, height and
     * side padding come from resources, and text is centered. The neutral button gets a start
     * margin when the negative one is shown, and the positive one when negative or neutral is
     * shown.
     */
    public final void layoutHorizontalButton(Button targetButton, int position, int buttonPanelType, boolean isSelected) {
        if (targetButton != null && targetButton.getVisibility() == 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    targetButton.getLayoutParams();
            params.width = this.getButtonWidth(buttonPanelType);
            Context context = this.context;
            int defaultHeight = context.getResources().getDimensionPixelOffset(2131166497);
            params.height = defaultHeight;
            targetButton.setGravity(17);
            int horizontalPadding = context.getResources().getDimensionPixelOffset(2131166478);
            targetButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            if (position == 4) {
                if ((buttonPanelType & 2) != 0) {
                    int horizontalMargin = context.getResources().getDimensionPixelOffset(2131166475);
                    params.setMarginStart(horizontalMargin);
                }
            } else if (position == 1 && (((buttonPanelType & 2) != 0) || ((buttonPanelType & 4) != 0))) {
                int horizontalMargin = context.getResources().getDimensionPixelOffset(2131166475);
                params.setMarginStart(horizontalMargin);
            }
            // The highlighted button's background depends on buttonStyle: 1, 2 and 3 pick their
            // own drawable, and any other value uses the same plain background as the other
            // buttons.
            if (isSelected) {
                if (this.buttonStyle == 2) {
                    targetButton.setTextColor(context.getResources().getColor(2131100612));
                    targetButton.setBackgroundResource(2131231090);
                } else if (this.buttonStyle == 1) {
                    targetButton.setBackgroundResource(2131231088);
                } else if (this.buttonStyle == 3) {
                    targetButton.setBackgroundResource(2131231089);
                } else {
                    targetButton.setBackgroundResource(2131231087);
                }
            } else {
                targetButton.setBackgroundResource(2131231087);
            }
        }
    }

    /**
     * Sizes a shown button for stacked mode; in divider or list mode it is full width with a fixed
     * height and one background, and returns before margins and highlighting.
     */
    public final void layoutVerticalButton(Button targetButton, int position, int buttonPanelType, boolean isSelected) {
        if (targetButton != null && targetButton.getVisibility() == 0) {
            Context context = this.context;
            int horizontalPadding = context.getResources().getDimensionPixelOffset(2131166478);
            targetButton.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            if (this.hasDividers || this.listView != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                        targetButton.getLayoutParams();
                params.width = -1;
                params.height = context.getResources().getDimensionPixelOffset(2131166544);
                targetButton.setBackgroundResource(2131231092);
                return;
            }
            // Otherwise each button spans the panel width minus both side margins; for example
            // 1032 - 2 * 24 = 984 px.
            int horizontalMargin = context.getResources().getDimensionPixelOffset(2131166519);
            int verticalMargin = context.getResources().getDimensionPixelOffset(2131166475);
            int availableWidth = panelWidth - 2 * horizontalMargin;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    targetButton.getLayoutParams();
            params.width = availableWidth;
            params.height = context.getResources().getDimensionPixelOffset(2131166545);
            // In the stacked order positive, neutral, negative, a button gets a top margin only
            // when a shown button comes before it, which puts one gap between each pair of shown
            // buttons.
            if (position == 4) {
                if ((buttonPanelType & 1) != 0) {
                    params.topMargin = verticalMargin;
                }
            } else if (position == 2 && (((buttonPanelType & 4) != 0) || ((buttonPanelType & 1) != 0))) {
                params.topMargin = verticalMargin;
            }
            if (isSelected) {
                if (this.buttonStyle == 2) {
                    targetButton.setTextColor(context.getResources().getColor(2131100612));
                    targetButton.setBackgroundResource(2131231090);
                } else if (this.buttonStyle == 1) {
                    targetButton.setBackgroundResource(2131231088);
                } else if (this.buttonStyle == 3) {
                    targetButton.setBackgroundResource(2131231089);
                } else {
                    targetButton.setBackgroundResource(2131231087);
                }
            } else {
                targetButton.setBackgroundResource(2131231087);
            }
        }
    }

    /**
     * Spacer tables: installContent picks one list by content type, then the entry whose mode
     * matches the visible-panel mask.
     */
    public static final ArrayList layoutsFullWidth = new ArrayList();
    public static final ArrayList layoutsMessageNarrow = new ArrayList();
    public static final ArrayList layoutsButtonsStacked = new ArrayList();
    public static final ArrayList layoutsListWide = new ArrayList();
    public static final ArrayList layoutsListCompact = new ArrayList();
    public static final ArrayList layoutsMessageWide = new ArrayList();

    static {
        // keyed by visible panels: 0x01 title, 0x02 message or custom view, 0x04 buttons;
        // the other values are the four spacer heights in dp
        layoutsFullWidth.add(new ButtonLayout(0x07, 38, 24, 38, 24));
        layoutsFullWidth.add(new ButtonLayout(0x03, 38, 22, 0, 24));
        layoutsFullWidth.add(new ButtonLayout(0x05, 38, 0, 38, 24));
        layoutsFullWidth.add(new ButtonLayout(0x01, 38, 0, 0, 24));
        layoutsFullWidth.add(new ButtonLayout(0x06, 0, 26, 38, 24));
        layoutsFullWidth.add(new ButtonLayout(0x02, 0, 0, 0, 0));
        layoutsFullWidth.add(new ButtonLayout(0x04, 0, 0, 10, 24));
        layoutsFullWidth.add(new ButtonLayout(0x00, 10, 0, 0, 24));
        layoutsMessageNarrow.add(new ButtonLayout(0x07, 38, 22, 38, 24));
        layoutsMessageNarrow.add(new ButtonLayout(0x03, 38, 6, 0, 24));
        layoutsMessageNarrow.add(new ButtonLayout(0x05, 38, 0, 38, 24));
        layoutsMessageNarrow.add(new ButtonLayout(0x01, 38, 0, 0, 24));
        layoutsMessageNarrow.add(new ButtonLayout(0x06, 0, 26, 38, 24));
        layoutsMessageNarrow.add(new ButtonLayout(0x02, 0, 0, 0, 0));
        layoutsMessageNarrow.add(new ButtonLayout(0x04, 0, 0, 10, 24));
        layoutsMessageNarrow.add(new ButtonLayout(0x00, 10, 0, 0, 24));
        layoutsButtonsStacked.add(new ButtonLayout(0x07, 38, 38, 38, 24));
        layoutsButtonsStacked.add(new ButtonLayout(0x03, 38, 22, 0, 24));
        layoutsButtonsStacked.add(new ButtonLayout(0x05, 38, 0, 38, 24));
        layoutsButtonsStacked.add(new ButtonLayout(0x01, 38, 0, 0, 24));
        layoutsButtonsStacked.add(new ButtonLayout(0x06, 0, 0, 38, 24));
        layoutsButtonsStacked.add(new ButtonLayout(0x02, 0, 0, 0, 0));
        layoutsButtonsStacked.add(new ButtonLayout(0x04, 0, 0, 10, 24));
        layoutsButtonsStacked.add(new ButtonLayout(0x00, 10, 0, 0, 24));
        // Used for lists without dividers; its button rows leave the last spacer at 0 dp.
        layoutsMessageWide.add(new ButtonLayout(0x07, 38, 22, 12, 0));
        layoutsMessageWide.add(new ButtonLayout(0x03, 38, 26, 0, 0));
        layoutsMessageWide.add(new ButtonLayout(0x05, 38, 0, 12, 0));
        layoutsMessageWide.add(new ButtonLayout(0x01, 38, 24, 0, 0));
        layoutsMessageWide.add(new ButtonLayout(0x06, 0, 26, 12, 0));
        layoutsMessageWide.add(new ButtonLayout(0x02, 0, 0, 0, 0));
        layoutsMessageWide.add(new ButtonLayout(0x04, 0, 0, 0, 0));
        layoutsMessageWide.add(new ButtonLayout(0x00, 10, 0, 0, 24));
        // Used for divider lists with more or fewer than one item; with all three panels shown it
        // uses a 24 dp first spacer in place of 38.
        layoutsListWide.add(new ButtonLayout(0x07, 24, 12, 12, 0));
        layoutsListWide.add(new ButtonLayout(0x03, 38, 26, 0, 0));
        layoutsListWide.add(new ButtonLayout(0x05, 38, 0, 12, 0));
        layoutsListWide.add(new ButtonLayout(0x01, 38, 24, 0, 0));
        layoutsListWide.add(new ButtonLayout(0x06, 0, 26, 12, 0));
        layoutsListWide.add(new ButtonLayout(0x02, 0, 0, 0, 0));
        layoutsListWide.add(new ButtonLayout(0x04, 0, 0, 0, 0));
        layoutsListWide.add(new ButtonLayout(0x00, 10, 0, 0, 24));
        // Used for divider lists with exactly one item; spacer three is 0 dp in every entry.
        layoutsListCompact.add(new ButtonLayout(0x07, 24, 12, 0, 0));
        layoutsListCompact.add(new ButtonLayout(0x03, 24, 12, 0, 0));
        layoutsListCompact.add(new ButtonLayout(0x05, 24, 0, 0, 0));
        layoutsListCompact.add(new ButtonLayout(0x01, 24, 0, 0, 24));
        layoutsListCompact.add(new ButtonLayout(0x06, 0, 0, 0, 0));
        layoutsListCompact.add(new ButtonLayout(0x02, 0, 0, 0, 0));
        layoutsListCompact.add(new ButtonLayout(0x04, 0, 0, 0, 0));
        layoutsListCompact.add(new ButtonLayout(0x00, 10, 0, 0, 24));
    }
}
