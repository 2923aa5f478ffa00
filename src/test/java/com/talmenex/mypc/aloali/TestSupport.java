package com.talmenex.mypc.aloali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talmenex.mypc.aloali.Until.Common;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import stub.AloaliServer;

/** The backend stand-in, started once per run, a bounded wait on the main looper, and what the screens' tests read. */
public class TestSupport {
    /**
     * Started on the first useServer call and shared by every test in the run; nothing here stops
     * it.
     */
    private static AloaliServer server;

    public static void useServer() throws IOException {
        if (server == null) {
            server = AloaliServer.start(new File("stubs/server/seed.json"));
        }
        // Set on every call, so this also undoes the "down/" suffix that useFailingServer adds.
        Common.base_url = server.url();
    }

    /** Points the app at paths the stand-in doesn't serve, so that every request fails with HTTP 404. */
    public static void useFailingServer() throws IOException {
        useServer();
        Common.base_url = server.url() + "down/";
        // Clears earlier toasts so that waitForFailures counts only those shown after this point.
        ShadowToast.reset();
    }

    /** Waits until n toasts have shown since useFailingServer, the last one the failure's message. */
    public static void waitForFailures(int n) throws Exception {
        // Needs exactly n toasts; if more show, the count skips past n and the wait fails at its
        // deadline.
        waitFor(() -> ShadowToast.shownToastCount() == n);
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
    }

    /** Pulls the list down, as the user's swipe does, and waits until the layout stops refreshing. */
    public static void refresh(Activity a, int id) throws Exception {
        SwipeRefreshLayout s = a.findViewById(id);
        // The support library's private listener field, read by reflection because
        // setRefreshing(true) never calls onRefresh. Renaming the field throws
        // NoSuchFieldException, and a screen with no listener gives a NullPointerException.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
        waitFor(() -> !s.isRefreshing());
    }

    /** Holds the requests that screens make from here on until the scheduler's triggerActions() sends them. */
    public static TestScheduler holdRequests() {
        TestScheduler held = new TestScheduler();
        // Applies to every Schedulers.io() call until RxJavaPlugins.reset in leave, so it must run
        // before the screen subscribes.
        RxJavaPlugins.setIoSchedulerHandler(s -> held);
        return held;
    }

    /** Closes the screens, and only then lets the held requests answer. */
    public static void leave(TestScheduler held, ActivityController<?>... screens) {
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        held.triggerActions();
        // Restores the real schedulers so later tests are not held.
        RxJavaPlugins.reset();
        // Runs the main-thread work the late answers posted, so a destroyed screen that mishandles
        // them fails here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Real time, so background work such as network calls gets up to 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main-thread tasks posted since the last check before the condition is
            // tested again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Errors such as AssertionError and checked exceptions are not caught and end the
                // wait at once.
                if (condition.call()) return;
            } catch (RuntimeException ignored) {
                // the screen isn't filled yet
            }
            if (System.currentTimeMillis() > end) fail("the screen never showed what was expected");
            Thread.sleep(20);
        }
    }

    public static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The next activity the screen started, once it has. */
    public static Intent nextStarted(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the array keeps the one
        // seen.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Row i of the list as its adapter binds it. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView rv, int i) {
        // A fresh holder bound outside the layout, so rows that are not laid out can be read too;
        // each call gives a new view.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
        rv.getAdapter().bindViewHolder(h, i);
        return h.itemView;
    }

    /** The texts of view id in every row the list's adapter binds. */
    public static List<String> texts(Activity a, int list, int id) {
        RecyclerView rv = a.findViewById(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) out.add(((TextView) row(rv, i).findViewById(id)).getText().toString());
        return out;
    }
}
