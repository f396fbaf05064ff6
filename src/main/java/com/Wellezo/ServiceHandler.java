package com.Wellezo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL over HTTP and tells whether the device has a connected network.
 */
public class ServiceHandler {

	public static final int GET = 1;

	private Context mContext;

	public ServiceHandler(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Returns the body of the response as text; GET is the only method the app uses, any other
	 * value is sent as POST.
	 */
	public String makeServiceCall(String url, int method) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(method == GET ? "GET" : "POST");
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	public boolean isOnline() {
		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
