package com.parse.parser;

import android.content.Context;

import com.brilavik.util.ConfigOperations;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * Fetches feed bodies over HTTP for the parsers, with the Apache client and the timeout the app
 * config stores in "appdata"/timeOut (milliseconds, or seconds when below 1000; 60 s by default),
 * as ConfigOperations does. A failure returns null, which callers take as "no fresh data".
 */
public class ParserUtil {

    private Context context;

    public ParserUtil(Context context) {
        this.context = context;
    }

    /**
     * GETs the url and returns the body of a 200 response; any other status or an I/O error gives
     * null, so callers fall back to their cached copy instead of storing an error page.
     */
    public String fetchJSONResponse(String url) {
        HttpClient client = ConfigOperations.setConnectionTimeOut(getTimeOut());
        try {
            HttpResponse response = client.execute(new HttpGet(url));
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * POSTs the form to the url and returns the response body whatever its status, because these
     * APIs report their own result code in the body; an I/O error gives null.
     */
    public String getJsonFromApiByPOST(String url, UrlEncodedFormEntity entity) {
        HttpClient client = ConfigOperations.setConnectionTimeOut(getTimeOut());
        try {
            HttpPost post = new HttpPost(url);
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    private int getTimeOut() {
        int timeOut = Integer.parseInt(
                context.getSharedPreferences("appdata", 0).getString("timeOut", "60000"));
        if (timeOut < 1000) {
            timeOut = timeOut * 1000;
        }
        return timeOut;
    }
}
