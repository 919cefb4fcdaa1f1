/*
 * Declares the raw HTTP calls. Each takes the full path per call through @Url, resolved against
 * the Retrofit base URL, and returns the unparsed body so the caller reads the JSON itself.
 */
package com.dranorex.driver.network;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface ApiInterface {

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postRequest(@Url String path, @HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    @Multipart
    @POST
    Call<ResponseBody> postMultipartRequest(@Url String path, @HeaderMap Map<String, String> headers, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

    /**
     * Sends no headers and no parameters.
     */
    @GET
    Call<ResponseBody> getMethod(@Url String path);
}
