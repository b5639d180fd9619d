/*
 * Runs a single 60-second countdown on one shared Timer. schedule cancels the current task and
 * starts a new one right away with a 1000 ms period. The task sends its count, from 60 down to 0,
 * to the given Handler as the message's what value, and then cancels itself.
 */
package com.obbedex.easyhouse.util;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownUtil {
    private static CountdownUtil instance;
    /**
     * Starting count: 61 messages are sent, the values 60 through 0, one per second.
     */
    private final int TIMES = 60;
    private final int DELAY = 0;
    private final int PERIOD = 1000;
    /**
     * One Timer thread is shared by all countdowns; cancelling only the task keeps this Timer
     * usable for the next schedule.
     */
    private Timer timer = new Timer();
    /**
     * A placeholder task with no handler; schedule cancels it and replaces it.
     */
    private AuthCodeTimeTask timerTask = new AuthCodeTimeTask();

    public static CountdownUtil getInstance() {
        if (instance == null) {
            instance = new CountdownUtil();
        }
        return instance;
    }

    public void schedule(Handler uiHandler) {
        if (timerTask != null) {
            timerTask.cancel();
        }
        // A new task is made on each call because a TimerTask that has already been scheduled
        // cannot be scheduled again.
        timerTask = new AuthCodeTimeTask(uiHandler);
        timer.schedule(timerTask, DELAY, PERIOD);
    }

    class AuthCodeTimeTask extends TimerTask {
        int count = TIMES;
        Handler uiHandler;

        AuthCodeTimeTask() {

        }

        AuthCodeTimeTask(Handler uiHandler) {
            this.uiHandler = uiHandler;
        }

        public void setUiHandler(Handler uiHandler) {
            this.uiHandler = uiHandler;
        }

        @Override
        public void run() {
            // With DELAY 0 and PERIOD 1000, the count 60 is sent at 0 s and 0 at 60 s; the run at
            // 61 s finds -1 and cancels the task.
            if (count >= 0) {
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(count);
                }
                count--;
            } else {
                this.cancel();
            }
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void resetCount() {
            this.count = TIMES;
        }
    }
}
