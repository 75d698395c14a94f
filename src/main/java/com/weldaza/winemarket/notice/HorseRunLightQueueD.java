/*
 * Buffers HorseRunLightBean notices first-in-first-out in static fields private to this class.
 * pushNotice adds at the tail and pollNotice takes from the head. Both methods hold one
 * ReentrantLock, since pushLock refers to the same lock as pollLock.
 */
package com.weldaza.winemarket.notice;

import com.weldaza.winemarket.bean.HorseRunLightBean;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HorseRunLightQueueD {
    private static final Lock pollLock = new ReentrantLock();
    private static final Lock pushLock = pollLock;
    private static final LinkedList<HorseRunLightBean> noticeQueue = new LinkedList<>();
    /**
     * Initialized to false; the poll and push methods never read or set it.
     */
    public static boolean ready = false;

    public static HorseRunLightBean pollNotice() {
        // Gives null for an empty queue and after a caught removal error, so null alone does not
        // say which happened.
        pollLock.lock();
        try {
            if (noticeQueue.isEmpty()) {
                return null;
            }
            return noticeQueue.removeFirst();
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("公告队列删除：" + e.getMessage()));
            e.printStackTrace();
            return null;
        } finally {
            pollLock.unlock();
        }
    }

    public static void pushNotice(HorseRunLightBean data) {
        pushLock.lock();
        try {
            // With ten notices already queued, the oldest is discarded before appending, keeping
            // the size at ten.
            if (noticeQueue.size() >= 10) {
                noticeQueue.removeFirst();
            }
            noticeQueue.addLast(data);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("公告队列添加：" + e.getMessage()));
            e.printStackTrace();
        } finally {
            pushLock.unlock();
        }
    }
}
