/*
 * Shows one web page. It reads the "title" and "url" extras, shows the title, loads the URL in a
 * WebView with JavaScript on, and closes when the back view is clicked. showWeb1 writes the intent
 * extras under those same keys.
 */
package com.jalmelia.sdsmgsg.wamfnsmg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.bx.transmit.wuyou.R
import com.jalmelia.sdsmgsg.adnabeng.KDJKSMGSGWJ

class KDJKSMGSGXZ : KDJKSMGSGWJ() {
    override fun setLayoutId() = R.layout.gdrk_sowmt

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.xujjwh).setOnClickListener { finish() }
        findViewById<TextView>(R.id.agamcd_vrckpt).text = intent.getStringExtra("title")
        findViewById<WebView>(R.id.vmqt_hlcen).apply {
            settings.javaScriptEnabled = true
            // Without a client, WebView hands clicked links to another app; a plain WebViewClient
            // keeps them loading in this view.
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url") ?: "")
        }
    }

    override fun initData() {}

    companion object {
        fun showWeb1(context: Context, url: String, title: String, type: Int) {
            context.startActivity(Intent(context, KDJKSMGSGXZ::class.java).putExtra("url", url).putExtra("title", title))
        }
    }
}
