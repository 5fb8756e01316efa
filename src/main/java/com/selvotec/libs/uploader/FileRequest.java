/*
 * Builds a multipart form upload in which plain parameters become text parts and every file
 * becomes a part named content, then wraps the whole body in a CountingRequestBody. The nested
 * Builder collects files with their MIME types and enqueues the request through HttpClientUtil,
 * and the FileRequestCallback is handed on to the counting body.
 */
package com.selvotec.libs.uploader;

import android.support.annotation.NonNull;

import com.selvotec.libs.http.APIRequest;
import com.selvotec.libs.http.HttpClientUtil;
import com.selvotec.libs.http.RequestBuilder;
import com.selvotec.libs.http.RequestCallbackV3;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileRequest extends APIRequest {

    public final HashMap<File, String> files;

    public FileRequest(String api, HashMap<String, String> post, HashMap<String, String> get, HashMap<String, String> headers, HashMap<File, String> files, RequestCallbackV3 response) {
        super(api, post, get, headers, response);
        this.files = files;
    }

    @Override
    protected RequestBody buildBody() {

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Common parameters go in first and the request's params after them, so a request value
        // replaces a common one that has the same key.
        HashMap<String, String> nextParams = new HashMap<>();
        HttpClientUtil.putCommonParams(nextParams);
        nextParams.putAll(params);

        for (Map.Entry<String, String> entry : nextParams.entrySet()) {
            builder.addPart(
                    Headers.of("Content-Disposition", "form-data; name=\"" + entry.getKey() + "\""),
                    RequestBody.create(null, entry.getValue()));
        }

        // Every file uses the same part name, content, and is told apart only by its file name;
        // MediaType.parse yields null for an unparseable type string.
        for (Map.Entry<File, String> entry : files.entrySet()) {
            RequestBody fileBody = RequestBody.create(MediaType.parse(entry.getValue()), entry.getKey());
            builder.addFormDataPart("content", entry.getKey().getName(), fileBody);
        }

        MultipartBody multipartBody = builder.build();

        // The counting body receives the callback only when it is a FileRequestCallback; any other
        // callback type gets null.
        return response instanceof FileRequestCallback
                ? new CountingRequestBody(multipartBody, (FileRequestCallback) response) : new CountingRequestBody(multipartBody, null);
    }

    public static class Builder extends RequestBuilder {
        private final HashMap<File, String> files = new HashMap<>();

        /**
         * The map is keyed by File, so adding the same file twice keeps only the last MIME type.
         */
        public void putFile(@NonNull File file, @NonNull String mimeType) {
            files.put(file, mimeType);
        }


        public String request(FileRequestCallback response) {
            FileRequest request = new FileRequest(api, params, gets, headers, files, response);
            return HttpClientUtil.getInstance().enqueue(request);
        }
    }
}
