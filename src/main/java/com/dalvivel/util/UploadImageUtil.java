/*
 * A lazily created single instance holds one listener slot that every caller shares. uploadFile
 * checks the path on the caller's thread, then starts a new thread for the upload. That thread
 * writes the form fields, the file part's header, the whole file and the closing boundary, in that
 * order. It reports through the listener captured when the call was made, so the callbacks run on
 * the upload thread and not the caller's.
 */
package com.dalvivel.util;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.Scanner;

/**
 * Uploads one file with its form fields as multipart/form-data on a thread of its own, and
 * tells the listener the server's raw reply, or "404" when there is none.
 */
public class UploadImageUtil {

	/**
	 * Callbacks of one upload. initUpload gets the file's size in bytes before the connection
	 * opens, onUploadProcess gets that same size once all bytes are written, and onUploadDone gets
	 * the outcome code and the reply text.
	 */
	public interface OnUploadProcessListener {
		void onUploadDone(int responseCode, String message);

		void onUploadProcess(int uploadSize);

		void initUpload(int fileSize);
	}

	/**
	 * Outcome codes for onUploadDone. Code 2 is sent from the caller's thread before any thread
	 * starts; codes 1 and 3 come from the upload thread.
	 */
	public static final int UPLOAD_SUCCESS_CODE = 1;
	public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
	public static final int UPLOAD_SERVER_ERROR_CODE = 3;
	/**
	 * Separates the multipart parts, so it must not occur inside any field value or in the file's
	 * bytes.
	 */
	private static final String BOUNDARY = "----upload-boundary-7d4a6d158c9";
	private static final String NO_ANSWER = "404";

	private static UploadImageUtil uploadUtil;
	private OnUploadProcessListener listener;

	private UploadImageUtil() {
	}

	public static UploadImageUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadImageUtil();
		}
		return uploadUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener listener) {
		this.listener = listener;
	}

	public void uploadFile(String filePath, final String fileKey, final String requestURL, final Map<String, String> param) {
		// A null path becomes an empty path, which isFile rejects. A null path and a missing file
		// therefore both end as UPLOAD_FILE_NOT_EXISTS_CODE without starting a thread.
		final File file = new File(filePath == null ? "" : filePath);
		if (!file.isFile()) {
			listener.onUploadDone(UPLOAD_FILE_NOT_EXISTS_CODE, NO_ANSWER);
			return;
		}
		// Copies the listener so that a later setOnUploadProcessListener call cannot redirect the
		// callbacks of an upload already under way.
		final OnUploadProcessListener l = listener;
		new Thread() {
			@Override
			public void run() {
				try {
					l.initUpload((int) file.length());
					HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
					DataOutputStream out = new DataOutputStream(conn.getOutputStream());
					if (param != null) {
						for (Map.Entry<String, String> e : param.entrySet()) {
							// Each field becomes its own part: a boundary line, a header naming
							// the field, a blank line, then the value and CRLF. A null map sends
							// only the file part.
							out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
									+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
						}
					}
					// The file part is declared image/jpeg whatever the file holds, and its
					// filename is only the last segment of the path.
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
							+ file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
					// The whole file is read into memory at once, so progress is reported a single
					// time, after the write.
					out.write(Files.readAllBytes(file.toPath()));
					l.onUploadProcess((int) file.length());
					out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
					out.flush();
					// getResponseCode sends the request. Any status other than 200, even another
					// 2xx, counts as a server error and the body is left unread.
					int code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						l.onUploadDone(UPLOAD_SERVER_ERROR_CODE, NO_ANSWER);
						return;
					}
					InputStream in = conn.getInputStream();
					// The \A delimiter makes next() return the whole stream as one token. An empty
					// body throws, and the catch turns that into UPLOAD_SERVER_ERROR_CODE.
					l.onUploadDone(UPLOAD_SUCCESS_CODE, new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, from a malformed URL to a lost connection, is printed and
					// reported as a server error with NO_ANSWER.
					l.onUploadDone(UPLOAD_SERVER_ERROR_CODE, NO_ANSWER);
				}
			}
		}.start();
	}
}
