package com.jalterel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.jalterel.main.activity.BaseActivity;
import com.jalterel.main.activity.LoginActivity;
import com.jalterel.main.activity.MainActivity;

import gateway.GatewayServer;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.small.elephant.R;

/** Starts the gateway replacement for each test and drives screens as their user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected GatewayServer gateway;

    /** Screens of earlier tests stay subscribed to the event bus, so each test starts with a fresh bus. */
    @Before
    public void startGateway() throws ReflectiveOperationException {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        gateway = GatewayServer.start();
        System.setProperty("gateway.url", gateway.url());
    }

    /** Stops this test's windows, as a device does when screens stop, so that late posts of the app's threads lay out no screen in the next test. */
    @After
    public void stopGateway() {
        WindowManagerGlobal.getInstance().setStoppedState(null, true);
        shadowOf(Looper.getMainLooper()).idle();
        gateway.stop();
    }

    /** Runs the main looper until the condition holds: the gateway answers on OkHttp's threads. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for this toast text. */
    public static void awaitToast(final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the activity starts another one, and brings that one up. */
    public static <T extends Activity> T awaitStarted(final Activity from, Class<T> cls) {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void type(View root, int id, String text) {
        TextView view = root.findViewById(id);
        assertNotNull(view);
        view.setText(text);
    }

    /** Clicks, once the screen's loading is over, as its user does (the app ignores clicks while it loads). */
    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        Context context = view.getContext();
        while (!(context instanceof BaseActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof BaseActivity) {
            final BaseActivity screen = (BaseActivity) context;
            await(() -> !screen.isClicksLocked());
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A station that has passed every gate, logged in from the login screen; returns the main screen. */
    protected MainActivity loginAs(String phone, String kind) {
        gateway.addStation(phone, "secret1", kind);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(root(login), R.id.activity_login_username_et, phone);
        type(root(login), R.id.activity_login_userpwd_et, "secret1");
        click(root(login), R.id.activity_login_login_btn);
        return awaitStarted(login, MainActivity.class);
    }
}
