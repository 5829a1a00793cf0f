/*
 * Robolectric tests that run each case against a local CloudServer, started before and stopped
 * after every test, and drive the live link page, sign-in, unit selection and CTMediaCloudRequest
 * directly. The server records what it receives, so tests read the tokens it issued, keyed by
 * member id and url, and the learning reports it got. Network results arrive off the main thread,
 * so tests poll with waitUntil before they assert.
 */
package com.drabetro.cloud;

import static com.drabetro.cloud.TestSupport.startServer;
import static com.drabetro.cloud.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj.yun.huangmei.R;
import com.drabetro.cloud.activities.GdyLiveLinkActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.cjy.task.learn.LearnHelper;
import com.drabetro.cloud.cjy.task.learn.SelectUnitActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.server.CloudServer;
import com.drabetro.signin.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Tests that need a signed-in member set its id on this shared account first.
     */
    private final AccountUtils account = AccountUtils.INSTANCE;
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        // A null argument serves the default data, which lists four units; the unit test passes []
        // to get an empty list.
        server = startServer(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds and fully sets up a live page for one item; the task id is what learning reports
     * carry, and 0 is used where it does not matter.
     */
    private ActivityController<GdyLiveLinkActivity> live(String url, int taskId) {
        NewItem item = new NewItem();
        item.setUrl(url);
        item.setTitle("Live");
        item.setTask_id(taskId);
        Intent intent = new Intent(context, GdyLiveLinkActivity.class).putExtra("newItem", item);
        return Robolectric.buildActivity(GdyLiveLinkActivity.class, intent).setup();
    }

    private static String loadedUrl(Activity activity) {
        View page = activity.<ViewGroup>findViewById(R.id.container).getChildAt(0);
        // The web page is the container's first child; null comes back while there is no page or
        // it has loaded nothing.
        return page == null ? null : shadowOf((android.webkit.WebView) page).getLastLoadedUrl();
    }

    private static String loadingText(Activity activity) {
        return activity.<TextView>findViewById(R.id.loading_text).getText().toString();
    }

    @Test
    public void livePageLoadsEachItemWithTheMembersToken() throws Exception {
        account.setMemberId(context, "m1");
        for (String url : List.of("http://live.test/a?id=1", "http://live.test/b?id=2")) {
            Activity activity = live(url, 0).get();
            waitUntil(() -> loadedUrl(activity) != null);
            // The token is added with & because each url already has a query, and each item must
            // get the token issued for this member and that url.
            assertEquals(url + "&token=" + server.tokens.get("m1 " + url), loadedUrl(activity));
        }
    }

    @Test
    public void signInLoadsThePageAndLeavingItClosesThePage() throws Exception {
        Activity activity = live("http://live.test/a?id=1", 0).get();
        // With no member signed in, opening the page must first start the sign-in screen.
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        Activity signInActivity = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        ViewGroup form = (ViewGroup) signInActivity.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("m2");
        // The form's first child takes the member id and its second child submits it.
        form.getChildAt(1).performClick();
        waitUntil(() -> loadedUrl(activity) != null);
        // After sign-in, the waiting page loads with the token issued to the new member.
        assertEquals("http://live.test/a?id=1&token=" + server.tokens.get("m2 http://live.test/a?id=1"), loadedUrl(activity));

        account.setMemberId(context, null);
        Activity closed = live("http://live.test/b?id=2", 0).get();
        // Backing out of sign-in without a member must also finish the page that asked for it.
        Robolectric.buildActivity(SignInActivity.class, shadowOf(closed).getNextStartedActivity()).setup().get().onBackPressed();
        assertTrue(closed.isFinishing());
    }

    @Test
    public void failedTokenRequestShowsTheFailedState() throws Exception {
        account.setMemberId(context, "m1");
        // With the server down the token request fails, so the page must show the failure text and
        // load nothing.
        server.stop();
        Activity activity = live("http://live.test/a?id=1", 0).get();
        waitUntil(() -> !loadingText(activity).isEmpty());
        assertEquals(context.getString(R.string.load_failed), loadingText(activity));
        assertNull(loadedUrl(activity));
        // The left title button still closes the page in the failed state.
        activity.findViewById(R.id.title_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWalksTheWebHistoryThenCloses() throws Exception {
        account.setMemberId(context, "m1");
        Activity activity = live("http://live.test/a?id=1", 0).get();
        waitUntil(() -> loadedUrl(activity) != null);
        android.webkit.WebView page = (android.webkit.WebView) activity.<ViewGroup>findViewById(R.id.container).getChildAt(0);
        // The shadow decides canGoBack: with history, the left button steps back once and keeps
        // the page open; without history, the page closes.
        shadowOf(page).setCanGoBack(true);
        activity.findViewById(R.id.title_left).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        shadowOf(page).setCanGoBack(false);
        activity.findViewById(R.id.title_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void learningSecondsReachTheServerOnClose() throws Exception {
        account.setMemberId(context, "m1");
        ActivityController<GdyLiveLinkActivity> controller = live("http://live.test/a?id=1", 7);
        waitUntil(() -> loadedUrl(controller.get()) != null);
        // Three visible seconds, then five paused, then two more after a touch; the paused stretch
        // must not be counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.resume();
        controller.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Closing the page sends the learning report; the server keeps each report's fields as
        // strings, with time in milliseconds.
        controller.pause().stop().destroy();
        waitUntil(() -> !server.learning.isEmpty());
        assertEquals("7", server.learning.get(0).get("task_id"));
        assertEquals("m1", server.learning.get(0).get("memberid"));
        assertEquals("6000", server.learning.get(0).get("time"));
    }

    @Test
    public void choosingAUnitJoinsItOnTheServer() throws Exception {
        account.setMemberId(context, "m1");
        Activity activity = Robolectric.buildActivity(SelectUnitActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The unit list loads asynchronously, and confirm stays disabled until a unit is chosen.
        waitUntil(() -> list.getChildCount() == 4);
        TextView confirm = activity.findViewById(R.id.confirmBtn);
        assertFalse(confirm.isEnabled());

        EditText search = activity.findViewById(R.id.searchETView);
        // The search ignores surrounding spaces and must match only Finance Bureau; cancel clears
        // the filter back to four units.
        search.setText(" Fin ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, list.getChildCount());
        assertEquals("Finance Bureau", list.getChildAt(0).<TextView>findViewById(R.id.textView).getText().toString());
        activity.findViewById(R.id.cancelView).performClick();
        assertEquals(4, list.getChildCount());

        list.getChildAt(0).performClick();
        // Choosing a second unit moves the single selection to it.
        list.getChildAt(1).performClick();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(androidx.core.R.id.icon).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(androidx.core.R.id.icon).getVisibility());
        // Tapping the selected unit again clears the selection and disables confirm; one more tap
        // selects it again.
        list.getChildAt(1).performClick();
        assertFalse(confirm.isEnabled());
        list.getChildAt(1).performClick();
        assertTrue(confirm.isEnabled());
        // Confirming joins the unit on the server; then the screen finishes and stores the unit's
        // name on the account.
        confirm.performClick();
        waitUntil(activity::isFinishing);
        assertEquals("Finance Bureau", account.getAccountUnit(context));

        account.setAccountUnit(context, "Cached");
        List<String> names = new ArrayList<>();
        // The sync reports the cached name first and then the name the server holds, so two
        // callbacks arrive.
        LearnHelper.Companion.syncAccountUnit(context, new CmsSubscriber<String>(context) {
            @Override
            public void onSuccess(String name) {
                names.add(name);
            }

            @Override
            public void onFailure(String error) {
                names.add(error);
            }
        });
        waitUntil(() -> names.size() == 2);
        assertEquals(List.of("Cached", "Finance Bureau"), names);
        Activity again = Robolectric.buildActivity(SelectUnitActivity.class).setup().get();
        waitUntil(() -> again.<RecyclerView>findViewById(R.id.recyclerView).getChildCount() == 4);
        RecyclerView units = again.findViewById(R.id.recyclerView);
        // Reopening the screen must preselect the joined unit.
        assertEquals(View.VISIBLE, units.getChildAt(1).findViewById(androidx.core.R.id.icon).getVisibility());
        EditText filter = again.findViewById(R.id.searchETView);
        filter.setText("Plan");
        filter.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A choice made in a filtered list must survive cancelling the filter: the Plan unit,
        // first in the full list, becomes selected and the old one is cleared.
        units.getChildAt(0).performClick();
        again.findViewById(R.id.cancelView).performClick();
        assertEquals(View.VISIBLE, units.getChildAt(0).findViewById(androidx.core.R.id.icon).getVisibility());
        assertEquals(View.GONE, units.getChildAt(1).findViewById(androidx.core.R.id.icon).getVisibility());
    }

    @Test
    public void unitScreenShowsNoDataAndRetriesAfterAFailure() throws Exception {
        account.setMemberId(context, "m1");
        server.stop();
        server = startServer("[]");
        Activity empty = Robolectric.buildActivity(SelectUnitActivity.class).setup().get();
        waitUntil(() -> !loadingText(empty).isEmpty());
        // An empty unit list shows the no-data text.
        assertEquals(context.getString(R.string.no_data), loadingText(empty));

        server.stop();
        Activity failed = Robolectric.buildActivity(SelectUnitActivity.class).setup().get();
        waitUntil(() -> !loadingText(failed).isEmpty());
        assertEquals(context.getString(R.string.load_failed), loadingText(failed));
        server = startServer(null);
        // Tapping the loading view after a failure retries, and the four units from the restarted
        // server appear.
        failed.findViewById(R.id.loadingView).performClick();
        waitUntil(() -> failed.<RecyclerView>findViewById(R.id.recyclerView).getChildCount() == 4);
    }

    @Test
    public void serverRefusesCallsWithoutAMemberOrWithAnUnknownUnit() throws Exception {
        List<String> errors = new ArrayList<>();
        CmsSubscriber<String> subscriber = new CmsSubscriber<String>(context) {
            @Override
            public void onSuccess(String body) {
                errors.add("success");
            }

            @Override
            public void onFailure(String error) {
                errors.add(error);
            }
        };
        // A null member id is dropped from the form, so the server gets no member id and its
        // message reaches onFailure.
        CTMediaCloudRequest.getInstance().memberUnit(null, String.class, subscriber);
        waitUntil(() -> errors.size() == 1);
        // An unknown unit id is refused with the server's message.
        CTMediaCloudRequest.getInstance().memberUnitJoin("m1", "99", String.class, subscriber);
        waitUntil(() -> errors.size() == 2);
        assertEquals(List.of("no member id", "no such unit"), errors);
    }
}
