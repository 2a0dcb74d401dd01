/*
 * Builds a form-encoded request body from chained key/value calls, logging each key before it is
 * added.
 */
package app.core.http.param;

import android.util.Log;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FormSubmit extends BodySubmit {

    private FormBody.Builder formBuilder = new FormBody.Builder() ;

    public FormSubmit(Request.Builder builder){
        super(builder);
    }

    /**
     * Builds from the shared builder, so every pair added before this call is included.
     */
    @Override
    protected RequestBody buildBody() {
        return formBuilder.build();
    }

    public FormSubmit param(String key, String val){
        Log.d("okhttp" ,"请求参数：" +key);
        formBuilder.add(key ,val) ;
        return this;
    }

    /**
     * The key and value are treated as already percent-encoded and are not encoded again.
     */
    public FormSubmit paramEn(String key, String val){
        Log.d("okhttp" ,"请求参数：" + key) ;
        formBuilder.addEncoded(key, val) ;
        return this ;
    }

}
