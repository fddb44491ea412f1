/*
 * Wraps the Facebook SDK behind static methods for login, friend listing, invites, link sharing,
 * lifecycle hooks and saving the user's avatar to app storage. init records the activity, restores
 * five cached friend names from preferences and calls initData, which builds the SDK callbacks,
 * trackers and share dialog once and then sets the initialized flag. Most other methods return
 * early until that flag is set. Results reach the game through the single static listener, called
 * from SDK callbacks or from the icon-saving thread. An onAppResume call made before
 * initialization is remembered and replayed at the end of initData.
 */
package com.app.facebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.common.config.Config;
import com.common.util.Utils;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.cocos2dx.lib.R;
import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookHelper {
    /**
     * Set by init and used for context, UI-thread posting, file paths and dialogs, so init must
     * run before any method that reads it.
     */
    public static Activity activity = null;
    private static String prefsFileName = "Cocos2dxPrefsFiles";
    /**
     * Preference key for the saved friend-name array; getUserName also reads its cached name
     * through Utils.getValue with this same key.
     */
    private static String friendNameListKey = "UserFrindNameList";

    /**
     * May stay null; every call site checks it first. onUserIconSaved is invoked on a background
     * thread, not the UI thread.
     */
    public static FacebookCallbacks listener = null;
    public static CallbackManager callbackManager = null;
    public static AccessTokenTracker accessTokenTracker = null;
    public static ProfileTracker profileTracker = null;

    /**
     * Set when onAppResume arrives before initData has run, so initData can replay the resume once
     * setup is done.
     */
    private static boolean resumeDeferred = false;
    private static boolean initialized = false;
    public static AppEventsLogger appEventsLogger = null;

    /**
     * May be called again; later calls refresh the activity and friend names, but initData then
     * returns false without rebuilding anything.
     */
    public static void init(Activity activity) {
        Utils.log("facebook", "init");
        FacebookHelper.activity = activity;
        String[] loadedData = Utils.loadStringArray(FacebookHelper.activity, FacebookHelper.prefsFileName, FacebookHelper.friendNameListKey);
        for (int i = 0; i < friendNames.length; i++) {
            // Slots past the end of the saved array, or saved as empty, get "???"; e.g. saved
            // ["Ann", ""] gives Ann, ???, ???, ???, ???.
            if (i < loadedData.length && !loadedData[i].equals("")) {
                // exist data
                friendNames[i] = loadedData[i];
            } else {
                // no data exist
                friendNames[i] = "???";
            }
            Utils.log("facebook", "mUserFrindNameListKey:" + friendNames[i]);
        }
        FacebookHelper.initData();
    }

    /**
     * Returns false if setup already ran, true after the first full setup.
     */
    public static boolean initData() {
        if (initialized) {
            return false;
        }
        Utils.log("facebook", "Facebook:initData");
        FacebookSdk.a(FacebookHelper.activity.getApplicationContext(), Config.facebookRequestCodeOffset);
        // The flag is set right after the SDK call and before the callbacks exist, so a second
        // call skips setup even if a later step here throws.
        initialized = true;

        appEventsLogger = AppEventsLogger.c(FacebookHelper.activity);

        callbackManager = CallbackManager.Factory.create();
        // Only success reaches the listener; cancel and error are just logged, so the game gets no
        // signal for them.
        LoginManager.a().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Utils.log("facebook", "onSuccess:" + loginResult.toString());
                if (FacebookHelper.listener != null) {
                    FacebookHelper.listener.onLoginSuccess();
                }
            }

            @Override
            public void onCancel() {
                Utils.log("facebook", "onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("facebook", "onError:" + exception.getMessage());
            }
        });

        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken newAccessToken) {
                Utils.log("facebook", "onCurrentAccessTokenChanged");
            }
        };
        // Assigned only here, so this field holds the token as it was at setup and does not follow
        // later changes.
        currentAccessToken = AccessToken.a();

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                Utils.log("facebook", "onCurrentProfileChanged");

                if (FacebookHelper.listener != null) {
                    FacebookHelper.listener.onProfileChanged();
                }
                // app获取facebook用户的头像
                if (currentProfile != null && avatarWidth > 0 && avatarHeight > 0) {
                    updateUserAvatar();
                }
            }
        };

        shareDialog = new ShareDialog(FacebookHelper.activity);
        // Registered on the same callbackManager as login, so onActivityResult delivers share
        // results as well.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onCancel() {
                Utils.log("facebook", "ShareCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Utils.log("facebook", "ShareError");
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                if (FacebookHelper.listener != null) {
                    FacebookHelper.listener.onShareSuccess();
                }
                Utils.log("facebook", "ShareSuccess:" + result.toString());
            }
        });
        // Replays a resume that came in before setup, through the normal path now that initialized
        // is true.
        if (resumeDeferred) {
            FacebookHelper.onAppResume();
        }
        return true;
    }

    /**
     * Works without initialization; it sets the shared Utils debug flag and hands the same flag to
     * the SDK.
     */
    public static void setDebugMode(boolean isDebug) {
        Utils.debug = isDebug;
        FacebookSdk.a(isDebug);

    }

    public static void logIn() {
        if (!initialized) {
            return;
        }
        Utils.log("facebook", "logIn");
        // The login call runs on the UI thread with the public_profile and user_friends
        // permissions; its outcome comes back through the login callback once onActivityResult is
        // forwarded.
        FacebookHelper.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.a().a(FacebookHelper.activity,
                        Arrays.asList("public_profile", "user_friends"));
            }
        });
    }

    public static void logOut() {
        if (!initialized) {
            return;
        }
        Utils.log("facebook", "logOut");
        LoginManager.a().b();
    }

    public static boolean isLoggedIn() {
        if (!initialized) {
            return false;
        }
        // True when AccessToken.a() returns a non-null value; false before initialization.
        return AccessToken.a() != null;
    }

    public static AccessToken currentAccessToken = null;

    /**
     * Both must be above zero for a profile change to trigger updateUserAvatar; they are also the
     * requested picture size.
     */
    public static int avatarWidth = 0;
    public static int avatarHeight = 0;

    /**
     * Icon files are named this prefix plus the user id plus ".jpg" inside facebookUserIcon, and
     * getUserIconFileName and saveUserIcon must build that name the same way.
     */
    public static String iconFilePrefix = "IgnoreConfusion";
    /**
     * An empty value means not loaded yet, so the lookup repeats on each call while the stored
     * value stays empty.
     */
    public static String cachedUserName = "";

    /**
     * Fixed five slots; init and requestFriends go by its length.
     */
    public static String[] friendNames = new String[5];
    /**
     * Created in initData; shareLink uses it only after that.
     */
    public static ShareDialog shareDialog = null;

    public static String getUserName() {
        if (cachedUserName.equals("")) {
            cachedUserName = Utils.getValue(FacebookHelper.friendNameListKey);
        }
        return cachedUserName;
    }

    public static String getUserIconDir() {
        // The same folder that saveUserIcon creates and writes into.
        return activity.getFilesDir() + "/facebookUserIcon";
    }

    /**
     * Returns the bare file name, not the full path, and only when that file exists; e.g. user id
     * 42 gives IgnoreConfusion42.jpg. Returns null before initialization or when no icon is saved.
     */
    public static String getUserIconFileName() {
        if (!initialized) {
            return null;
        }
        String userId = getUserId();
        String filename = iconFilePrefix + userId + ".jpg";
        String fullPath = activity.getFilesDir() + "/facebookUserIcon/" + filename;
        File f = new File(fullPath);
        if (f.exists()) {
            return filename;
        } else {
            return null;
        }
    }

    public static String getUserId() {
        if (!initialized) {
            return null;
        }
        // Null before initialization or when Profile.a() returns no profile.
        Profile profile = Profile.a();
        if (profile != null) {
            return profile.c();
        }
        return null;
    }

    public static void requestFriends() {
        if (!initialized) {
            return;
        }
        Utils.log("facebook", "sendRequestUserFriends");
        Profile profile = Profile.a();
        // Without a profile the id stays empty and the request path becomes "//friends".
        String userId = "";
        if (profile != null) {
            userId = profile.c();
        }
        final String userId_ = userId;
        FacebookHelper.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GraphRequest request = new GraphRequest(
                        AccessToken.a(),
                        "/" + userId_ + "/friends",
                        null,
                        HttpMethod.GET,
                        new GraphRequest.Callback() {
                            public void onCompleted(GraphResponse response) {
                                // A null response is dropped with no callback to the listener.
                                if (response != null) {
                                    try {
                                        Utils.log("facebook", "friends:" + response.toString());
                                        JSONObject obj = response.b();
                                        // The response must hold summary.total_count and a data
                                        // array. A missing field throws into the catch below,
                                        // which only logs, so the listener is not called.
                                        JSONObject summaryObj = obj.getJSONObject("summary");
                                        int total_count = summaryObj.getInt("total_count");
                                        JSONArray dataArray = obj.getJSONArray("data");
                                        int friendCount = dataArray.length();
                                        int maxCount = friendNames.length;
                                        // only the first few names are kept
                                        int loadCount = friendCount;
                                        // Caps the copy at the five slots; 8 friends fill slots 0
                                        // to 4, while 2 friends replace slots 0 and 1 and leave
                                        // slots 2 to 4 with their earlier or "???" values.
                                        if (loadCount > maxCount) {
                                            loadCount = maxCount;
                                        }
                                        for (int i = 0; i < loadCount; i++) {
                                            JSONObject friendObj = dataArray.getJSONObject(i);
                                            String friendName = friendObj.getString("name");
                                            friendNames[i] = friendName;
                                        }
                                        // Saves all five slots, including the untouched ones, so
                                        // the next init restores exactly this array.
                                        Utils.saveStringArray(
                                                FacebookHelper.activity,
                                                FacebookHelper.prefsFileName,
                                                FacebookHelper.friendNameListKey,
                                                friendNames);
                                        if (FacebookHelper.listener != null) {
                                            // Passes the full length of the data array, not the
                                            // capped count; with 8 friends it reports 8 while only
                                            // 5 names are kept.
                                            FacebookHelper.listener.onFriendsLoaded(total_count, friendCount);
                                        }
                                    } catch (Exception e) {
                                        Utils.log("facebook", "friends:error");
                                    }
                                }
                            }
                        });
                // Runs inside the UI-thread Runnable; the response comes back through the callback
                // above.
                request.j();
            }
        });
    }

    public static void inviteFriends() {
        if (!initialized) {
            return;
        }

        // The invite link comes from the app's softs string resource, and no preview image is
        // sent.
        String appLinkUrl = activity.getString(R.string.softs);
        String previewImageUrl = null;
        sendAppInvite(appLinkUrl, previewImageUrl);
    }

    private static void sendAppInvite(final String appLinkUrl, final String previewImageUrl) {
        // The dialog is shown only when AppInviteDialog.e() returns true; otherwise the call does
        // nothing and nobody is told.
        if (AppInviteDialog.e()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppInviteContent content =
                            new AppInviteContent.Builder()
                                    .a(appLinkUrl)
                                    .b(previewImageUrl)
                                    .a();
                    AppInviteDialog.show(FacebookHelper.activity, content);
                }
            });
        }
    }

    public static void shareLink() {
        if (!initialized) {
            return;
        }

        // When the dialog cannot show link content nothing happens; on success the shareDialog
        // callback from initData calls onShareSuccess.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .a(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
                            .a();
                    shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
                }
            });
        }
    }

    public static void onAppPause() {
        if (!initialized) {
            return;
        }
        Utils.log("facebook", "onPause");
        AppEventsLogger.b(FacebookHelper.activity);
    }

    public static void onAppResume() {
        if (!initialized) {
            // Remembers the resume instead of dropping it; initData reads this flag at its end.
            resumeDeferred = true;
            return;
        }
        Utils.log("facebook", "onPause");
        AppEventsLogger.a(FacebookHelper.activity);
    }

    public static void onAppDestroy() {
        if (!initialized) {
            return;
        }
        Utils.log("facebook", "onDestroy");
        // Both trackers exist once initialized is true, since initData creates them.
        accessTokenTracker.b();
        profileTracker.b();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!initialized) {
            return;
        }
        Utils.log("facebook", "onActivityResult");
        // The host activity must forward its results here, or the login and share callbacks never
        // fire; results are ignored before initialization.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void updateUserAvatar() {
        if (!initialized) {
            return;
        }

        Profile profile = Profile.a();
        if (profile != null) {
            final String userId = profile.c();
            final Uri imageUri = profile.getProfilePictureUri(avatarWidth, avatarHeight);
            // The ".jpg" extension is added in saveUserIcon, giving the name getUserIconFileName
            // looks for.
            final String filename = iconFilePrefix + userId;
            saveUserIcon(activity, imageUri, filename);
        }
    }

    private static void saveUserIcon(final Activity activity, final Uri imageUri, final String filename) {
        if (!initialized) {
            return;
        }
        // Loading and writing the icon run on a new thread, so the caller returns at once and the
        // listener is called from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bmp = Utils.loadBitmap(activity, imageUri);
                    // Only a non-null bitmap with a positive size is written; otherwise the call
                    // ends silently with no callback.
                    if (bmp != null && Utils.getBitmapSize(bmp) > 0) {
                        File path = new File(activity.getFilesDir(), "facebookUserIcon");
                        if (!path.exists()) {
                            // One level only; the app files directory already exists, so mkdir is
                            // enough.
                            path.mkdir();
                        }
                        String iconName = filename + ".jpg";
                        File iconFile = new File(path, iconName);

                        FileOutputStream out = new FileOutputStream(iconFile);
                        // Writes JPEG at quality 100 and replaces any earlier icon for the same
                        // user.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                        if (listener != null) {
                            listener.onUserIconSaved();
                        }
                    }
                } catch (Exception e) {
                    // Load or write failures are only printed, and onUserIconSaved is not called.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
