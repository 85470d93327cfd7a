/*
 * Sets up Robolectric tests that run the real app against a local MobileAppService. Before each
 * test the service is started once per JVM, SERVICE_ADDRESS is pointed at it, and a listener
 * counts queued minus finished Volley requests. Tests then drive screens, call awaitRequests so
 * responses reach the main looper, and read results through nextStarted and latestToast.
 */
package com.seltevel.qianxingdata;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.seltevel.qianxingdata.base.LoginActivity;
import com.seltevel.qianxingdata.base.MyApplication;
import com.seltevel.qianxingdata.tools.SharedPreferenceUtil;

import mobileappservice.MobileAppService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the service stand-in runs on a free loopback port and the address
 * setting points at it; awaitRequests() runs the main looper until every Volley request is done.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static so that the service outlives each test instance, since JUnit creates a new AppTest
     * for every test method.
     */
    protected static MobileAppService service;
    /**
     * Each instance has its own counter, fed by the listener that its own setup registers.
     */
    private final AtomicInteger inFlight = new AtomicInteger();

    @Before
    public void pointAppAtService() {
        if (service == null) {
            service = MobileAppService.start(0);
        }
        // Written before any activity is built, so the first NetUtils.getHost call in a test
        // already sees the service address.
        setServiceAddress(service.getAddress());
        MyApplication.getRequestQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            @Override
            public void onRequestEvent(Request<?> request, int event) {
                // Queued increments and finished decrements, so the count reaches zero only once
                // every queued request has finished, whatever the outcome.
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    inFlight.incrementAndGet();
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    inFlight.decrementAndGet();
                }
            }
        });
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void setServiceAddress(String address) {
        // Writes the same file and key that NetUtils.getHost reads through SharedPreferenceUtil.
        // The synchronous commit means the next request sees the new address.
        context().getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit()
                .putString("SERVICE_ADDRESS", address).commit();
    }

    /** Runs the main looper until no request is in flight (responses are delivered there). */
    protected void awaitRequests() {
        // After 15 seconds it gives up with an AssertionError stating how many requests remain.
        long end = System.currentTimeMillis() + 15000;
        do {
            // Idling first delivers any responses already posted. The counter is checked after
            // idling, so follow-up requests queued by those callbacks are waited for as well.
            shadowOf(Looper.getMainLooper()).idle();
            if (inFlight.get() == 0) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("requests still in flight: " + inFlight.get());
    }

    /** Logged out, fills the form of a new launcher screen and taps the log-in button. */
    protected void login(String name, String password) {
        // Clearing AUTO_LOGIN first keeps LoginActivity on its form instead of moving straight on
        // to MainActivity, as autoLoginGoesStraightToMainActivity shows.
        SharedPreferenceUtil.newInstance(context()).saveBoolean("AUTO_LOGIN", false);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edittext_username)).setText(name);
        ((EditText) activity.findViewById(R.id.edittext_password)).setText(password);
        // When validation fails the click may send no request, and awaitRequests then returns on
        // its first pass.
        activity.findViewById(R.id.loginBtn).performClick();
        awaitRequests();
    }

    protected static Intent nextStarted() {
        return shadowOf((Application) context()).getNextStartedActivity();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
