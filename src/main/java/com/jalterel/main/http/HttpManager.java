/*
 * Sends requests through one shared OkHttp client to a single gateway and streams file downloads
 * to disk. request checks connectivity and wraps the caller's params through RequestBuilder.
 * enqueue then signals loading, runs the call off the main thread, decodes the reply with
 * GsonParser and routes the outcome to a RequestCallback. The callback is held only through a
 * WeakReference, and enqueue's notifications go through MainThreadExecutor, so a callback that has
 * been collected receives nothing. setContext must be called first for the offline check to run.
 */
package com.jalterel.main.http;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.util.PhoneValidator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 单例OKHttpClient管理类
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class HttpManager {

	private Handler mainHandler;
	private GsonParser jsonParser;
	/**
	 * Shared by every request and download made through this manager, so its cookies and timeouts
	 * apply to all of them.
	 */
	private OkHttpClient client;
	private static HttpManager instance;
	/**
	 * Used only by the connectivity check in request.
	 */
	private Context appContext;

	/**
	 * Until a context is set, request skips the offline check and goes straight to the network.
	 */
	public void setContext(Context context) {
		this.appContext = context;
	}

	/**
	 * The lock and the second null check stop two threads that both saw null from each building a
	 * manager.
	 */
	public static HttpManager getInstance() {
		if (instance == null) {
			synchronized (HttpManager.class) {
				if (instance == null) {
					instance = new HttpManager();
				}
			}
		}
		return instance;
	}

	private HttpManager() {
		client = new OkHttpClient();
		// With a null store, CookieManager keeps cookies in memory, and it accepts them only from
		// the server that set them. Connect, write and read each time out after 10 seconds.
		client.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
		client.setConnectTimeout(10, TimeUnit.SECONDS);
		client.setWriteTimeout(10, TimeUnit.SECONDS);
		client.setReadTimeout(10, TimeUnit.SECONDS);
		mainHandler = new Handler(Looper.getMainLooper());
		jsonParser = GsonParser.getInstance();
	}

	/**
	 * RGuid becomes the request identifier inside the encoded body. clazz is the type of the
	 * reply's data field. requestCode is echoed back so one callback can serve several requests.
	 * isLoadingVisible is optional: only its first value is read, and it defaults to true.
	 */
	public void request(String RGuid, RequestCallback cb, int requestCode, Map<String, String> params, Class clazz,
			boolean... isLoadingVisible) {

		try {
			// When offline, cb is called directly on the caller's thread with code "1" and an
			// empty message. No loading state is touched, and no requestCode is passed, so the
			// callback receives an empty requestCode array.
			if (appContext != null) {
				if (!isNetworkConnected(appContext)) {
					cb.onFailure("1", "");
					return;
				}
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		Request request = null;
		// The map holds the Head and Request fields, each Base64 JSON, and these become the POST
		// form fields.
		Map<String, String> postParams = RequestBuilder.buildRequest(params, RGuid);

		if (postParams != null && postParams.size() > 0) {
			FormEncodingBuilder formBuilder = new FormEncodingBuilder();
			Iterator<String> it = postParams.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				formBuilder.add(key, postParams.get(key));
			}

			// The gateway.url system property overrides the built-in gateway address.
			request = new Request.Builder().url(System.getProperty("gateway.url", "https://gateway.formal.parcel.example/gateway")).post(formBuilder.build()).build();

		} else {
			request = new Request.Builder().url(System.getProperty("gateway.url", "https://gateway.formal.parcel.example/gateway")).build();
		}
		enqueue(request, cb, requestCode, clazz, isLoadingVisible);
	}

	private void enqueue(Request request, RequestCallback cb, int requestCode, Class clazz, boolean... isLoadingVisible) {
		// Weak, so a pending call does not keep its callback reachable; it may be collected before
		// the reply arrives.
		final WeakReference<RequestCallback> ref = new WeakReference<RequestCallback>(cb);
		boolean isVisible = true;
		// For example, passing false makes isVisible false: showLoading is skipped, but
		// setLoadingVisible(false) is still posted.
		if (isLoadingVisible != null && isLoadingVisible.length > 0) {
			isVisible = isLoadingVisible[0];
		}
		if (isVisible) {
			notifyShowLoading(ref);
		}
		// Both loading notifications are posted before the call is enqueued.
		notifyLoading(ref, isVisible);
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				// onResponse is posted first in both outcomes, so the callback can end its loading
				// state before it learns of success or failure.
				notifyResponse(ref);
				notifyNetworkError(ref);
			}

			@Override
			public void onResponse(Response response) {
				try {
					notifyResponse(ref);
					// OkHttp runs this method on a worker thread, which is why each result is
					// handed back through the notify methods.
					String jsonString = response.body().string();
					PhoneValidator.log("jsonString", jsonString);
					BaseBean bean = jsonParser.parseBean(jsonString, clazz);
					String status = bean.status;
					// Outcomes: "200" with data goes to onSuccess, and "200" with null data fails
					// with "3". Any other status fails with that status and the server's msg. Any
					// exception while reading or decoding, such as a null bean or a null status,
					// fails with "2".
					if (status.equals("200")) {
						if (bean.data == null) {
							notifyFailure(ref, "3", requestCode);
						} else {
							notifySuccess(ref, bean, requestCode);
						}
					} else {
						notifyFailure(ref, bean.status, requestCode, bean.msg);
					}
				} catch (Exception ee) {
					notifyFailure(ref, "2", requestCode);
				}
			}
		});
	}

	/**
	 * 以流的形式下载文件，回调函数执行在子线程
	 * 
	 * @param url
	 *            下载地址
	 * @param destFilePath
	 *            本地存储路径
	 * @param listener
	 *            下载回调接口
	 */
	public void download(final String url, final String destFilePath, final DownloadListener listener) {
		// Unlike request, this keeps the listener strongly and posts nothing. Its methods run on
		// OkHttp's worker thread, so views must not be touched in them directly.
		final File file = new File(destFilePath);
		Request request = new Request.Builder().url(url).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				listener.onDownloadFailed();
			}

			@Override
			public void onResponse(Response response) {
				InputStream is = null;
				byte[] buf = new byte[2048];
				int len = 0;
				FileOutputStream fos = null;
				try {
					// Any other status closes the body and reports failure without ever opening
					// the output file.
					if (response.code() == 200) {
						// OkHttp gives -1 when the server sends no length, so total may be -1
						// while current keeps growing.
						long total = response.body().contentLength();
						long sum = 0;

						is = response.body().byteStream();
						fos = new FileOutputStream(file);
						while ((len = is.read(buf)) != -1) {
							sum += len;
							fos.write(buf, 0, len);
							// Called after each chunk of up to 2048 bytes. For a 5000-byte body
							// read in full chunks, current is 2048, then 4096, then 5000.
							listener.onProgress(total, sum);
						}
						fos.flush();
						// Called after the flush but before the streams are closed in finally.
						listener.onDownloaded(file);
					} else {
						response.body().close();
						listener.onDownloadFailed();
					}
				} catch (IOException e) {
					// A failure mid-stream reports the error, and whatever bytes were already
					// written stay at destFilePath.
					listener.onDownloadFailed();
				} finally {
					// Close errors are only logged; the listener has already been told the
					// outcome.
					try {
						if (is != null)
							is.close();
						if (fos != null)
							fos.close();
					} catch (IOException e) {
						Log.e("OKHttpClientManager", e.toString());
					}
				}
			}
		});
	}

	public interface DownloadListener {
		void onDownloaded(File file);

		/**
		 * total is the body's declared length and current the number of bytes written so far.
		 */
		void onProgress(long total, long current);

		void onDownloadFailed();
	}

	/**
	 * Each notify method hands the call to MainThreadExecutor and checks the reference inside the task,
	 * since the callback may be gone by the time it runs.
	 */
	private void notifyLoading(final WeakReference<RequestCallback> ref, final boolean isVisible) {
		MainThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (ref.get() != null) {
					ref.get().setLoadingVisible(isVisible);
				}
			}
		});
	}

	private void notifyResponse(final WeakReference<RequestCallback> ref) {
		MainThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (ref.get() != null) {
					ref.get().onResponse();
				}
			}
		});
	}

	private void notifyShowLoading(final WeakReference<RequestCallback> ref) {
		MainThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (ref.get() != null) {
					ref.get().showLoading();
				}
			}
		});
	}

	private void notifyNetworkError(final WeakReference<RequestCallback> ref) {
		MainThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (ref.get() != null) {
					ref.get().onNetworkError();
				}
			}
		});
	}

	private void notifySuccess(final WeakReference<RequestCallback> ref, final BaseBean bean, final int requestCode) {
		MainThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (ref.get() != null) {
					ref.get().onSuccess(bean, requestCode);
				}
			}
		});
	}

	/**
	 * Only the first element of data is used as the message. With none, as for codes "2" and "3",
	 * the callback gets an empty string.
	 */
	private void notifyFailure(final WeakReference<RequestCallback> ref, final String code, final int requestCode,
			final String... data) {
		MainThreadExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				if (ref.get() != null) {
					String msg = "";
					if (data != null && data.length > 0) {
						msg = data[0];
					}
					ref.get().onFailure(code, msg, requestCode);
				}
			}
		});
	}

	/**
	 * Returns true at the first network the system reports as CONNECTED. It returns false when the
	 * service or the list is missing or when nothing is connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] infos = cm.getAllNetworkInfo();
			if (infos != null) {
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
						connected = true;
						break;
					}
				}
			}
		}
		return connected;
	}

}
