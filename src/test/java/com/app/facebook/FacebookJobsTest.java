/*
 * Tests FacebookHelper's login, logout, friends, avatar, invite and user-data paths against a
 * local HTTP server that plays the Graph API. The facebook.graph.url system property points the
 * Graph base URL at that server. The server starts once and keeps serving across tests. Each setUp
 * starts a fresh AppActivity, logs out, and clears the recorded requests and native calls. Logins
 * replay the login screen's result with the token "token-" plus the user id, then wait for the
 * avatar save that follows.
 */
package com.app.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.app.AppActivity;
import com.app.GameNatives;
import com.app.R;
import com.sdk.platform.PlatformHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.utils.lib.NativeUtils;

@RunWith(RobolectricTestRunner.class)
public class FacebookJobsTest {
    /** The Graph API on this machine: a body for each path; any /{id}/picture is a 64x64 picture. */
    private static HttpServer graph;
    /**
     * Bodies are keyed by request path, and tests put them in before triggering a request. The map
     * is concurrent because the server thread reads it.
     */
    private static final Map<String, byte[]> bodies = new ConcurrentHashMap<String, byte[]>();
    /**
     * Holds the path and query of every request, in arrival order.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<String>();

    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server is static, so this check starts only one server for all the tests in the
        // class.
        if (graph == null) {
            // Port 0 lets the system pick a free port, which is read back below to build the URL.
            graph = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            graph.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                requests.add(exchange.getRequestURI().toString());
                byte[] body = path.endsWith("/picture") ? picture() : bodies.get(path);
                // Unknown paths get a 404. A length of -1 sends no response body.
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            });
            graph.start();
            System.setProperty("facebook.graph.url", "http://127.0.0.1:" + graph.getAddress().getPort());
        }
        activity = Robolectric.setupActivity(AppActivity.class);
        // Logging out first means every test starts without a session, whatever the previous test
        // left behind.
        NativeUtils.FacebookLogout();
        requests.clear();
        GameNatives.calls.clear();
    }

    @Test
    public void loginReachesTheGame() throws Exception {
        assertFalse(NativeUtils.IsFacebookLogin());
        logIn("42");
        assertTrue(GameNatives.calls.contains("nativeOnLoginSuccess"));
        assertTrue(NativeUtils.IsFacebookLogin());
    }

    @Test
    public void loginCancelAndErrorReachNoNativeCall() {
        NativeUtils.FaceBookLogIn();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Both a cancel and an OK result carrying an error count as failed logins.
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        assertEquals(0, GameNatives.calls.size());
        assertFalse(NativeUtils.IsFacebookLogin());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        logIn("42");
        NativeUtils.FacebookLogout();
        assertFalse(NativeUtils.IsFacebookLogin());
        assertNull(FacebookHelper.getUserId());
    }

    @Test
    public void friendsAreLoadedSavedAndRestored() throws Exception {
        // A total of 120 but only seven names, so the summary count and the loaded count reach the
        // game as separate numbers.
        bodies.put("/42/friends", friends(120, "A", "B", "C", "D", "E", "F", "G"));
        logIn("42");
        NativeUtils.SendRequestUserFriends();
        GameNatives.await("nativeOnUserFriendNumCallback(120,7)");
        // The friends request carries the token from the login, token-42, as a query parameter.
        assertTrue(requests.contains("/42/friends?access_token=token-42"));
        // Only the first five names are kept.
        assertEquals("A,B,C,D,E", NativeUtils.GetUserFriendNameListStr());

        // Changing the first entry and then calling init again shows that init restores the names
        // from storage instead of keeping the array as it was.
        FacebookHelper.friendNames[0] = "?";
        PlatformHelper.init(activity);
        assertEquals("A,B,C,D,E", NativeUtils.GetUserFriendNameListStr());
    }

    @Test
    public void fewerFriendsKeepTheRestAndNoSummaryCallsNoHook() throws Exception {
        bodies.put("/2/friends", friends(2, "A", "B"));
        logIn("2");
        NativeUtils.SendRequestUserFriends();
        GameNatives.await("nativeOnUserFriendNumCallback(2,2)");
        // With two friends, the last three slots keep their placeholders.
        assertEquals("A,B,???,???,???", NativeUtils.GetUserFriendNameListStr());

        // A response without a summary is handled, but it must produce no friend-count call.
        bodies.put("/2/friends", "{\"data\":[{\"name\":\"Z\"}]}".getBytes());
        GameNatives.calls.clear();
        NativeUtils.SendRequestUserFriends();
        long end = System.currentTimeMillis() + 10000;
        // Waits until the response has queued work on the main looper, then runs it, so the empty
        // calls list is checked only after the response was handled.
        while (shadowOf(activity.getMainLooper()).isIdle()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(0, GameNatives.calls.size());
    }

    @Test
    public void avatarIsFetchedAndSaved() throws Exception {
        assertNull(NativeUtils.GetUserIconName());
        logIn("42");
        // The picture request asks for 128x128, the size that PlatformHelper.init sets.
        assertTrue(requests.contains("/42/picture?width=128&height=128"));
        // The file name is built from the user id, so 42 gives IgnoreConfusion42.jpg.
        assertEquals("IgnoreConfusion42.jpg", NativeUtils.GetUserIconName());
        String dir = NativeUtils.GetUserIconPath();
        assertEquals(new File(activity.getFilesDir(), "facebookUserIcon").getPath(), dir);
        Bitmap icon = BitmapFactory.decodeFile(dir + "/IgnoreConfusion42.jpg");
        // The picture is saved as served, 64 wide, even though 128 was requested.
        assertEquals(64, icon.getWidth());
    }

    @Test
    public void inviteCarriesTheAppLink() {
        NativeUtils.ShowInviteFriends();
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.APP_INVITE", invite.getAction());
        // The app link comes from the softs string resource.
        assertEquals(activity.getString(R.string.softs), invite.getStringExtra("app_link_url"));
    }

    @Test
    public void userIdAndName() throws Exception {
        // commit writes synchronously, so getUserName reads the value from the UserFrindNameList
        // key at once.
        activity.getSharedPreferences("Cocos2dxPrefsFiles", 0).edit().putString("UserFrindNameList", "Ann").commit();
        assertEquals("Ann", FacebookHelper.getUserName());
        logIn("42");
        assertEquals("42", FacebookHelper.getUserId());
    }

    /** Plays the login screen for the user, then waits for the avatar fetch that the new profile starts. */
    private void logIn(String userId) throws InterruptedException {
        NativeUtils.FaceBookLogIn();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.LOGIN", login.getAction());
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "token-" + userId).putExtra("user_id", userId));
        GameNatives.await("nativeOnUserIconChange");
    }

    private static byte[] friends(int total, String... names) {
        StringBuilder data = new StringBuilder();
        for (String name : names) {
            data.append(data.length() == 0 ? "" : ",").append("{\"name\":\"").append(name).append("\"}");
        }
        // For example, friends(2, "A", "B") gives
        // {"data":[{"name":"A"},{"name":"B"}],"summary":{"total_count":2}}.
        return ("{\"data\":[" + data + "],\"summary\":{\"total_count\":" + total + "}}").getBytes();
    }

    private static byte[] picture() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }
}
