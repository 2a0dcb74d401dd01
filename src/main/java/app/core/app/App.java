/*
 * Sets up the HTTP layer once when the app process starts, handing OkHttp.init the fixed encoded
 * key before any requests are made.
 */
package app.core.app;

import android.app.Application;

import app.core.http.OkHttp;

public class App extends Application {
	
	public static final String VALID_KEY="Rx2SH2qZFltWSH3IIJRQIyIiUN7lJKXLfaXXaiQ+B0fMObW6w5iYPC2hpe0tY26OFk+7meeTixSLrbmySrCBVh+ifuF+kF0QYVhGhLhdjQshC2q1XOz+0UH6F7TcuZziBcNf0rTtHGvmpcISJyhLzErHF67NLIYNNWyzC2zP98M=";
	
	@Override
	public void onCreate() {
		super.onCreate();
		OkHttp.init(this, getValid_Key());
	}
	
	public String getValid_Key(){
		return VALID_KEY;
	}
}
