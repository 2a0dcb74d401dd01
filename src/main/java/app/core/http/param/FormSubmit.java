package app.core.http.param;

import android.util.Log;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FormSubmit extends BodySubmit {

    private FormBody.Builder builder = new FormBody.Builder() ;

    public FormSubmit(Request.Builder builder){
        super(builder);
    }

    @Override
    protected RequestBody buildBody() {
        return builder.build();
    }

    public FormSubmit param(String key, String val){
        Log.d("okhttp" ,"请求参数：" +key);
        builder.add(key ,val) ;
        return this;
    }

    public FormSubmit paramEn(String key, String val){
        Log.d("okhttp" ,"请求参数：" + key) ;
        builder.addEncoded(key, val) ;
        return this ;
    }

}
