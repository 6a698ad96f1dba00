/*
 * Retrofit interface that ServiceFactory turns into calls on its shared client. Every method takes
 * an @Url, which replaces the base address. Call<String> replies come out as raw text because the
 * scalars converter is added before Gson. Signing, tokens and parsing are left to the callers.
 */
package com.galvovex.product.core.network.api;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's requests. Every URL is a full address; replies are read as text.
 */
public interface ApiService {

    @GET
    Call<String> get(@Url String url);

    @GET
    Call<String> getWithParams(@Url String url, @QueryMap Map<String, String> params);

    /** A query of any values as the caller put them (numbers too); null values are left out. */
    @GET
    Call<String> getWithMap(@Url String url, @QueryMap Map<String, Object> params);

    /**
     * The int becomes the query pair id=<value>.
     */
    @GET
    Call<String> getById(@Url String url, @Query("id") int id);

    /**
     * Each map entry becomes a form field in a url-encoded body.
     */
    @FormUrlEncoded
    @POST
    Call<String> postParams(@Url String url, @FieldMap Map<String, String> params);

    @POST
    Call<String> postBody(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @POST
    Call<String> postImages(@Url String url, @Field("images") List<String> images, @FieldMap Map<String, String> params);

    /**
     * The two tokens are sent as headers named token and userToken, not in the body.
     */
    @POST
    Call<String> postBodyWithHeaders(@Url String url, @Body RequestBody body, @Header("token") String token,
                                     @Header("userToken") String userToken);

    /**
     * Each map key is used as the name of one multipart part.
     */
    @Multipart
    @POST
    Call<String> uploadFiles(@Url String url, @PartMap Map<String, RequestBody> parts);

    @DELETE
    Call<String> delete(@Url String url);

    /**
     * The caller has to compute all seven header values, including sign; this interface only
     * places them in headers.
     */
    @POST
    Call<String> postSigned(@Url String url, @Header("key") String key, @Header("devid") String devid,
                            @Header("random") String random, @Header("timestamp") String timestamp,
                            @Header("token") String token, @Header("version") String version,
                            @Header("sign") String sign);

    @POST
    Call<String> postSignedBody(@Url String url, @Body RequestBody body, @Header("key") String key,
                                @Header("devid") String devid, @Header("random") String random,
                                @Header("timestamp") String timestamp, @Header("token") String token,
                                @Header("version") String version, @Header("sign") String sign);

    @GET
    Call<String> getSigned(@Url String url, @Header("key") String key, @Header("devid") String devid,
                           @Header("random") String random, @Header("timestamp") String timestamp,
                           @Header("token") String token, @Header("version") String version,
                           @Header("sign") String sign);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
