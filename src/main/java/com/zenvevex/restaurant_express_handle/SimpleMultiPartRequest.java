/*
 * Builds a Volley request that sends text fields and files as one multipart/form-data body and
 * returns the raw response as a UTF-8 string. Callers add parts with addStringParam and addFile
 * before queuing the request. getBody then writes all string parts, then all file parts, then a
 * closing boundary, using the same boundary that getBodyContentType puts in the header.
 */
package com.zenvevex.restaurant_express_handle;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SimpleMultiPartRequest extends Request<String> {

    private final Response.Listener<String> mListener;
    private final Map<String, File> mFileParams;
    private final Map<String, String> mStringParams;
    /**
     * Taken from the creation time in milliseconds and fixed for the request's life, so the header
     * and the body use the same boundary.
     */
    private final String mBoundary = "----" + System.currentTimeMillis();

    public SimpleMultiPartRequest(int method,
                                  String url,
                                  Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mStringParams = new HashMap<>();
        mFileParams = new HashMap<>();
    }

    public void addStringParam(String param, String value) {
        mStringParams.put(param, value);
    }

    /**
     * Only the path is kept, and the file is opened later in getBody, so it must still exist then.
     * Adding the same param name again replaces the earlier file.
     */
    public void addFile(String param, String filePath) {
        mFileParams.put(param, new File(filePath));
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mStringParams;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The parts come from HashMap iteration, so they are not in the order they were added.
            for (Map.Entry<String, String> entry : mStringParams.entrySet()) {
                bos.write(("--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> entry : mFileParams.entrySet()) {
                File file = entry.getValue();
                bos.write(("--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                        + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // try-with-resources closes each file even when a read fails. Any IOException,
                // such as a missing file, abandons the whole body.
                try (FileInputStream fis = new FileInputStream(file)) {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = fis.read(buffer)) != -1) {
                        bos.write(buffer, 0, bytesRead);
                    }
                }
                bos.write("\r\n".getBytes("UTF-8"));
            }
            bos.write(("--" + mBoundary + "--\r\n").getBytes("UTF-8"));
            return bos.toByteArray();
        } catch (IOException e) {
            // On failure this only logs, and then the method returns null rather than a partial
            // body.
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        return null;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The null cache entry means Volley does not cache the response. The bytes are decoded
            // as UTF-8 whatever charset the server declares.
            return Response.success(
                    new String(response.data, "UTF-8"),
                    null);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }

}
