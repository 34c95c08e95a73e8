/*
 * Declares the server calls as Retrofit suspend methods and builds the one client that runs them.
 * Most calls take a full @Url, so they can reach a host other than the base URL, while the two
 * player_api calls resolve against the base URL. Every request passes through toServer, which can
 * redirect it to one server named in a system property.
 */
package app.remote

import com.velvenor.app.data.model.FavouriteModel
import com.velvenor.app.data.model.LoginModel
import com.velvenor.app.data.model.SettingsModel
import com.velvenor.app.data.model.TrailerModel
import com.velvenor.app.data.model.live.ChannelModel
import com.velvenor.app.data.model.live.LiveCategoriesModel
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    @GET
    suspend fun login(@Url url: String, @Query("username") user: String, @Query("password") pass: String,
                      @Query("r") random: Int): LoginModel

    @GET
    suspend fun loginActive(@Url url: String, @Query("username") user: String, @Query("password") pass: String,
                            @Query("hwid") hwid: String, @Query("mac") mac: String): LoginModel

    @GET
    suspend fun getFavourites(@Url url: String, @Query("code") code: String): FavouriteModel

    /**
     * Has no return type, so the caller learns only whether the call threw.
     */
    @GET
    suspend fun postFavourite(@Url url: String, @Query("code") code: String, @Query("category_id") categoryId: String,
                              @Query("channel_id") channelId: Int, @Query("favorites") favorites: String)

    /**
     * code may be null, and Retrofit leaves a query parameter out entirely when its value is null.
     */
    @GET
    suspend fun setSettings(@Url url: String, @Query("code") code: String?, @Query("auto_play") autoPlay: Boolean,
                            @Query("category_password") categoryPassword: String, @Query("language") language: String): SettingsModel

    @GET
    suspend fun getTrailer(@Url url: String, @Query("id") id: String): TrailerModel

    /**
     * The action is fixed in this relative path and the credentials are appended as query
     * parameters, so the base URL decides the host.
     */
    @GET("player_api.php?action=get_live_categories")
    suspend fun getLiveCategories(@Query("username") user: String, @Query("password") pass: String): List<LiveCategoriesModel>

    @GET("player_api.php?action=get_live_streams")
    suspend fun getLiveStreams(@Query("username") user: String, @Query("password") pass: String): List<ChannelModel>

    companion object {
        /** The system property that points every request, fixed hosts included, at one server. */
        const val SERVER_PROPERTY = "app.server"

        // Retrofit.Builder throws unless baseUrl ends with a slash; the single OkHttp client, with
        // the redirect interceptor, serves every call.
        fun create(baseUrl: String): ApiService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(::toServer).build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)

        private fun toServer(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // With the property unset, the request goes out unchanged; a set value must parse as a
            // URL, since HttpUrl.get throws otherwise.
            val server = System.getProperty(SERVER_PROPERTY)?.let { HttpUrl.get(it) } ?: return chain.proceed(request)
            // Only scheme, host and port are replaced, and path and query stay. When the property
            // names no port, server.port() gives the scheme's default (80 or 443), so the
            // request's own port is never kept.
            val url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()
            return chain.proceed(request.newBuilder().url(url).build())
        }
    }
}
