package com.gardavik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardavik.AppScreens;
import com.gardavik.attendance2.AuthRepository;
import com.gardavik.backend.Backend;
import com.gardavik.demohrm.R;
import com.gardavik.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private static final String URL = "https://api.example:81/api/hrm_master/files/view/1/ravi_pan.pdf";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        StringUtils.token = null;
        AuthRepository.resetInstance(RuntimeEnvironment.getApplication());
    }

    /** Opens a file that is not a picture as the attachment lists do: by name and url. */
    static Activity openFile() throws Exception {
        AppScreens.signIn("ravi", "ravi@123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("FILE_NAME", "ravi_pan.pdf");
        intent.putExtra("FILE_PATH", URL);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void aFileThatIsNoPictureOpensInTheWebViewUnderItsName() throws Exception {
        Activity viewer = openFile();
        WebView webView = viewer.findViewById(R.id.wv_webview);

        assertEquals("ravi_pan.pdf", ((TextView) viewer.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void aPageThatFailsToLoadSaysWhy() throws Exception {
        WebView webView = openFile().findViewById(R.id.wv_webview);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", URL);

        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }
}
