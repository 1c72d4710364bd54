/*
 * Service that posts one playback-progress record to Address.COURSE_PLAYTIME each time it is
 * started. Each start needs an intent carrying courseId, kpointId, breakpoint and time. From
 * onCreate until onDestroy it holds a partial wake lock, so the CPU keeps running while requests
 * are in flight. On Android O and later it runs in the foreground with an empty notification on a
 * low-importance channel. The request runs asynchronously through OkHttpUtils: a success is only
 * logged and errors are ignored.
 */
package com.altafen.course.video;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.altafen.app.R;
import com.altafen.base.DemoApplication;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.SignUtil;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 提交课程播放进度的服务
 */
public class CourseProgressService extends Service {

    private PowerManager.WakeLock wakeLock = null;
    public static final String CHANNEL_ID_STRING = "service_01";

    @Override
    public void onCreate() {
        super.onCreate();
        acquireWakeLock();

        NotificationManager notificationManager = (NotificationManager) DemoApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
        // On API 26 and later the channel must exist before a notification that names its ID can
        // be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_STRING, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID_STRING).build();
            // startForeground needs a non-zero notification ID; 1 is used.
            startForeground(1, notification);
        }

    }


    /**
     * Every start sends its own request, so several quick starts send several independent posts.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        //系统重启服务时 intent 为空，没有要提交的进度
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String courseId = intent.getStringExtra("courseId");
        String kpointId = intent.getStringExtra("kpointId");
        String breakpoint = intent.getStringExtra("breakpoint");
        // A missing time extra is sent as "0".
        int time = intent.getIntExtra("time", 0);
        Map<String, String> playMap = new HashMap<String, String>();
        // addSign receives the map while it is still empty, and the course fields are then put
        // into the map it returns.
        playMap= SignUtil.getInstance().addSign(playMap);//计算签名
        playMap.put("courseId",courseId);
        playMap.put("kpointId",kpointId);
        playMap.put("breakpoint",breakpoint);
        playMap.put("time",String.valueOf(time));
        ILog.i(Address.COURSE_PLAYTIME+"?"+playMap+"--------------- 课程进度");
        // The call returns at once, and the response arrives on a callback after onStartCommand
        // has already returned.
        OkHttpUtils.post().params(playMap).url(Address.COURSE_PLAYTIME).build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity response, int id) {
                // Any exception while reading the response, including a null response, is
                // swallowed, so a bad reply never crashes the service.
                try{
                    if (response.isSuccess()){
                        Logger.d("上传成功");
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
    }

    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // A partial lock keeps only the CPU on. The class's canonical name serves as the lock
            // tag.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works when started.
        return null;
    }

    // 取消电源锁
    private void releaseWakeLock() {
        // The isHeld check avoids releasing a lock that is not held, which would throw. Clearing
        // the field lets a later acquire create a fresh lock.
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

}
