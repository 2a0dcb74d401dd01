/*
 * Loading, message, error and liveness calls that the activity and fragment bases implement for
 * views.
 */
package app.core.view;

import com.alibaba.fastjson.JSONObject;

public interface AppView{
    void loading();
    void loaded();
    void prompt(String s);
    void toast(String s);
    void doError(JSONObject obj, String msg);
    void networkError(String msg);
    void sessionError(String msg);
    boolean isActive();
}
