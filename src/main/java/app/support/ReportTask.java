/*
 * Runs on the background thread: it copies the parameter map into name/value pairs and hands them
 * to UpdateUtils.sendPostRequest with CdnConfig.reportUrl. The task's result is the reply body, or
 * null. The context is taken from the proxy at construction, before execute runs.
 */
package app.support;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import com.meizu.update.CdnConfig;

import app.update.UpdateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends one usage event of the update component (form fields package_name, version, event_name,
 * up_sdk_version) to the update server in the background; the reply is not awaited.
 */
public final class ReportTask extends AsyncTask<Void, Void, String> {
    public final Context context;
    public final Map<String, String> params;

    /** proxy is the update component's usage-report context: its helper is the application. */
    public ReportTask(ProxyHelper proxy, Map<String, String> params) {
        this.context = (Context) proxy.getHelper();
        this.params = params;
    }

    @Override
    protected String doInBackground(Void... voids) {
        List<Pair<String, String>> pairs = new ArrayList<>();
        // Pairs follow the map's iteration order, which becomes the field order of the form.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        return UpdateUtils.sendPostRequest(context, CdnConfig.reportUrl, pairs);
    }
}
