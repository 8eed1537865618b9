/*
 * Robolectric tests for the intro screen and the log upload. They check the cards, colours and
 * button bar, what Finish, Skip and Back store and start, and that the started intent carries the
 * link into MainActivity's WebView. They also check how ApiClient's requests to a local
 * AppLogServer end. Robolectric gives each test a fresh application, so the "finishedIntro"
 * preferences don't carry over, but the server and its static ENTRIES last for the whole class.
 */
package com.synera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import appsite.AppLogServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class SyneraTest {
    /**
     * FINISH keeps its outer spaces because button labels are matched exactly.
     */
    private static final String LINK = "https://demo.example/demo/wood/", FINISH = "   بزن بریم!  ";

    @BeforeClass
    public static void startLogServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into the base URL once,
        // before any test runs.
        System.setProperty("appsite.url", "http://127.0.0.1:" + AppLogServer.start(0).getAddress().getPort() + "/");
    }

    @Test
    public void firstLaunchShowsTheCardsInOrder() {
        // The card layout's children by index are 0 icon, 1 title, 2 description, 3 dot row and 4
        // button bar.
        MainIntro intro = launch();
        TextView title = (TextView) view(intro, 1);
        assertEquals("به نمونه خوش آمدید", title.getText().toString());
        assertEquals("fonts/IRYekanBold.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(intro.getColor(R.color.colorPrimaryDark), ((ColorDrawable) view(intro).getBackground()).getColor());
        assertEquals(List.of("Skip", "Next"), buttons(intro));
        int[] icons = {R.drawable.gheymat, R.drawable.akhbar, R.drawable.tahlil, R.drawable.signal};
        // On each card its own dot must be active and dot 3 − card inactive; for example, on card
        // 1 dot 1 is primary and dot 2 grey.
        for (int card = 0; card < 4; card++) {
            assertEquals(icons[card], shadowOf(((ImageView) view(intro, 0)).getDrawable()).getCreatedFromResId());
            assertEquals(intro.getColor(R.color.colorPrimary), ((TextView) view(intro, 3, card)).getCurrentTextColor());
            assertEquals(intro.getColor(R.color.grey_600), ((TextView) view(intro, 3, 3 - card)).getCurrentTextColor());
            // The last card has no Next, so the loop ends with a step back to card 2, and the Next
            // after it returns to card 3.
            click(intro, card < 3 ? "Next" : "Prev");
        }
        click(intro, "Next");
        assertEquals(List.of("Prev", FINISH), buttons(intro));
    }

    @Test
    public void finishStoresTheFlagAndOpensTheLink() {
        MainIntro intro = launch();
        for (String button : new String[] {"Next", "Next", "Next", FINISH}) {
            click(intro, button);
        }
        assertEquals("yes", prefs().getString("end", null));
        // Building MainActivity from the intent the intro started shows the link surviving the
        // handover, and setup runs the onCreate that loads it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        assertEquals(LINK, shadowOf((WebView) view(main)).getLastLoadedUrl());
    }

    @Test
    public void skipAndBackOpenTheLinkAndStoreNothing() {
        MainIntro skipped = launch(), backed = launch();
        click(skipped, "Skip");
        backed.onBackPressed();
        assertEquals(LINK, shadowOf(skipped).getNextStartedActivity().getStringExtra("link"));
        assertEquals(LINK, shadowOf(backed).getNextStartedActivity().getStringExtra("link"));
        assertFalse(prefs().contains("end"));
    }

    @Test
    public void launchAfterFinishingGoesStraightOn() {
        prefs().edit().putString("end", "yes").commit();
        assertEquals(LINK, shadowOf(launch()).getNextStartedActivity().getStringExtra("link"));
    }

    @Test
    public void logEntriesAreKeptAndABodylessOneRefused() throws Exception {
        send(new JSONObject("{\"event\":\"open\"}"), 1);
        // The count is taken after the first send, so any threads it started are included; the
        // later check shows further sends add none.
        int threads = Thread.activeCount();
        send(new JSONObject("{\"event\":\"close\"}"), 2);
        // A null entry gives the server no JSON object, so it answers 400, Volley reports
        // ClientError and nothing is stored.
        send(null, 3);
        assertEquals(threads, Thread.activeCount());
        assertEquals(List.of("{\"event\":\"open\"}", "{\"event\":\"close\"}"), AppLogServer.ENTRIES);
        assertEquals(List.of("Response: {\"logged\":1}", "Response: {\"logged\":2}", "Error: com.android.volley.ClientError"), logs());
    }

    private static MainIntro launch() {
        return Robolectric.buildActivity(MainIntro.class).setup().get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("finishedIntro", Activity.MODE_PRIVATE);
    }

    private static View view(Activity activity, int... path) {
        // The content view's first child is the layout the activity set, and each path index steps
        // one level down.
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int child : path) {
            view = ((ViewGroup) view).getChildAt(child);
        }
        return view;
    }

    private static List<String> buttons(Activity activity) {
        ViewGroup bar = (ViewGroup) view(activity, 4);
        return IntStream.range(0, bar.getChildCount()).mapToObj(i -> ((TextView) bar.getChildAt(i)).getText().toString()).toList();
    }

    private static void click(Activity activity, String button) {
        // A label missing from the bar gives index −1, getChildAt returns null and the click
        // throws, failing the test.
        view(activity, 4, buttons(activity).indexOf(button)).performClick();
    }

    private static void send(JSONObject entry, int outcomes) throws InterruptedException {
        ApiClient.sendDataToServer(RuntimeEnvironment.getApplication(), entry);
        // The outcomes count is cumulative over all sends, hence 1, 2, 3; after about 5 s (500 ×
        // 10 ms) polling stops quietly and leaves the asserts to fail.
        for (int i = 0; i < 500 && logs().size() < outcomes; i++) {
            Thread.sleep(10);
            // Volley delivers results on the main thread, so the looper must be idled for the
            // logging callbacks to run.
            ShadowLooper.idleMainLooper();
        }
    }

    private static List<String> logs() {
        return ShadowLog.getLogsForTag("Volley").stream().map(log -> log.msg).filter(msg -> msg.matches("(Response|Error): .*")).toList();
    }
}
