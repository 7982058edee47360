package com.peldenia.hesabanweb

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import java.io.File

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        requestPermissions(arrayOf(Manifest.permission.READ_SMS), 1)
        val progressBar = findViewById<View>(R.id.webProgressBar)
        with(findViewById<WebView>(R.id.myWebView)) {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                }
            }
            addJavascriptInterface(this@MainActivity, "Android")
            loadUrl("https://hesabanweb.peldenia.com/")
        }
    }

    @JavascriptInterface
    fun getSms(json: String): String {
        val req = Gson().fromJson(json, SmsReq::class.java)
        val list = ArrayList<SmsModel>()
        contentResolver.query(
            Uri.parse("content://sms/inbox"), arrayOf("_id", "body", "address", "service_center"),
            "date between ? and ?", arrayOf(req.fd, req.td), null
        )?.use {
            while (it.moveToNext()) {
                list.add(SmsModel(it.getInt(0), it.getString(1) ?: "", it.getString(2) ?: "", it.getString(3) ?: ""))
            }
        }
        return Gson().toJson(list)
    }

    @JavascriptInterface
    fun download(json: String) {
        val req = Gson().fromJson(json, dwnReq::class.java)
        File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), req.name).writeBytes(Base64.decode(req.content, Base64.DEFAULT))
    }
}
