package com.bellatec.facehub.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatec.facehub.http.api.BaseApi;
import com.bellatec.facehub.http.api.FacehubApi;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import server.StubServer;

/**
 * Starts the app under Robolectric against the server stand-in and plays steps on its screen:
 * a button's label taps it, "Label=text" types text first, "offline" stops the stand-in and the
 * network, "restart" starts the Activity again on the same stored data.
 */
public abstract class Player {

    private StubServer mServer;
    private ActivityController<MainActivity> mController;

    protected void start(String dataFile) throws Exception {
        mServer = new StubServer(dataFile);
        RuntimeEnvironment.getApplication().getSharedPreferences(FacehubApi.SETTINGS, Context.MODE_PRIVATE)
                .edit().putString("server", mServer.getAddress()).commit();
        mController = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stop() {
        mController.destroy();
        mServer.stop();
    }

    /**
     * Plays one step, waits for the replies and downloads, and answers with the screen: the step,
     * the status line and a line a row with its name and the picture file it shows.
     */
    protected String play(String step) throws InterruptedException {
        if (step.equals("offline")) {
            mServer.stop();
            dropNetwork();
        } else if (step.equals("restart")) {
            mController.destroy();
            mController = Robolectric.buildActivity(MainActivity.class).setup();
        } else {
            String[] parts = step.split("=", 2);
            if (parts.length > 1) {
                ((TextView) screen().getChildAt(0)).setText(parts[1]);
            }
            ArrayList<View> buttons = new ArrayList<>();
            screen().findViewsWithText(buttons, parts[0], View.FIND_VIEWS_WITH_TEXT);
            for (View button : buttons) {
                if (((TextView) button).getText().toString().equals(parts[0])) {
                    button.performClick();
                }
            }
        }
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BaseApi.CLIENT.getThreadPool();
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            boolean idle = pool.getTaskCount() == pool.getCompletedTaskCount() && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
        }
        StringBuilder out = new StringBuilder("> " + step + "\nstatus: " + ((TextView) screen().getChildAt(2)).getText() + "\n");
        ListView list = (ListView) screen().getChildAt(3);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            Object picture = row.getChildAt(0).getTag();
            out.append(((TextView) row.getChildAt(1)).getText()).append(" | ")
                    .append(picture == null ? "none" : new File((String) picture).getName()).append("\n");
        }
        return out.toString();
    }

    /** Leaves the device without an active network; the stand-in keeps running. */
    protected static void dropNetwork() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private ViewGroup screen() {
        return (ViewGroup) ((ViewGroup) mController.get().findViewById(android.R.id.content)).getChildAt(0);
    }
}
