package com.altafen;

import android.os.Looper;
import android.view.View;

import com.altafen.app.wxapi.MD5;
import com.altafen.base.DemoApplication;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.utils.Address;
import com.altafen.utils.ClickUtil;
import com.altafen.utils.ISharedPreferences;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once per JVM, points the app at it, and waits on the main looper for answers. */
public final class TestBackend {

    private static final String SERVER = "altafen.backend.server";

    /** Call before anything loads Address; each Robolectric sandbox reuses the server another one started. */
    public static synchronized void start() throws Exception {
        // Robolectric turns its clock back for each test while statics live on: a tap must not look like a second,
        // too-fast tap of the previous test's
        java.lang.reflect.Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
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
        return (String) server.getClass().getMethod("smsCode", String.class).invoke(server, mobile);
    }

    /** The answer of /app/login for this account and password (sent as MD5, as LoginActivity sends it). */
    public static String login(String account, String password) throws IOException {
        FormBody body = new FormBody.Builder().add("account", account).add("userPassword", MD5.getMD5(password)).build();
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
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A tap as a user makes it: apart from the last by more than the screens' 1 s fast-tap window, then the looper runs. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
