/*
 * Holds the settings for one HTTP request: URL, body string, file details, a numeric method code,
 * two timeouts and a header map. Callers set these values, and the client reads them through the
 * getters.
 */
package com.pridelix.banner.http;

import java.io.File;
import java.util.HashMap;

public class HttpParam {
    private String url = null;
    private String param = null;
    private String filePath = null;
    private String fileName = null;
    private File file = null;
    // 1 = GET, 2 = POST, 3 = PUT
    private int requestType = 1;
    /**
     * Both timeouts are public and mutable, and each defaults to 60 * 1000 = 60000.
     */
    public int connectTimeout = 60 * 1000;
    public int readTimeout = 60 * 1000;
    private HashMap<String, String> headers = new HashMap();



    public HttpParam(String url) {
        this.url = url;
        // Each new instance starts with a JSON content-type header, so the header map is not empty
        // at first.
        headers.put("Content-type", "application/json");
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public HashMap<String, String> getHeaders() {
        // Returns null instead of an empty map, so callers must null-check. That can only happen
        // after entries are removed through the returned map.
        if (headers != null && headers.size() > 0) {
            return headers;
        }
        return null;
    }

    public String getParam() {
        return param;
    }

    /**
     * Codes 1, 2 and 3 map to GET, POST and PUT, and any other value gives GET.
     */
    public String getMethod() {
        if (this.requestType == 1) {
            return "GET";
        } else if (this.requestType == 2) {
            return "POST";
        } else if (this.requestType == 3) {
            return "PUT";
        } else {
            return "GET";
        }
    }

    public int getRequestType() {
        return requestType;
    }

    public String getUrl() {
        return url;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setRequestType(int requestType) {
        // Codes outside 1–3, such as 0 or 4, are ignored silently and the previous method stays.
        if (requestType < 1 || requestType > 3)
            return;
        this.requestType = requestType;
    }

    @Override
    public String toString() {
        // Prints the method name instead of the code, and leaves out the file and fileName fields.
        return "HttpParam{" +
                "url='" + url + '\'' +
                ", param='" + param + '\'' +
                ", filePath='" + filePath + '\'' +
                ", requestType=" + getMethod() +
                ", timeOut=" + connectTimeout +
                ", requestHeader=" + headers +
                '}';
    }
}
