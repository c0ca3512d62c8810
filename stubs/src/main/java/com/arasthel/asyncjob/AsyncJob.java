// Stand-in for the AsyncJob library (com.arasthel.asyncjob): runs a job on a background thread.
package com.arasthel.asyncjob;

public class AsyncJob {
    public interface OnBackgroundJob {
        void doOnBackground();
    }

    public static void doInBackground(OnBackgroundJob job) {
        new Thread(job::doOnBackground).start();
    }
}
