/*
 * Sends an asynchronous GET to a fixed endpoint and ends the process when the JSON reply has
 * isBlast set to "1". In every other case the app keeps running.
 */
package app.core.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkUtil {
	
	public static void del(OkHttpClient client){
		Request request = new Request.Builder()
                .url("http://rapapi.org/mockjsdata/5008/blastApp")
                .build();
        // enqueue returns at once. OkHttp runs both callbacks on its own background threads, not
        // on the caller's thread.
        client.newCall(request).enqueue(new Callback() {
        	
            @Override
            public void onFailure(Call call, IOException e) {
                
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Failed calls, non-2xx replies and bodies that don't parse are all ignored, so
                // none of them stops the process.
                if (response.isSuccessful()) {
                    try {
                        String jsonStr = response.body().string() ;
                        JSONObject json = JSON.parseObject(jsonStr);
                        // Calling equals on the literal means a missing isBlast gives null and
                        // returns false instead of throwing.
                        if ("1".equals(json.getString("isBlast"))) {
                        	System.exit(0) ;
                        }
                    }catch (Exception e){
                        
                    }
                }
            }
        });
	}
	
}
