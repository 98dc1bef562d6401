/*
 * Sends GET and POST requests on AsyncTask's shared thread pool and delivers each result to an
 * HttpCallback on the main thread. doGet and doPost build a GetTask or PostTask. The task's
 * doInBackground opens an HttpURLConnection and reads a 200 response body as a UTF-8 string capped
 * at 5 MiB. It then turns that string into the callback's type argument: the raw String, a
 * Gson-parsed object, or nothing for Void. onPostExecute calls onSuccess or onFail according to
 * the HttpResponse. The singleton is created on the first get() call, so its reflective change to
 * the pool's work queue capacity runs before any request is submitted.
 */
package com.norvarel.bridge.util;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * 轻量级HTTP请求库
 * 
 */
public class HttpLite {
	private static HttpLite mHttpLite;

	/**
	 * Sets the capacity field of AsyncTask's static pool work queue to Integer.MAX_VALUE through
	 * reflection. Any failure, such as a missing field, is printed and the queue is left as it
	 * was.
	 */
	private HttpLite(){
		try {
			Field sPoolWorkQueue = null;
			if (Build.VERSION.SDK_INT >= 3){
				sPoolWorkQueue = AsyncTask.class.getDeclaredField("sPoolWorkQueue");
			}
			sPoolWorkQueue.setAccessible(true);
			// The field is static, so it is read with a null receiver.
			LinkedBlockingQueue<Runnable> queue = (LinkedBlockingQueue<Runnable>)sPoolWorkQueue.get(null);
			Field capacity = queue.getClass().getDeclaredField("capacity");
			capacity.setAccessible(true);
			capacity.set(queue, Integer.MAX_VALUE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the instance on the first call and returns the same instance on every later call.
	 */
	public static HttpLite get(){
		if(mHttpLite == null){
			mHttpLite = new HttpLite();
		}
		return mHttpLite;
	}
	
	/**
	 * GET请求
	 * @param requestUrl
	 * @param params
	 * @param callback
	 */
	public <T> void doGet(String requestUrl, Map params, HttpCallback<T> callback){
		// Delegates with no extra request headers.
		doGet(requestUrl, params, null, callback);
	}
	
	@TargetApi(11)
	public <T> void doGet(String requestUrl, Map params, Map<String, String> headerParams, HttpCallback<T> callback){
		try {
			GetTask<T> task = new GetTask<T>(params, headerParams, callback);
			// Runs on the shared pool rather than the serial executor, so requests may run in
			// parallel. Submission errors are printed and reported through onFail.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestUrl);
		} catch (Throwable e) {
			e.printStackTrace();
			if (callback != null) {
				// A Throwable that is not an Exception is wrapped, because onFail accepts only
				// Exception.
				callback.onFail(e instanceof Exception ? (Exception) e : new Exception(e));
			}
		}
	}
	
	
	@TargetApi(11)
	public <T> AsyncTask doPost(String requestUrl, Map params, HttpCallback<T> callback){
		// Unlike doGet, submission errors are not caught here and reach the caller. The running
		// task is returned.
		PostTask<T> task = new PostTask<T>(params, callback);
		return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestUrl);
	}

	public static final String REPORT_TYPE = "http_lite";
	public static final String REPORT_OOM = "REPORT_OOM";

	/**
	 * Copies the stream in 1 KiB chunks. Once more than 5 MiB (5,242,880 bytes) has been read, it
	 * returns "" at once; a 6 MiB body goes over the limit on the 5121st read. Callers treat "" as
	 * no body, so an oversized response ends as a success with a null result. An IOException is
	 * rethrown, while any other Throwable is printed and "" is returned.
	 */
	private static String inputStream2StringSafe(URLConnection conn, InputStream in) throws IOException{
		String result = "";
		int httpLiteBufferLimit = 5 * 1024 * 1024;
		try{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = 0;
			int totalLen = 0;
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
				totalLen += length;
				if(httpLiteBufferLimit != -1 && totalLen > httpLiteBufferLimit){
					return result;
				}
			}

			out.close();
			in.close();

			// Decoded as UTF-8 whatever charset the response declares.
			result = new String(out.toByteArray(), "utf-8");
		} catch (IOException e) {
			throw e;
		}catch(Throwable e){
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 展开请求参数
	 * @param params
	 * @return
	 * @throws Exception
	 */
	public static String flattenParams(Map<String, String> params) throws Exception{
		// URL-encodes each key and value in UTF-8 and joins them as key=value&..., in the map's
		// iteration order. A null value becomes empty, so {a:"1 2", b:null} gives "a=1+2&b=". An
		// empty map gives "".
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			query.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			query.append("=");
			String value = (entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
			query.append(URLEncoder.encode(value, "UTF-8"));
			query.append("&");
		}

		int len = query.length();
		// Removes the trailing '&' only when the builder holds more than two characters.
		if(len > 2){
			return query.toString().substring(0, len-1);
		}else{
			return query.toString();
		}
	}
	
	/**
	 * Reads the whole stream with no size limit, closes it and decodes it as UTF-8.
	 */
	private static String inputStream2String(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = 0;
		while ((length = in.read(buffer)) != -1) {
			out.write(buffer, 0, length);
		}

		in.close();
		out.close();
		return new String(out.toByteArray(), "utf-8");
	}
	
	/**
	 * onPreExecute, onSuccess and onFail run on the main thread, while preProcess runs on the
	 * background thread, only for Gson-parsed results. T is read from the callback class's generic
	 * superclass, so the callback's class must directly extend HttpCallback with a concrete type.
	 * Otherwise the cast to ParameterizedType throws, and the request is reported through onFail.
	 */
	public static abstract class HttpCallback<T>{
		public void preProcess(T t){	
		}
		
		public abstract void onSuccess(T t);
		public void onFail(Exception e){}
		public void onPreExecute(){}
	}

	@TargetApi(11)
	public void execute(Runnable runnable) {
		try {
			AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	
	@TargetApi(3)
	static class GetTask<T> extends AsyncTask<String, Integer, HttpResponse<T>>{
		private Map mParams;
		private Map<String, String> mHeaderParams;
		private HttpCallback<T> mCallback;


		public GetTask(Map params, Map<String, String> headerParams, HttpCallback<T> callback){
			this.mCallback = callback;
			this.mParams = params;
			mHeaderParams = headerParams;
		}



		@Override
		protected void onPreExecute() {
			if(mCallback != null){
				mCallback.onPreExecute();
			}
		}

		@Override
		protected HttpResponse<T> doInBackground(String... urls) {
			HttpResponse<T> resp = new HttpResponse<T>();

			HttpURLConnection conn = null;
			try{
				String paramsString = "";
				if(mParams != null){
					paramsString = HttpLite.flattenParams(mParams);
					if(!TextUtils.isEmpty(paramsString)){
						paramsString = "?" + paramsString;
					}
				}
				URL url = new URL(urls[0] + paramsString);

				conn = (HttpURLConnection) url.openConnection();

				conn.setRequestMethod("GET");
				// Connect and read timeouts are 10 s each, as in PostTask.
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				
				// Headers with an empty key or an empty value are skipped.
				if(mHeaderParams != null && !mHeaderParams.isEmpty()){
					for(Map.Entry<String, String> paramEntry : mHeaderParams.entrySet()){
						String key = paramEntry.getKey();
						String val = paramEntry.getValue();
						if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)){
							conn.setRequestProperty(key, val);
						}
					}
				}
				
				int code = conn.getResponseCode();
				resp.setCode(code);
				// A non-200 code is kept with no exception, so isSuccess is false and onFail
				// receives null.
				if (code == HttpURLConnection.HTTP_OK) {
					String contentType = conn.getHeaderField("Content-Type");
					// Installer packages and MP4 responses return without the body being read, and
					// count as a success with a null result.
					if("application/vnd.android.package-archive".equals(contentType)){//是个安装包
						return resp;
					}else if("video/mp4".equals(contentType)){//是个视频文件
						return resp;
					}

					// The body is read only for JSON or plain-text types and only when a callback
					// exists. Any other 200 response succeeds with a null result.
					if(isText(contentType)){
						if(mCallback != null){
							InputStream in = conn.getInputStream();
							String responseText = inputStream2StringSafe(conn, in);

							if(!TextUtils.isEmpty(responseText)){
								Type superclass = mCallback.getClass().getGenericSuperclass();
								ParameterizedType parameterType = (ParameterizedType) superclass;
								if(parameterType.getActualTypeArguments()[0] == String.class){
									resp.setT((T) responseText);
								}else{
									// For Void the body is read but not parsed, and the result
									// stays null.
									if(parameterType.getActualTypeArguments()[0] != Void.class){
										Gson gson = new Gson();
										// A Gson parse error is a RuntimeException, so it is
										// caught below and reported through onFail.
										T mt = (T) gson.fromJson(responseText, parameterType.getActualTypeArguments()[0]);
										mCallback.preProcess(mt);
										resp.setT(mt);
									}
								}
							}
						}
					}
				}

			}catch (Exception e){
				e.printStackTrace();
				resp.setException(e);
			} finally{
				// The connection is disconnected whether the request succeeded or not.
				if(conn != null){
					try{
						conn.disconnect();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}

			return resp;
		}

		@Override
		protected void onPostExecute(HttpResponse<T> resp) {
			// A missing callback leaves the result unused.
			if(mCallback != null && resp != null){
				if(resp.isSuccess()){
					mCallback.onSuccess(resp.getT());
				}else{
					mCallback.onFail(resp.getException());
				}
			}
		}

		/**
		 * Uses a substring match, so "application/json; charset=utf-8" counts as text.
		 */
		public boolean isText(String contentType) {
			if(TextUtils.isEmpty(contentType)){
				return false;
			}
			if(contentType.contains("application/json")){
				return true;
			}else if(contentType.contains("text/plain")){
				return true;
			}
			return false;
		}
	}
	
	@TargetApi(3)
	static class PostTask<T> extends AsyncTask<String, Integer, HttpResponse<T>> {
		private Map mParams;

		private HttpCallback<T> mCallback;
		
		public PostTask(Map params, HttpCallback<T> callback){
			this.mCallback = callback;
			this.mParams = params;
		}
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(mCallback != null){
				mCallback.onPreExecute();
			}
		}

		@Override
		protected HttpResponse<T> doInBackground(String... urls) {
			HttpResponse<T> resp = new HttpResponse<T>();
			HttpURLConnection conn = null;
			try {
				URL url = new URL(urls[0]);
				conn = (HttpURLConnection) url.openConnection();
				
				conn.setRequestMethod("POST");
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.setRequestProperty("Content-Type", "application/json");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				if(mParams != null){
					// Converts the map with JSONObject(Map). With null params no body is written,
					// but the request is still a POST.
					JSONObject jo = new JSONObject(mParams);
					String body = jo.toString();
					conn.getOutputStream().write(body.getBytes("utf-8"));
					conn.getOutputStream().flush();
					conn.getOutputStream().close();
				}

				int code = conn.getResponseCode();
				resp.setCode(code);
				// The same rules apply as in GetTask: a non-200 code ends in onFail(null), and an
				// empty or oversized body ends in success with a null result.
				if (code == HttpURLConnection.HTTP_OK) {
					InputStream in = conn.getInputStream();
					String result = inputStream2StringSafe(conn, in);

					if(mCallback != null && !TextUtils.isEmpty(result)){
						Type superclass = mCallback.getClass().getGenericSuperclass();
						ParameterizedType parameterType = (ParameterizedType) superclass;
						if(parameterType.getActualTypeArguments()[0] == String.class){
							resp.setT((T) result);
						}else if(parameterType.getActualTypeArguments()[0] != Void.class){
							Gson gson = new Gson();
							T mt = (T) gson.fromJson(result, parameterType.getActualTypeArguments()[0]);
							mCallback.preProcess(mt);
							resp.setT(mt);
						}
					}
				}
			} catch (Exception e) {
				resp.setException(e);
				e.printStackTrace();
			} finally{
				if(conn != null){
					try{
						conn.disconnect();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}

			return resp;
		}

		@Override
		protected void onPostExecute(HttpResponse<T> resp) {
			if(mCallback != null && resp != null){
				if(resp.isSuccess()){
					mCallback.onSuccess(resp.getT());
				}else{
					mCallback.onFail(resp.getException());
				}
			}
		}
	}
	
	
	/**
	 * code starts at 0, so an exception thrown before any response leaves the request failed.
	 */
	static class HttpResponse<T>{
		private int code;
		private T t;
		private Exception exception;
		
		public int getCode() {
			return code;
		}
		public void setCode(int code) {
			this.code = code;
		}
		public T getT() {
			return t;
		}
		public void setT(T t) {
			this.t = t;
		}
		public Exception getException() {
			return exception;
		}
		public void setException(Exception exception) {
			this.exception = exception;
		}
		
		/**
		 * Success needs both HTTP 200 and no stored exception.
		 */
		public boolean isSuccess(){
			return code == HttpURLConnection.HTTP_OK && exception == null;
		}
	}
}
