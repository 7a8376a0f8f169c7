package com.meizu.common.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import callback.UpdateListener;

import com.meizu.flyme.agentstore.MainActivityHolder;
import com.meizu.ptrpullrefreshlayout.PtrPullRefreshLayout;
import com.meizu.statsapp.v3.lib.plugin.net.NetResponse;
import com.meizu.statsrpk.CoroutineUtils;
import com.meizu.update.UpdateInfo;
import com.meizu.update.display.DisplayActionCallback;
import com.meizu.update.display.ProgressPromptDisplay;
import com.meizu.update.display.UpdateConfirmDisplay;
import com.meizu.update.display.VersionDisplay;
import com.meizu.update.iresponse.IMzUpdateResponse;
import com.meizu.update.iresponse.MzUpdateResponse;
import com.meizu.update.service.MzUpdateComponentService;

import flyme.support.v7.app.ActionBarCallback;
import flyme.support.v7.app.ActivityHost;
import flyme.support.v7.app.BaseDialog;
import flyme.support.v7.app.DecorCallback;
import flyme.support.v7.app.DialogFactory;
import flyme.support.v7.app.PermissionAlertDialog;
import flyme.support.v7.app.PermissionClickListener;
import flyme.support.v7.app.PermissionDialogBuilder;
import flyme.support.v7.app.ToolbarMenuCallback;
import flyme.support.v7.app.WebViewActivity;
import flyme.support.v7.widget.ActionMenuItemListener;
import flyme.support.v7.widget.ActionMenuView;
import flyme.support.v7.widget.MenuPresenterImpl;
import flyme.support.v7.widget.Toolbar;
import flyme.support.v7.widget.WidgetCallback;

import h0.j2_2;

import helper.PackageHelper;
import listener.ScrollChangeCallback;
import logbridge.LogSink;
import logging.Logger;
import menu.MenuCallback;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.SubMenuModel;
import net.HttpSecureRequester;
import request.UpdateRequestBuilder;
import scroll.ScrollLinker;
import stats.RequestLimiter;
import stats.StatsUtils;
import usage.UpdateUsageCollector;
import app.update3.UpdateUtils;
import v.g_2;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter that plays one of several roles depending on kind. Each method casts target to the type
 * its role needs, so calling a method meant for another kind fails with ClassCastException.
 */
