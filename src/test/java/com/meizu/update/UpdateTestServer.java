/*
 * Each constructor call binds and starts a JDK HttpServer that sends /update to UpdateRoutes. It
 * then writes the server's base URL into the app's package meta-data and sets the active network.
 * stop() shuts the server down with no delay. setNetwork can also be called on its own to switch
 * the active network type.
 */
package com.meizu.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;

import server.UpdateRoutes;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server's update routes on a loopback port, offering the shipped APK as
 * 1.1.0, with the app's "com.meizu.update.server" setting pointed at it and Wi-Fi up.
 */
final class UpdateTestServer {
    final HttpServer server;
    final String baseUrl;

    UpdateTestServer(String offeredVersion) throws Exception {
        // Port 0 makes the system pick a free port. The port is bound here already, so
        // getAddress() below returns the real one. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/update", new UpdateRoutes("com.meizu.flyme.agentstore", offeredVersion,
                Paths.get("stubs/server/update-1.1.0.apk")));
        server.start();
        baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        Context context = RuntimeEnvironment.getApplication();
        // This edits the package info that Robolectric's package manager keeps for this app, so
        // later reads of its meta-data see the URL. metaData must already be a Bundle here.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("com.meizu.update.server", baseUrl);
        setNetwork(context, ConnectivityManager.TYPE_WIFI);
    }

    static void setNetwork(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    void stop() {
        server.stop(0);
    }
}
