/*
 * Callback for transfer progress that reports the amount done, the total, and whether the transfer
 * has finished.
 */
package app.core.http.progress;

public interface ProgressListener {

    void onProgress(long progress, long total, boolean done);

}