public final class UmidFetcher implements LogSink, DisplayActionCallback, androidx.appcompat.app.c_2,
        DialogFactory, ActionBarCallback, DecorCallback, h0.c0_2, WidgetCallback, PresenterCallback, MenuCallback,
        ActionMenuItemListener, ScrollChangeCallback {
    // Selects which of the roles below this instance plays; target holds the matching object.
    public int kind;
    public Object target;

    public UmidFetcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * kind 2 wraps a pull-to-refresh layout.
     */
    public UmidFetcher(PtrPullRefreshLayout obj) {
        this.kind = 2;
        this.target = obj;
    }

    /**
     * kind 5 holds a request builder rather than the caller's objects. A null context throws
     * before any builder field is set; holder is not checked.
     */
    public UmidFetcher(Context context, MainActivityHolder holder) {
        this.kind = 5;
        UpdateRequestBuilder builder = new UpdateRequestBuilder();
        if (context == null) {
            throw new IllegalArgumentException("listener and context cant be null");
        }
        builder.holder = holder;
        builder.context = context;
        builder.checkInterval = -1L;
        this.target = builder;
    }

    /**
     * kind 3 starts with a null target. The umid methods fill it with the SharedPreferences on
     * first use.
     */
    public UmidFetcher() {
        this.kind = 3;
    }

    public UmidFetcher(int i) {
        this();
        this.kind = 3;
    }

    /**
     * Lookup order is the local prefs, then the Settings.Global value, then the server, and the
     * server is asked only when z is true. A value found in Settings is copied into the prefs so
     * later calls stop at step one. Synchronized so concurrent callers don't both reach the
     * server. The result may be "".
     */
    public final synchronized String getUmId(Context context, boolean z) {
        String localUmId;
        localUmId = getLocalUmId(context);
        if (TextUtils.isEmpty(localUmId)) {
            localUmId = Settings.Global.getString(context.getContentResolver(), "mz_analytic_sdk_umid");
            Logger.debug("UmidFetcher", new StringBuilder("getSettingsUmId umId:").append(localUmId).toString());
            if (!TextUtils.isEmpty(localUmId)) {
                saveUmid(context, localUmId);
            }
        }
        return (TextUtils.isEmpty(localUmId) && z) ? getServerUmId(context) : localUmId;
    }

    /**
     * The prefs are opened lazily, so target must be null or a SharedPreferences here. A missing
     * key yields "".
     */
    public final String getLocalUmId(Context context) {
        if (((SharedPreferences) this.target) == null) {
            this.target = context.getSharedPreferences("com.meizu.statsapp.v3.umid", 0);
        }
        String string = ((SharedPreferences) this.target).getString("UMID", "");
        Logger.debug("UmidFetcher", new StringBuilder("getLocalUmId umId:").append(string).toString());
        return string;
    }

    public final void saveUmid(Context context, String str) {
        if (((SharedPreferences) this.target) == null) {
            this.target = context.getSharedPreferences("com.meizu.statsapp.v3.umid", 0);
        }
        ((SharedPreferences) this.target).edit().putString("UMID", str).commit();
    }

    /**
     * Every failure path returns "" and never null or an exception: offline, no request URL,
     * reporting disabled, HTTP status other than 200, a body "code" other than 200, an empty umid,
     * or unparsable JSON. Only a non-empty umid is saved.
     */
    public final String getServerUmId(Context context) {
        if (!UpdateUtils.isOnline(context)) {
            Logger.debug("UmidFetcher", "getServerUmId, network unavailable");
            return "";
        }
        String baseUrl = CoroutineUtils.umidServerUrl;
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        HashMap<String, String> params = new HashMap<>();
        NetResponse response = null;
        String requestUrl;
        buildUri:
        {
            if (!TextUtils.isEmpty("")) {
                builder.appendQueryParameter("device_id", "");
                params.put("device_id", "");
                builder.appendQueryParameter("id_type", "1");
                params.put("id_type", "1");
            } else if (!TextUtils.isEmpty("")) {
                builder.appendQueryParameter("device_id", "");
                params.put("device_id", "");
                builder.appendQueryParameter("id_type", "2");
                params.put("id_type", "2");
            } else if (!TextUtils.isEmpty("")) {
                builder.appendQueryParameter("device_id", "");
                params.put("device_id", "");
                builder.appendQueryParameter("id_type", "3");
                params.put("id_type", "3");
            } else {
                if (TextUtils.isEmpty("")) {
                    requestUrl = null;
                    break buildUri;
                }
                builder.appendQueryParameter("device_id", "");
                params.put("device_id", "");
                builder.appendQueryParameter("id_type", "4");
                params.put("id_type", "4");
            }
            String terminalType;
            if (StatsUtils.isTablet()) {
                terminalType = String.valueOf(2);
            } else if (StatsUtils.isTv()) {
                terminalType = String.valueOf(3);
            } else if (StatsUtils.isWatch()) {
                terminalType = String.valueOf(4);
            } else {
                terminalType = String.valueOf(1);
            }
            builder.appendQueryParameter("ter_type", terminalType);
            params.put("ter_type", terminalType);
            builder.appendQueryParameter("os_type", "android");
            params.put("os_type", "android");
            String osVersion = Build.VERSION.RELEASE;
            builder.appendQueryParameter("os_version", osVersion);
            params.put("os_version", osVersion);
            // ts is in whole seconds; 1500 ms gives "1".
            long seconds = System.currentTimeMillis() / 1000L;
            String timestamp = String.valueOf(seconds);
            builder.appendQueryParameter("ts", timestamp);
            params.put("ts", timestamp);
            // The sum is a long, so it cannot overflow. It can be negative: seconds 1000 plus
            // nextInt -2000 gives "-1000".
            String nonce = String.valueOf(seconds + new Random().nextInt());
            builder.appendQueryParameter("nonce", nonce);
            params.put("nonce", nonce);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                Logger.debug("UmidFetcher",
                        "buildGetUri, uriParam: " + entry.getKey() + "," + entry.getValue());
            }
            // The signature covers every parameter collected so far together with the base URL.
            // Any parameter added to the query after this point is left out of it.
            builder.appendQueryParameter("sign", StatsUtils.sign("GET", baseUrl, params));
            requestUrl = builder.toString();
        }
        if (TextUtils.isEmpty(requestUrl)) {
            return "";
        }
        if (!CoroutineUtils.isReportEnabled(context)) {
            return "";
        }
        Logger.debug("UmidFetcher", "try getServerUmId... url: " + requestUrl);
        HttpSecureRequester requester = HttpSecureRequester.getInstance(context);
        request:
        {
            // The limiter gates the request. When it refuses, no request is made, response stays
            // null and the method returns "".
            if (RequestLimiter.isAllowed("HttpSecureRequester.stringPartRequest")) {
                URL url;
                try {
                    url = new URL(requestUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    break request;
                }
                URL normalizedUrl = HttpSecureRequester.normalizeUrl(url);
                URL resolvedUrl = requester.resolveUrl(normalizedUrl);
                Map headers = HttpSecureRequester.defaultHeaders();
                // If host resolution changed the host, the resolved address is tried first and the
                // original host is passed along with it. If that throws, the host is marked failed
                // in the cache, and a null response falls back to the normalized URL.
                if (resolvedUrl.getHost().equals(url.getHost())) {
                    try {
                        response = HttpSecureRequester.stringPartRequest(normalizedUrl, url.getHost(), headers);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        response = HttpSecureRequester.stringPartRequest(resolvedUrl, url.getHost(), headers);
                    } catch (Exception e) {
                        e.printStackTrace();
                        requester.hostCache.markFailed(resolvedUrl.getHost());
                    }
                    if (response == null) {
                        try {
                            response = HttpSecureRequester.stringPartRequest(normalizedUrl, url.getHost(), headers);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (response != null) {
                    int code = response.code;
                    // Statuses above 400 count as limiter failures, except 495. A status of
                    // exactly 400 is not counted. A null response always counts.
                    if (code > 400 && code != 495) {
                        RequestLimiter.recordFailure("HttpSecureRequester.stringPartRequest");
                    }
                } else {
                    RequestLimiter.recordFailure("HttpSecureRequester.stringPartRequest");
                }
            }
        }
        Logger.debug("UmidFetcher", new StringBuilder("getServerUmId, response: ").append(response).toString());
        if (response != null && response.code == 200) {
            String str = response.body;
            if (str != null) {
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    if (jSONObject.getInt("code") != 200) {
                        return "";
                    }
                    Logger.debug("UmidFetcher", "Successfully posted");
                    String string = jSONObject.getJSONObject("value").getString("umid");
                    if (TextUtils.isEmpty(string)) {
                        return "";
                    }
                    Logger.debug("UmidFetcher", "new umId " + string);
                    saveUmid(context, string);
                    return string;
                } catch (JSONException e) {
                    Logger.error("UmidFetcher", "Exception: " + e + " - Cause: " + e.getCause());
                    return "";
                }
            }
        }
        return "";
    }

    @Override
    public final void onMenuModeChange(MenuModel menu) {
        // target must be an ActionMenuView. The event is forwarded only when a callback is set.
        if (((ActionMenuView) this.target).menuCallback != null) {
            ((ActionMenuView) this.target).menuCallback.onMenuModeChange(menu);
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuModel menu) {
        // A null menu is refused without consulting the callback.
        if (menu == null) {
            return false;
        }
        if (((MenuPresenterImpl) this.target).callback != null) {
            return ((MenuPresenterImpl) this.target).callback.onOpenSubMenu(menu);
        }
        return false;
    }

    public UmidFetcher(ActivityHost host) {
        this(9, host);
        this.kind = 9;
    }

    public UmidFetcher(ActionMenuView actionMenuView) {
        this(18, (Object) actionMenuView);
        this.kind = 18;
    }

    public UmidFetcher(MenuPresenterImpl presenter) {
        this(17, (Object) presenter);
        this.kind = 17;
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        ActionMenuItemListener itemListener = ((ActionMenuView) this.target).itemClickListener;
        if (itemListener == null) {
            return false;
        }
        if (((Toolbar) ((UmidFetcher) itemListener).target).menuItemListener != null) {
            if (((ToolbarMenuCallback) ((Toolbar) ((UmidFetcher) itemListener).target).menuItemListener)
                    .actionBar.windowCallback.callback.onMenuItemSelected(0, menuItem)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onCloseMenu(MenuModel menu, boolean z) {
        // Closing a submenu also closes its root menu before the callback hears about it.
        if (menu instanceof SubMenuModel) {
            menu.getRootMenu().close(false);
        }
        if (((MenuPresenterImpl) this.target).callback != null) {
            ((MenuPresenterImpl) this.target).callback.onCloseMenu(menu, z);
        }
    }

    @Override
    public final void f(int i, g_2 value) {
        switch (i) {
            case 0:
            case 1:
                return;
            default:
                throw new InvalidParameterException();
        }
    }

    @Override
    public final j2_2 h(View view, j2_2 insets) {
        // Left, right and bottom padding are always reset to 0.
        view.setPadding(0, insets.d(), 0, 0);
        ((WebViewActivity) this.target).bottomInset = insets.a();
        return insets.a.c();
    }

    @Override
    public final BaseDialog newDialog(Context context, int i) {
        // Every dialog gets the listener the builder holds at the moment it is created.
        PermissionClickListener listener = ((PermissionDialogBuilder) this.target).listener;
        PermissionAlertDialog dialog = new PermissionAlertDialog(context, i);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        ScrollLinker linker = (ScrollLinker) this.target;
        ScrollLinker.sync(linker, view, linker.headerView, linker.footerView);
    }

    /**
     * Keeps scrollOffset within [-height, height] and stops the fling at either bound. With height
     * 300, an offset of 350 becomes 300 and -420 becomes -300.
     */
    public final void scrollBy(int i) {
        ScrollTextView.offsetBy((ScrollTextView) this.target, i);
        i = ((ScrollTextView) this.target).getHeight();
        if (((ScrollTextView) this.target).scrollOffset > i) {
            ((ScrollTextView) this.target).scrollOffset = i;
            ((ScrollTextView) this.target).flingHelper.scroller.forceFinished(true);
        } else if (((ScrollTextView) this.target).scrollOffset < (-i)) {
            ((ScrollTextView) this.target).scrollOffset = -i;
            ((ScrollTextView) this.target).flingHelper.scroller.forceFinished(true);
        }
    }

    @Override
    public final void logMessage(Level level, String str) {
        // OFF is skipped because its intValue would otherwise map to priority 6. target is used as
        // the log tag.
        if (level != Level.OFF) {
            android.util.Log.println(toLogPriority(level), (String) this.target, str);
        }
    }

    @Override
    public final void logMessageWithThrowable(Level level, String str, Throwable th) {
        if (level != Level.OFF) {
            android.util.Log.println(toLogPriority(level), (String) this.target, androidx.activity.h_2.q(str, "\n").append(android.util.Log.getStackTraceString(th)).toString());
        }
    }

    /**
     * Maps java.util.logging levels to android.util.Log priorities. Below 500 gives VERBOSE (2),
     * so FINER and FINEST land there. 500–799 gives DEBUG (3), so FINE and CONFIG land there.
     * 800–899 is INFO (4), 900–999 is WARN (5), and 1000 and above is ERROR (6).
     */
    public static int toLogPriority(Level level) {
        int intValue = level.intValue();
        if (intValue < 800) {
            return intValue < 500 ? 2 : 3;
        } else {
            if (intValue < 900) {
                return 4;
            }
            if (intValue < 1000) {
                return 5;
            }
            return 6;
        }
    }

    // Steps are 1-based; 0 is not a valid step.
    @Override
    public final void dispatchUpdateStep(int i) {
        MzUpdateResponse response;
        switch (this.kind) {
            // kind 6: step 1 starts the update without a response callback. Other steps do
            // nothing.
            case 6:
                if (i == 0) {
                    throw null;
                } else if (i - 1 == 0) {
                    UpdateConfirmDisplay updateConfirmDisplay = (UpdateConfirmDisplay) this.target;
                    MzUpdateComponentService.startUpdate(updateConfirmDisplay.context, updateConfirmDisplay.info, null);
                    return;
                } else {
                    return;
                }
            // kind 7: step 1 tracks event 12 and starts the update service. Step 2 tracks event 13
            // and records the version as ignored.
            case 7:
                if (i == 0) {
                    throw null;
                }
                if (i - 1 == 0) {
                    UpdateUsageCollector.getInstance(((VersionDisplay) this.target).context).track(12, ((VersionDisplay) this.target).info.mVersionName, PackageHelper.getVersionName(((VersionDisplay) this.target).context, ((VersionDisplay) this.target).context.getPackageName()));
                    VersionDisplay versionDisplay = (VersionDisplay) this.target;
                    Context context = versionDisplay.context;
                    MzUpdateComponentService.startServiceCompat(context, MzUpdateComponentService.buildUpdateIntent(context, versionDisplay.info, versionDisplay.extraText, null, false));
                    return;
                } else if (i - 1 == 1) {
                    UpdateUsageCollector.getInstance(((VersionDisplay) this.target).context).track(13, ((VersionDisplay) this.target).info.mVersionName, PackageHelper.getVersionName(((VersionDisplay) this.target).context, ((VersionDisplay) this.target).context.getPackageName()));
                    VersionDisplay versionDisplay = (VersionDisplay) this.target;
                    UpdateUtils.handleIgnoredUpdate(versionDisplay.context, versionDisplay.info.mVersionName);
                    return;
                } else {
                    return;
                }
            // Every other kind is treated as ProgressPromptDisplay. Step 1 tracks event 6 and
            // starts the download. Steps 2 and 4 both track event 8, but only step 2 marks the
            // version ignored. Step 3 and anything beyond do nothing.
            default:
                if (i == 0) {
                    throw null;
                } else if (i - 1 == 0) {
                    UpdateUsageCollector.getInstance(((ProgressPromptDisplay) this.target).context).track(6, ((ProgressPromptDisplay) this.target).info.mVersionName, PackageHelper.getVersionName(((ProgressPromptDisplay) this.target).context, ((ProgressPromptDisplay) this.target).context.getPackageName()));
                    // A response wrapper is built only when a listener is set. Otherwise the
                    // service gets none.
                    response = ((ProgressPromptDisplay) this.target).listener != null ? new MzUpdateResponse((IMzUpdateResponse.Stub) ((ProgressPromptDisplay) this.target).responseCallback) : null;
                    // The progress dialog is shown only on the non-immediate path.
                    if (!((ProgressPromptDisplay) this.target).downloadImmediately && ((ProgressPromptDisplay) this.target).progressDialog != null) {
                        ((ProgressPromptDisplay) this.target).progressDialog.show();
                    }
                    boolean z2 = ((ProgressPromptDisplay) this.target).downloadImmediately;
                    UpdateInfo updateInfo2 = ((ProgressPromptDisplay) this.target).info;
                    Context context3 = ((ProgressPromptDisplay) this.target).context;
                    if (z2) {
                        int serviceState = MzUpdateComponentService.serviceState;
                        // On mobile data the update URL is committed before the service starts, so
                        // the service can already read it.
                        if (PackageHelper.isMobileNetwork(context3)) {
                            String updateUrl = updateInfo2.mUpdateUrl;
                            if (!TextUtils.isEmpty(updateUrl)) {
                                context3.getSharedPreferences("mz_update_component_history", 0).edit()
                                        .putString("allow_downloading_by_mobile_data", updateUrl).commit();
                            }
                        }
                        Intent intent = new Intent(context3, MzUpdateComponentService.class);
                        intent.putExtra("action", 1);
                        intent.putExtra("update_info", updateInfo2);
                        if (response != null) {
                            intent.putExtra("response", response);
                        }
                        intent.putExtra("should_notify", true);
                        intent.putExtra("should_notify_action", true);
                        MzUpdateComponentService.startServiceCompat(context3, intent);
                        return;
                    } else {
                        MzUpdateComponentService.startUpdate(context3, updateInfo2, response);
                        return;
                    }
                } else if (i - 1 == 1) {
                    UpdateUsageCollector.getInstance(((ProgressPromptDisplay) this.target).context).track(8, ((ProgressPromptDisplay) this.target).info.mVersionName, PackageHelper.getVersionName(((ProgressPromptDisplay) this.target).context, ((ProgressPromptDisplay) this.target).context.getPackageName()));
                    ProgressPromptDisplay progressPromptDisplay = (ProgressPromptDisplay) this.target;
                    UpdateUtils.handleIgnoredUpdate(progressPromptDisplay.context, progressPromptDisplay.info.mVersionName);
                    UpdateListener listener = ((ProgressPromptDisplay) this.target).listener;
                    return;
                } else if (i - 1 != 3) {
                    return;
                } else {
                    UpdateUsageCollector.getInstance(((ProgressPromptDisplay) this.target).context).track(8, ((ProgressPromptDisplay) this.target).info.mVersionName, PackageHelper.getVersionName(((ProgressPromptDisplay) this.target).context, ((ProgressPromptDisplay) this.target).context.getPackageName()));
                    UpdateListener listener = ((ProgressPromptDisplay) this.target).listener;
                    return;
                }
        }
    }
}
