/*
 * Robolectric tests drive MainActivity through its terms dialog, agreement links, exit button,
 * xfGame bridge and typed preferences. Helpers reach the content WebView, the latest shown dialog,
 * and the sequence of URLs a WebView loads while the main looper runs. Robolectric starts each
 * test with empty preferences, but within a test the preferences outlive an activity, and the
 * relaunch checks depend on that.
 */
package com.xf.cyfs2kdhx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ly.zdkh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Value the gameUrl element of the assets config is expected to hold; startGame loads it.
     */
    private static final String GAME_URL = "file:///android_asset/game.html";

    /**
     * setContentView made the WebView the only child of android.R.id.content, so child 0 is the
     * game WebView.
     */
    private static WebView webViewOf(android.app.Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Dialog termsDialog() {
        // The most recently shown dialog; with no stored agreement, that is the terms dialog built
        // in onCreate.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void termsAcceptedOnceThenGameLoadsAtEveryStart() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = termsDialog();
        assertNull(shadowOf(webViewOf(activity)).getLastLoadedUrl());

        // A full back press, down and up, followed by running the looper must leave the dialog
        // showing, so back does not dismiss it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        // OK stores the agreement, closes the dialog and loads the game URL at once.
        dialog.findViewById(R.id.game_terms_btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(GAME_URL, shadowOf(webViewOf(activity)).getLastLoadedUrl());

        // A relaunch loads the URL directly, and the latest dialog is still the old one, so no new
        // terms dialog appeared.
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        assertEquals(GAME_URL, shadowOf(webViewOf(again)).getLastLoadedUrl());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementTitlesAreColouredAndOpenTheirPages() {
        Robolectric.setupActivity(MainActivity.class);
        TextView message = termsDialog().findViewById(R.id.game_terms_text_msg);
        Spanned text = (Spanned) message.getText();

        List<String> coloured = new ArrayList<>();
        // Collects the text under each colour span in span order, expecting exactly the two
        // bracketed titles.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            coloured.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        assertEquals(Arrays.asList("《用户协议》", "《隐私政策》"), coloured);

        String[] titles = {"用户协议", "隐私政策"};
        String[] pages = {"useragreement.html", "policy.html"};
        // Click spans cover the titles without brackets, and each click opens a dialog whose
        // WebView loads the shared base URL plus that agreement's page.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int i = 0; i < links.length; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // onClick is called directly, with no touch event, passing the message view as the
            // widget.
            links[i].onClick(message);
            Dialog page = ShadowDialog.getLatestDialog();
            assertTrue(page.isShowing());
            WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("https://www.app-terms.example/policy/" + pages[i], shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void exitFinishesTheActivityAndEndsTheProcess() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, so System.exit(0) becomes a SecurityException carrying its status
        // instead of ending the test JVM. The empty checkPermission lets every other check pass,
        // including restoring the manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            termsDialog().findViewById(R.id.game_terms_btn_exit).performClick();
            // Reached only if the exit click returns normally.
            fail("Exit did not end the process");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // The exception aborts the click handler at the exit call, so a finishing activity shows
        // that finish() ran before that call.
        assertTrue(activity.isFinishing());
    }

    /**
     * getLastLoadedUrl keeps only the latest URL, so tasks run one at a time and each change is
     * recorded; for example, four posted callbacks yield four entries. A URL repeated back to back
     * is recorded once.
     */
    private static List<String> loadedUrls(WebView webView) {
        List<String> urls = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        String last = shadowOf(webView).getLastLoadedUrl();
        while (!looper.isIdle()) {
            looper.runOneTask();
            String url = shadowOf(webView).getLastLoadedUrl();
            if (url != null && !url.equals(last)) {
                urls.add(url);
                last = url;
            }
        }
        return urls;
    }

    @Test
    public void rewardedAdEventsReachThePage() {
        // A first activity makes a request, runs it to the end and is destroyed. The later check
        // then shows that events for a new request go to the current page and not to the destroyed
        // activity.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ((MainActivity) shadowOf(webViewOf(first.get())).getJavascriptInterface("xfGame"))
                .adPreloading("{\"rewardName\":\"gold\",\"rewardAmount\":10,\"userID\":\"u1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        first.pause().stop().destroy();

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView webView = webViewOf(activity);
        MainActivity page = (MainActivity) shadowOf(webView).getJavascriptInterface("xfGame");

        page.adPreloading("{\"rewardName\":\"gold\",\"rewardAmount\":10,\"userID\":\"u1\"}");
        assertEquals(Arrays.asList(
                "javascript:XFSDK.adCallback(\"event=onAdShow,\")",
                "javascript:XFSDK.adCallback(\"event=onVideoComplete,\")",
                "javascript:XFSDK.adCallback(\"event=onRewardVerify,\")",
                "javascript:XFSDK.adCallback(\"event=onAdClose,\")"), loadedUrls(webView));

        // Malformed JSON and a body without userID must each produce no page call at all.
        page.adPreloading("{\"rewardName\":\"gold\"");
        page.adPreloading("{\"rewardName\":\"gold\",\"rewardAmount\":10}");
        assertEquals(new ArrayList<String>(), loadedUrls(webView));
    }

    @Test
    public void cookieAndLocalStorageAreKept() {
        MainActivity page = (MainActivity) shadowOf(webViewOf(Robolectric.setupActivity(MainActivity.class)))
                .getJavascriptInterface("xfGame");
        // Both stores read back as empty strings before anything is set.
        assertEquals("", page.getCookie());
        assertEquals("", page.getLocalStorage());
        page.setCookie("sid=1");
        page.setLocalStorage("{\"level\":\"3\"}");

        // A new activity reads the same preferences, so both values survive the relaunch.
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        assertEquals("sid=1", next.getCookie());
        assertEquals("{\"level\":\"3\"}", next.getLocalStorage());
    }

    @Test
    public void typedSettingsReadBackByTheDefaultsType() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Each put stores by the value's runtime type, and get picks the reader by the default's
        // type.
        SPUtils.put("settings", context, "s", "a");
        SPUtils.put("settings", context, "i", 7);
        SPUtils.put("settings", context, "b", true);
        SPUtils.put("settings", context, "f", 1.5f);
        SPUtils.put("settings", context, "l", 9L);
        SPUtils.put("settings", context, "d", 2.5d);
        assertEquals("a", SPUtils.get("settings", context, "s", ""));
        assertEquals(7, SPUtils.get("settings", context, "i", 0));
        assertEquals(true, SPUtils.get("settings", context, "b", false));
        assertEquals(1.5f, SPUtils.get("settings", context, "f", 0f));
        assertEquals(9L, SPUtils.get("settings", context, "l", 0L));
        // A double put comes back as the string "2.5" under a String default.
        assertEquals("2.5", SPUtils.get("settings", context, "d", ""));
        // A missing key returns the default unchanged.
        assertEquals(3, SPUtils.get("settings", context, "missing", 3));
        // A Double default gets null back rather than the stored value.
        assertNull(SPUtils.get("settings", context, "d", 0d));
    }
}
