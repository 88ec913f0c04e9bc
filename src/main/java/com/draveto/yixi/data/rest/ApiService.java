/*
 * Declares the Retrofit endpoints for two hosts, the web site under BASE_URL and the versioned API
 * under BASE_API_URL. Each call returns an RxJava Observable that emits the raw response body as a
 * String, so parsing happens outside this interface, and nothing is sent until it is subscribed.
 * Fixed paths sit in @GET or @POST annotations, with {placeholders} filled from @Path arguments.
 * The three @Url methods instead take a complete URL at call time, and Retrofit substitutes
 * nothing in such a URL, so a value like LECTURE_RELATED_URL or LECTURE_COMMENT_URL needs its
 * placeholders replaced, and any trailing id or page appended, before it is passed in.
 */
package com.draveto.yixi.data.rest;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * Root-only host for the web-site pages; their paths start with a slash, which Retrofit
     * resolves from the host root of the instance's base URL, e.g. getAlbumsList(2) requests
     * /albums?page=2.
     */
    String BASE_URL = "https://yixi.tv/";

    /**
     * 首页数据
     */
    @GET("/")
    Observable<String> getHomeData();

    /**
     * 专辑列表
     */
    @GET("/albums")
    Observable<String> getAlbumsList(@Query("page") int page);

    /**
     * 专辑详情
     */
    @GET("/album/{albumId}")
    Observable<String> getAlbumDetails(@Path("albumId") String albumId);

    /**
     * 所有讲座列表
     */
    @GET("/lectures/all")
    Observable<String> getLectureList(@Query("page") int page);

    /**
     * 讲座日历
     */
    @GET("/lectures/time")
    Observable<String> getLecturesCalendar();

    /**
     * 讲座日历列表
     */
    @GET("/lectures/time/{date}")
    Observable<String> getLectureListByCalendar(@Path("date") String date);

    /**
     * 讲座分类
     */
    @GET("/lectures/category")
    Observable<String> getLectureCategory();

    /**
     * 分类下讲座列表
     */
    @GET("/lectures/category/{categoryId}")
    Observable<String> getLecturesListByCategory(@Path("categoryId") String categoryId);

    /**
     * 议程列表
     */
    @GET("/activities")
    Observable<String> getSchedulesList();

    /**
     * 往期记录
     */
    @GET("/records")
    Observable<String> getRecordList();

    /**
     * 讲座详情
     */
    @GET
    Observable<String> getLectureDetails(@Url String url);

    /**
     * 讲座详情相关讲座列表
     */
    @GET
    Observable<String> getLectureRelated(@Url String url);

    /**
     * 讲座的评论列表
     */
    @GET
    Observable<String> getLectureComments(@Url String url);


    /**
     * Built by concatenating literals, so this and every constant derived from it stay
     * compile-time constants, which is what lets them appear inside annotations; an absolute URL
     * in an annotation overrides the Retrofit base URL entirely.
     */
    String BASE_API_URL = "https://api.yixi.tv/api/v1";

    /**
     * 视频地址解析
     */
    @GET("https://api.yixi.tv/youku.php")
    Observable<String> getVideoPalyUrl(@Query("id") String videoId);

    /**
     * 搜索
     */
    String SEARCH_URL = BASE_API_URL + "/search/{searchKey}";
    /**
     * Retrofit percent-encodes searchKey before placing it in the path, so a keyword with spaces
     * or Chinese characters arrives as one encoded segment.
     */
    @GET(SEARCH_URL)
    Observable<String> search(@Path("searchKey") String searchKey);

    /**
     * 搜索提示
     */
    String SEARCH_SUGGESTION_URL = BASE_API_URL + "/searchkeywords";
    @GET(SEARCH_SUGGESTION_URL)
    Observable<String> searchSuggestion();

    /**
     * 相关讲座
     */
    String LECTURE_RELATED_URL = BASE_API_URL + "/lecture/{lectureId}/related";

    /**
     * 讲座详情
     */
    String LECTURE_DETAILS_URL = BASE_API_URL + "/lecture/detail/";

    /**
     * 讲座评论列表
     */
    String LECTURE_COMMENT_URL = BASE_API_URL + "/lecture/comments/{lectureId}/page/";

    /**
     * 发表评论
     */
    String PUBLISH_COMMENT_URL = BASE_API_URL + "/lecture/comment";
    /**
     * The body is sent as given, with the media type carried by the RequestBody the caller builds;
     * the same holds for login, signup and forgetpass.
     */
    @POST(PUBLISH_COMMENT_URL)
    Observable<String> publishComment(@Body RequestBody body);

    /**
     * 喜欢
     */
    String LIKED_URL = BASE_API_URL + "/lecture/like/{lectureId}";
    /**
     * Liking, like unliking and the bookmark calls below, is a GET whose only input is the lecture
     * id substituted into {lectureId}.
     */
    @GET(LIKED_URL)
    Observable<String> liked(@Path("lectureId") String lectureId);

    /**
     * 取消喜欢
     */
    String UNLIKED_URL = BASE_API_URL + "/lecture/unlike/{lectureId}";
    @GET(UNLIKED_URL)
    Observable<String> unliked(@Path("lectureId") String lectureId);

    /**
     * 收藏讲座
     */
    String FAVORITE_URL = BASE_API_URL + "/lecture/addbookmark/{lectureId}";
    @GET(FAVORITE_URL)
    Observable<String> favorite(@Path("lectureId") String lectureId);

    /**
     * 取消收藏
     */
    String UNFAVORITE_URL = BASE_API_URL + "/lecture/delbookmark/{lectureId}";
    @GET(UNFAVORITE_URL)
    Observable<String> unfavorite(@Path("lectureId") String lectureId);


    /**
     * 登录
     */
    String LOGIN_URL = BASE_API_URL + "/user/login";
    @POST(LOGIN_URL)
    Observable<String> login(@Body RequestBody body);

    /**
     * 注册
     */
    String SIGNUP_URL = BASE_API_URL + "/user/register";
    @POST(SIGNUP_URL)
    Observable<String> signup(@Body RequestBody body);

    /**
     * 忘记密码
     */
    String FORGET_URL = BASE_API_URL + "/user/forgetpass";
    @POST(FORGET_URL)
    Observable<String> forgetpass(@Body RequestBody body);

    /**
     * 个人信息
     */
    String USERINFO_URL = BASE_API_URL + "/user/info/{userId}";
    @GET(USERINFO_URL)
    Observable<String> getUserInfo(@Path("userId") String userId);

    /**
     * 我回复的讲座列表
     */
    String REPLY_LIST_URL = BASE_API_URL + "/user/replylist/{page}";
    /**
     * The int page becomes a path segment, e.g. page 3 yields /user/replylist/3 under
     * BASE_API_URL.
     */
    @GET(REPLY_LIST_URL)
    Observable<String> getUserReplyList(@Path("page") int page);

    /**
     * 我收藏的讲座列表
     * 需加参数 User-Agent: YIXIProject/1.2 ( picsize=iphone6+ ; android 6.0; Scale/3.0)
     */
    String BOOKMARKS_URL = BASE_API_URL + "/user/{userId}/bookmarks/{page}";
    /**
     * This annotation sets User-Agent on this request only; the other calls keep whatever the
     * client stack sends.
     */
    @Headers("User-Agent: YIXIProject/1.2 ( picsize=iphone6+ ; android 6.0; Scale/3.0)")
    @GET(BOOKMARKS_URL)
    Observable<String> getUserBookmarkList(@Path("userId") String userId, @Path("page") int page);

}
