/*
 * Declares the Retrofit endpoints for game content, user data and sign-in tokens, and Retrofit
 * builds the implementation from these annotations. Three call styles sit side by side. Suspend
 * functions run inside a coroutine and return the decoded body. Call objects send nothing until
 * the caller runs execute or enqueue. RxJava Observables send the request when subscribed. Several
 * paths are declared twice with different styles or response types, so the method chosen decides
 * how the same JSON is decoded. Every /v1/user method takes the cookie header as a parameter, so
 * the caller must supply it on each request.
 */
package app.api

import com.minovex.game.mobile.retrofit.bean.BannerBean
import com.minovex.game.mobile.retrofit.bean.BaseListResponse
import com.minovex.game.mobile.retrofit.bean.BaseResponse
import com.minovex.game.mobile.retrofit.bean.CategoryItemBean
import com.minovex.game.mobile.retrofit.bean.CategoryResponse
import com.minovex.game.mobile.retrofit.bean.CollectionDetailBean
import com.minovex.game.mobile.retrofit.bean.CollectionResponse
import com.minovex.game.mobile.retrofit.bean.RenneLixDayBean
import com.minovex.game.mobile.retrofit.bean.DailyResponse
import com.minovex.game.mobile.retrofit.bean.DeauthorizeBody
import com.minovex.game.mobile.retrofit.bean.DeauthorizeResponse
import com.minovex.game.mobile.retrofit.bean.DownloadShareBeanList
import com.minovex.game.mobile.retrofit.bean.EventDetailBean
import com.minovex.game.mobile.retrofit.bean.FirebaseToken
import com.minovex.game.mobile.retrofit.bean.FirebaseTokenPostData
import com.minovex.game.mobile.retrofit.bean.GameConfigBean
import com.minovex.game.mobile.retrofit.bean.JourneyOutBeanV2
import com.minovex.game.mobile.retrofit.bean.LoginData
import com.minovex.game.mobile.retrofit.bean.MyLibraryResponse
import com.minovex.game.mobile.retrofit.bean.RankOutBean
import com.minovex.game.mobile.retrofit.bean.RecommendPuzzlesResponse
import com.minovex.game.mobile.retrofit.bean.UploadShareBean

import okhttp3.ResponseBody

import io.reactivex.Observable

