package app.core.http.param;

import okhttp3.Callback;
import okhttp3.Request;

/**
 * A Submit whose request carries the body that the subclass builds.
 */
public abstract class BodySubmit extends Submit {

    /**
     * The builder should already carry the URL and headers; post adds the method and body.
     */
    public BodySubmit(Request.Builder builder) {
        super(builder);
    }

    /**
     * buildBody runs again at every post, and the method is set on the same builder each time.
     */
    public void post(Callback callback) {
        enqueue(builder.post(buildBody()).build(), callback);
    }

}
