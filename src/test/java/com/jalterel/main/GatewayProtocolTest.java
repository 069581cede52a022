/*
 * Checks two login cases against the gateway replacement. In the first, a long password mixing
 * characters Gson escapes with Chinese text logs in, and the station's phone is stored. In the
 * second, a wrong password brings up the gateway's refusal toast, starts no activity and leaves
 * the stored phone empty.
 */
package com.jalterel.main;

import com.jalterel.main.activity.LoginActivity;
import com.jalterel.main.activity.MainActivity;
import com.jalterel.main.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.small.elephant.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The protocol's rules, as RequestBuilder and HttpManager speak it to the gateway replacement. */
public class GatewayProtocolTest extends AppTest {

    /** A long password with the characters Gson escapes and Chinese text arrives whole, over line-broken Base64. */
    @Test
    public void aRequestArrivesAsRequestBuilderEncodesIt() {
        String password = "密码=<a&b>'" + "0123456789abcdefghij0123456789abcdefghij0123456789";
        // The station is registered with exactly this password, so the login only succeeds if
        // every character survives encoding on the way to the gateway.
        gateway.addStation("13900000001", password, "2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(root(login), R.id.activity_login_username_et, "13900000001");
        type(root(login), R.id.activity_login_userpwd_et, password);
        click(root(login), R.id.activity_login_login_btn);
        awaitStarted(login, MainActivity.class);
        // Reading the phone back from preferences shows the app saved the session after the
        // gateway accepted the login.
        assertEquals("13900000001", PreferenceHelper.getInstance().getString("phone"));
    }

    @Test
    public void aRefusedLoginShowsTheGatewaysMessageAndStoresNoSession() {
        gateway.addStation("13900000002", "secret1", "2");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(root(login), R.id.activity_login_username_et, "13900000002");
        type(root(login), R.id.activity_login_userpwd_et, "wrong1");
        click(root(login), R.id.activity_login_login_btn);
        awaitToast("账号或密码错误");
        // No activity was started, so the screen stays on login after the refusal.
        assertNull(shadowOf(login).getNextStartedActivity());
        // The phone preference still reads as empty, so the refused login wrote nothing.
        assertEquals("", PreferenceHelper.getInstance().getString("phone"));
    }
}
