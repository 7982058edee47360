package com.peldenia.hesabanweb

import android.net.Uri
import android.os.Environment
import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun showsWebAppWithBridge() {
        val webView = shadowOf(activity.findViewById<WebView>(R.id.myWebView))
        assertEquals("https://hesabanweb.peldenia.com/", webView.lastLoadedUrl)
        assertEquals(activity, webView.getJavascriptInterface("Android"))
        webView.webChromeClient.onProgressChanged(null, 100)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.webProgressBar).visibility)
    }

    @Test
    fun getSmsReadsInboxBetweenDates() {
        val cursor = RoboCursor()
        cursor.setColumnNames(listOf("_id", "body", "address", "service_center"))
        cursor.setResults(arrayOf(arrayOf<Any?>(7, "hi", "+98", null)))
        shadowOf(activity.contentResolver).setCursor(Uri.parse("content://sms/inbox"), cursor)
        val json = activity.getSms("{fd:'1',td:'2'}")
        assertEquals("""[{"sms_id":7,"body":"hi","address":"+98","service_center":"","id":0}]""", json)
        assertEquals(listOf("1", "2"), cursor.selectionArgs.toList())
    }

    @Test
    fun downloadSavesDecodedFile() {
        activity.download("{name:'a.txt',content:'aGk='}")
        assertEquals("hi", File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "a.txt").readText())
    }
}
