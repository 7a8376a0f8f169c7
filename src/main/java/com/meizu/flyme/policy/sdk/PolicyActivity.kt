/*
 * Builds a WebView in code, loads the address passed in the intent, and uses the intent's title as
 * the window title.
 */
package com.meizu.flyme.policy.sdk

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

/**
 * Shows one policy document: a page of the policy server or a local asset page.
 */
class PolicyActivity : Activity() {
    companion object {
        const val EXTRA_TITLE = "policy_title"
        const val EXTRA_URL = "policy_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        val webView = WebView(this)
        setContentView(webView)
        // Without a URL extra the WebView stays blank.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }
}
