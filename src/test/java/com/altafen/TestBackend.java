package com.altafen;

import android.os.Looper;
import android.view.View;

import com.altafen.app.wxapi.MD5;
import com.altafen.base.DemoApplication;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.fragment.FragmentController;
import com.altafen.utils.Address;
import com.altafen.utils.ClickUtil;
import com.altafen.utils.ISharedPreferences;
import com.google.gson.Gson;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once per JVM, points the app at it, and waits on the main looper for answers. */
public final class TestBackend {

    /**
     * Key in the JVM-wide system properties, so sandboxes with their own class loaders find the
     * same server.
     */
    private static final String SERVER = "altafen.backend.server";

    /** Call before anything loads Address; each Robolectric sandbox reuses the server another one started. */
    public static synchronized void start() throws Exception {
        // Robolectric turns its clock back for each test while statics live on: a tap must not look like a second,
        // too-fast tap of the previous test's
        java.lang.reflect.Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Half of MIN_VALUE, so that now minus it stays positive. A full MIN_VALUE would wrap to a
        // negative gap.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        online();
        FragmentController.onDestroy(); // the tabs' controller is shared: an earlier test's main screen may still hold it
        // altafen.host also marks that a server runs; only the first call starts one, and images
        // come from the same address.
        if (System.getProperty("altafen.host") == null) {
            BackendServer server = new BackendServer(new File("stubs/backend"));
            System.setProperty("altafen.host", server.address());
            System.setProperty("altafen.imageNet", server.address());
            System.getProperties().put(SERVER, server);
        }
    }

    /** The SMS code the server issued for this mobile (the server may come from another sandbox's class loader). */
    public static String smsCode(String mobile) throws Exception {
        Object server = System.getProperties().get(SERVER);
        // Called by reflection because the stored server's class may come from another class
        // loader, where a cast would fail.
        return (String) server.getClass().getMethod("smsCode", String.class).invoke(server, mobile);
    }

    /** The answer of /app/login for this account and password (sent as MD5, as LoginActivity sends it). */
    public static String login(String account, String password) throws IOException {
        FormBody body = new FormBody.Builder().add("account", account).add("userPassword", MD5.getMD5(password)).build();
        // string() reads the whole answer and closes the body.
        return new OkHttpClient().newCall(new Request.Builder().url(Address.LOGOIN).post(body).build())
                .execute().body().string();
    }

    /** Logs in and keeps the session in the prefs under LoginActivity's keys, as a logged-in user has it. */
    public static void logIn(String account, String password) throws IOException {
        EntityPublic entity = new Gson().fromJson(login(account, password), PublicEntity.class).getEntity();
        ISharedPreferences prefs = DemoApplication.getInstance().iSharedPreferences;
        prefs.putInt("userId", entity.getId());
        prefs.putString("token", entity.getUser().getToken());
        prefs.putString("realname", entity.getUser().getRealname());
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Real time bounds the wait because the answers come on network threads, not from the
        // looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets those threads deliver before the next idle.
            Thread.sleep(10);
        }
    }

    /** A tap as a user makes it: apart from the last by more than the screens' 1 s fast-tap window, then the looper runs. */
    public static void tap(View view) {
        // Moving the looper 2 s on puts this tap past the 1 s window after the previous one.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From now on every call of the app fails as with no network; online() (start() too) puts the backend back. */
    public static void offline() throws Exception {
        client(new OkHttpClient.Builder().addInterceptor(chain -> {
            // Throwing an IOException ends each call in onError, as a dropped connection does.
            throw new IOException("no network");
        }).build());
    }

    /** From now on every call of the app gets this answer, e.g. a refusal {"success":false,"message":"..."}. */
    public static void answering(String json) throws Exception {
        answering(request -> json);
    }

    /** From now on every call of the app gets the answer this makes of its request. */
    public static void answering(Function<Request, String> answer) throws Exception {
        // Every answer is built here with status 200, so no request leaves the JVM.
        client(new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), answer.apply(chain.request()))).build()).build());
    }

    public static void online() throws Exception {
        client(null);
    }

    private static void client(OkHttpClient client) throws Exception {
        // Reflection on the library's private static field; renaming it there breaks every call
        // that switches clients.
        java.lang.reflect.Field field = OkHttpUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        field.set(null, client);
    }

    /**
     * Scrolls the refresh layout's list to its end and pulls up (-1), or pulls down at its top (1); waits out the screens'
     * 2 s delay (and a frame), then for the answers.
     */
    public static void pull(View layout, int direction) throws InterruptedException {
        ((ViewGroup) layout).getChildAt(0).scrollBy(0, direction < 0 ? 100000 : -100000);
        // One timestamp serves as down and event time for all three events.
        long t = SystemClock.uptimeMillis();
        // Down at 300 moving to 100 pulls up, and 100 to 300 pulls down; each is 200 px.
        int from = direction < 0 ? 300 : 100;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, 400 - from}, {MotionEvent.ACTION_UP, 400 - from}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
        // 3 s covers the screens' 2 s postDelayed, with room for a frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        answered();
    }

    /** Runs the main looper until the app's calls have all been answered and their answers handled. */
    public static void answered() throws InterruptedException {
        idleUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Answers are posted back to the main looper, so no running calls is not enough; this idle
        // handles them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
