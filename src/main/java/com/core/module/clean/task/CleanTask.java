package com.core.module.clean.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.c.social.facebook.ActivityHolder;
import com.core.module.clean.config.CleanConfig;
import com.core.social.clean.CleanResult;
import com.sdk.social.clean.CleanResultState;

import java.util.List;

/**
 * Stops the other apps' background processes on this device in the background and tells the
 * notifier, on the main thread, how much memory came free.
 */
public class CleanTask extends Thread {

    private final int mode;
    private CleanNotifier notifier;

    public CleanTask(int mode) {
        this.mode = mode;
    }

    public void setNotifier(CleanNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        CleanResult result = clean(ActivityHolder.getInstance().getContext().getApplicationContext());
        new Handler(Looper.getMainLooper()).post(new NotifyRunnable(this, result));
    }

    private CleanResult clean(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (mode != CleanConfig.CLEAN_MODE || processes == null) {
            return new CleanResult(CleanResultState.NOT_SUPPORTED, 0, 0);
        }
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(before);
        int killed = 0;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only other apps' processes that the user does not see or hear are stopped.
            if (process.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
                    || process.processName.startsWith(context.getPackageName())) {
                continue;
            }
            for (String packageName : process.pkgList == null ? new String[] {process.processName} : process.pkgList) {
                am.killBackgroundProcesses(packageName);
                killed++;
            }
        }
        if (killed == 0) {
            return new CleanResult(CleanResultState.NOTHING_TO_CLEAN, 0, 0);
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(after);
        long freed = after.availMem - before.availMem;
        long used = before.totalMem - before.availMem;
        if (freed <= 0 || used <= 0) {
            return new CleanResult(CleanResultState.ALREADY_BEST, 0, 0);
        }
        return new CleanResult(CleanResultState.SUCCESS, freed, (int) Math.max(1, Math.min(100, freed * 100 / used)));
    }

    static class NotifyRunnable implements Runnable {
        final CleanTask owner;
        private final CleanResult result;

        NotifyRunnable(CleanTask owner, CleanResult result) {
            this.owner = owner;
            this.result = result;
        }

        @Override
        public void run() {
            if (owner.notifier != null) {
                owner.notifier.finishClean(result);
            }
        }
    }
}
