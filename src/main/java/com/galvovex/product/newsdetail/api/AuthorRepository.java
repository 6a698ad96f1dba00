/*
 * Wraps the author endpoints in asynchronous requests that report their results to a LoadCallback.
 * Each method appends a query path to the caller's base URL and gets a GET Call from
 * NewsDetailRepository. It enqueues the Call and returns it already running. Every outcome reaches
 * the callback: a usable body goes to onSuccess as its toString() text, and any other result goes
 * to onFailure2. A lazily built singleton also holds the application's CacheManager in a public
 * field.
 */
package com.galvovex.product.newsdetail.api;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthorRepository {
    private static AuthorRepository instance;
    public CacheManager cache;

    private AuthorRepository() {
        //单例模式 线程安全 避免同时被多个线程调用
        cache = CacheManager.getInstance(ReaderApplication.instance);
    }

    /**
     * Builds the instance on the first call. The second null check inside the lock stops two
     * threads that both passed the outer check from each constructing one.
     */
    public static AuthorRepository getInstance() {

        if (instance == null) {
            synchronized (AuthorRepository.class) {
                if (instance == null) {
                    instance = new AuthorRepository();
                }
            }
        }
        return instance;
    }


    /**
     * The URL is plain string concatenation, so urlHeader must already end where the path begins.
     * For example, urlHeader "base/" and catId "7" give "base/authorCount?id=7". The request goes
     * through getNewsReadInfo, which is a plain GET.
     */
    public Call getAuthorCount(String urlHeader, String catId, final LoadCallback callback) {
        Call authorNum = NewsDetailRepository.getInstance().getNewsReadInfo(urlHeader + "authorCount?id=" + catId);
        authorNum.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // An HTTP error and a missing body both send an empty message, so the caller
                // cannot tell them apart. Only transport failures carry text.
                if (response == null || !response.isSuccess()) {
                    if (callback != null) {
                        callback.onFailure2("");
                    }
                } else {
                    // The body is passed on as its toString() form, so callers receive whatever
                    // text the converter's body object produces.
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2("");
                        }

                        //报错
                    }
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure2(t.toString());
                }

            }


        });
        // The returned Call is already enqueued. Callers may cancel it, but Retrofit rejects a
        // second enqueue or execute on it.
        return authorNum;

    }


    /**
     * Requests one page of 20 articles starting at offset start. For example, authorId "12" and
     * start 40 give "base/authorArticles?id=12&start=40&count=20". The page size is fixed here and
     * cannot be set by the caller.
     */
    public Call getAuthorManuscripts(String urlHeader, String authorId,int start, final LoadCallback callback) {
        Call authorNum = NewsDetailRepository.getInstance().getNewsVideo(urlHeader + "authorArticles?id=" + authorId+"&start="+start+"&count=20");
        authorNum.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccess()) {
                    if (callback != null) {
                        callback.onFailure2("");
                    }
                } else {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2("");
                        }

                        //报错
                    }
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure2(t.toString());
                }

            }


        });
        return authorNum;

    }


    /**
     * Same request as getAuthorManuscripts, plus lastFileId as a further query parameter. For
     * example, start 20 and lastFileId 991 end the URL with "&start=20&count=20&lastFileId=991".
     */
    public Call getMoreAuthorManuscripts(String urlHeader, String authorId,int start, int lastFileId, final LoadCallback callback) {
        Call authorNum = NewsDetailRepository.getInstance().getNewsVideo(urlHeader + "authorArticles?id=" + authorId+"&start="+start+"&count=20"+"&lastFileId="+lastFileId);
        authorNum.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccess()) {
                    if (callback != null) {
                        callback.onFailure2("");
                    }
                } else {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2("");
                        }

                        //报错
                    }
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure2(t.toString());
                }

            }


        });
        return authorNum;

    }
}