import retrofit2.Call

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GameApiService {

  /**
   * The route is inserted with encoded = true, so slashes in it stay as path separators instead of
   * being escaped. The result is resolved against the base URL given to Retrofit.
   */
  @GET("{route}")
  suspend fun getCategoryList(
      @Path(value = "route", encoded = true) route: String,
      @Query("page") page: Int,
      @Query("page_size") pageSize: Int,
      @Query("last_page_info") lastPageInfo: String
  ): BaseResponse<CategoryResponse>

  /**
   * Same request as getCategoryList, returned as Call instead of suspending.
   */
  @GET("{route}")
  fun getCategoryListSync(@Path(value = "route", encoded = true) route: String,
                          @Query("page") page: Int,
                          @Query("page_size") pageSize: Int,
                          @Query("last_page_info") lastPageInfo: String): Call<BaseResponse<MyLibraryResponse>>

  /**
   * A path that starts with a slash resolves from the host root of the base URL and drops any path
   * the base URL carries. This is the same path as getCollectionsCor, but it is decoded as
   * CollectionResponse instead of MyLibraryResponse.
   */
  @GET("/v1/collection/")
  fun getCollections(
      @Query("page") page: Int,
      @Query("page_size") pageSize: Int
  ): Observable<BaseResponse<CollectionResponse>>


  /**
   * Suspends until the reply arrives, and a non-2xx status is thrown as an HttpException instead
   * of being returned.
   */
  @GET("/v1/collection/")
  suspend fun getCollectionsCor(
      @Query("page") page: Int,
      @Query("page_size") pageSize: Int
  ): BaseResponse<MyLibraryResponse>

  @GET("/v1/share_info/")
  suspend fun getDownloadShareBeans(): BaseResponse<DownloadShareBeanList>

  /**
   * The data type Any means no specific bean is expected in the reply, so callers can rely only on
   * the BaseResponse wrapper.
   */
  @POST("/v1/share_info/")
  suspend fun uploadShareBean(@Body data: UploadShareBean): BaseResponse<Any>

  /**
   * Returns an unstarted Call that can be executed or enqueued only once, so clone it to send the
   * request again.
   */
  @GET("/v1/rec/outstanding")
  fun getRecommendPics(
      @Query("last_page_info") lastPageInfo: String
  ): Call<BaseResponse<MyLibraryResponse>>

  @GET("/v2/paint/{paint_id}/recommendation/")
  suspend fun getRecommendation(
      @Path("paint_id") paintId: String
  ): BaseResponse<RecommendPuzzlesResponse>

  @GET("/v1/collection/{collectionID}")
  fun getCollectionById(
      @Path("collectionID") collcetionID: String
  ): Observable<BaseResponse<CollectionDetailBean>>

  /**
   * Decodes into the same bean as getGlobalPaintById, and only the path prefix differs.
   */
  @GET("/v1/paint/{paint_id}")
  fun getPaintByiD(
      @Path("paint_id") paintId: String
  ): Observable<BaseResponse<RenneLixDayBean>>

  @GET("/v1/global_paint/{paint_id}")
  fun getGlobalPaintById(
      @Path("paint_id") paintId: String
  ): Observable<BaseResponse<RenneLixDayBean>>

  @GET("/v1/library/")
  fun getLibraryList(
      @Query("page") page: Int,
      @Query("page_size") pageSize: Int,
      @Query("last_page_info") lastPageInfo: String
  ): Call<BaseResponse<MyLibraryResponse>>


  /**
   * Both month values are sent exactly as the caller formats them. getDailyListByJob sends the
   * identical query as a suspend call.
   */
  @GET("/v1/daily/")
  fun getDailyList(
      @Query("start_month") start_month: String,
      @Query("end_month") end_month: String
  ): Observable<BaseResponse<DailyResponse>>

  @GET("/v1/daily/")
  suspend fun getDailyListByJob(
      @Query("start_month") start_month: String,
      @Query("end_month") end_month: String
  ): BaseResponse<DailyResponse>


  @GET("/v1/banner/")
  fun getBannerList(
  ): Observable<BaseListResponse<BannerBean>>

  @GET("/v1/entrypoint/")
  fun getEnterPointList(): Observable<BaseListResponse<CategoryItemBean>>

  /**
   * Same endpoint and response type as getEnterPointList, for callers running in a coroutine.
   */
  @GET("/v1/entrypoint/")
  suspend fun getEnerPointListCor(): BaseListResponse<CategoryItemBean>

  @GET("/v1/event/{event_id}")
  fun getEventDetails(
      @Path("event_id") evenId: String
  ): Observable<BaseResponse<EventDetailBean>>

  @GET("/v1/config/")
  fun getGameConfig(
  ): Observable<BaseResponse<GameConfigBean>>


  @GET("/v1/source_paint/")
  suspend fun getROASLibraryList(
      @Query("af_info") afInfo: String
  ): BaseResponse<MyLibraryResponse>

  /**
   * Same request as getLibraryList but wrapped in Observable.
   */
  @GET("/v1/library/")
  fun getLibraryListDebug(
      @Query("page") page: Int,
      @Query("page_size") pageSize: Int,
      @Query("last_page_info") lastPageInfo: String
  ): Observable<BaseResponse<MyLibraryResponse>>

  /**
   * The Observable is cold, so each subscription posts the body again and fetches a separate
   * token.
   */
  @POST("/v1/firebase/custom_token/")
  fun getFirebaseTokenByLine(
      @Body data: FirebaseTokenPostData
  ): Observable<BaseResponse<FirebaseToken>>

  @POST("/v1/line/deauthorize/")
  fun deauthorizeLineAndFirebase(
      @Body data: DeauthorizeBody
  ): Observable<BaseResponse<DeauthorizeResponse>>

  /**
   * The reply reuses CollectionResponse, the type getCollections decodes, even though this is a
   * POST under /v1/user.
   */
  @POST("/v1/user/collections")
  fun getCollectionsDetails(
      @Body collections: LoginData.CollectionRequestData,
      @Header("cookie") cookie: String
  ): Call<BaseResponse<CollectionResponse>>

  @DELETE("/v1/user/me")
  suspend fun deleteAccount(
      @Header("cookie") cookie: String
  ): BaseResponse<String>

  /**
   * getCurrentJourney and getCurrentRank send the same GET with the activity_types value the
   * caller gives. Only the bean the JSON is decoded into differs, so the caller picks the method
   * that fits the type it requests.
   */
  @GET("/v2/activity")
  suspend fun getCurrentJourney(@Query("activity_types") type: String): BaseResponse<JourneyOutBeanV2>

  @GET("/v2/activity")
  suspend fun getCurrentRank(@Query("activity_types") type: String): BaseResponse<RankOutBean>

  /**
   * Reads the conf_data that postLoginData writes back to the same path with PUT.
   */
  @GET("/v1/user/conf_data")
  fun getAllLoginData(
      @Header("cookie") cookie: String
  ): Call<BaseResponse<LoginData.Data>>

  /**
   * Response body is returned as ResponseBody, not wrapped in BaseResponse.
   */
  @PUT("/v1/user/conf_data")
  fun postLoginData(
      @Body data: LoginData.Data,
      @Header("cookie") cookie: String
  ): Call<ResponseBody>

  /**
   * last_key is non-null, so every call must pass a value. It goes out URL-encoded as a query
   * parameter, as it does in getFinishedData.
   */
  @GET("/v1/user/unlocked_pics")
  fun getUnlockPicData(
      @Query("last_key") last_key: String,
      @Header("cookie") cookie: String
  ): Call<BaseResponse<LoginData.GetUnlockPic>>

  @GET("/v1/user/finished_pics")
  fun getFinishedData(
      @Query("last_key") last_key: String,
      @Header("cookie") cookie: String
  ): Call<BaseResponse<LoginData.GetFinishedPic>>

  /**
   * Like postLoginData, this returns a raw ResponseBody, which the caller must close after
   * reading.
   */
  @PUT("/v1/user/pics")
  fun putFinishedData(
      @Body data: LoginData.PutFinishedPic,
      @Header("cookie") cookie: String
  ): Call<ResponseBody>
}
