/*
 * Checks that the launcher, with no stored session, starts the login screen.
 */
package com.jalterel.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.jalterel.main.activity.LaunchActivity;
import com.jalterel.main.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher routes by the stored session. */
public class StartTest extends AppTest {

    @Test
    public void withoutSessionTheLauncherOpensLogin() {
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The launcher fires its intent during setup, so the next started activity can be read at
        // once, without waiting.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
