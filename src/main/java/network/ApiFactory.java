/*
 * Builds a single Retrofit instance with custom Gson adapters, a disk response cache and a chain
 * of OkHttp interceptors, then creates service proxies from it. The two enqueue helpers get a
 * service proxy, ask a callback object to build the call from it, enqueue that call with the same
 * object as its listener and return the call so the caller can cancel it.
 */
package network;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

import cache.CacheCallAdapterFactory;
import cache.ListRequest;
import cache.ResponseCache;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import pl.milerio.connection.RestClientDateSerializer;
import pl.milerio.connection.deserializer.FlashcardDeserializer;
import pl.milerio.connection.deserializer.FolderDeserializer;
import pl.milerio.connection.deserializer.LanguageDeserializer;
import pl.milerio.connection.deserializer.LessonDeserializer;
import pl.milerio.connection.deserializer.PaymentDeserializer;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.PaymentModel;
import pl.milerio.utils.FileUtils;
import pl.milerio.utils.ImageUtils;

public class ApiFactory {

  private final Retrofit retrofit;

  public ApiFactory(Context context) {
    HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
    // BODY logs full request and response bodies; this interceptor is only added for debuggable
    // builds.
    logging.setLevel(HttpLoggingInterceptor.Level.BODY);
    GsonBuilder gsonBuilder = new GsonBuilder();
    // These adapters decide how Date and the listed model classes are converted to and from JSON
    // by the Gson converter below.
    gsonBuilder.registerTypeAdapter(Date.class, new RestClientDateSerializer());
    gsonBuilder.registerTypeAdapter(FlashcardModel.class, new FlashcardDeserializer());
    gsonBuilder.registerTypeAdapter(LanguageModel.class, new LanguageDeserializer());
    gsonBuilder.registerTypeAdapter(LessonModel.class, new LessonDeserializer());
    gsonBuilder.registerTypeAdapter(FolderModel.class, new FolderDeserializer());
    gsonBuilder.registerTypeAdapter(PaymentModel.class, new PaymentDeserializer());
    Gson gson = gsonBuilder.create();
    File httpCacheDirectory = new File(context.getCacheDir(), "responses");
    // Responses are cached in a "responses" folder under the app cache directory, capped at 10 *
    // 1024 * 1024 = 10485760 bytes.
    Cache cache = new Cache(httpCacheDirectory, getCacheSize());
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // These go into interceptors() in this order; CacheInterceptor alone goes into
    // networkInterceptors().
    builder.interceptors().add(new AuthInterceptor());
    builder.interceptors().add(new AcceptHeaderInterceptor());
    if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      builder.interceptors().add(logging);
    }
    builder.interceptors().add(new TimeoutInterceptor());
    // As a network interceptor it sees responses before OkHttp's cache stores them, so its header
    // rewrite governs caching.
    builder.networkInterceptors().add(new CacheInterceptor());
    OkHttpClient client = builder.cache(cache)
      .build();
    // Call adaptation goes through a factory backed by a ResponseCache created from this context.
    CacheCallAdapterFactory factory = new CacheCallAdapterFactory(ResponseCache.create(context));
    retrofit = new Retrofit.Builder()
      .baseUrl(getBaseUrl())
      .addCallAdapterFactory(factory)
      .addConverterFactory(GsonConverterFactory.create(gson))
      .client(client)
      .build();
  }

  public static RequestBody toTextBody(String string) {
    if (string == null) {
      // A null string gives a null body rather than an empty one.
      return null;
    }
    return RequestBody.create(MultipartBody.FORM, string);
  }

  public static MultipartBody.Part toFilePart(String key, Uri uri, Context context) {
    File file = FileUtils.getFile(context, uri);
    // Images are replaced by a compressed copy when compression returns one; a null result or an
    // IOException keeps the original file.
    if (FileUtils.isImage(file)) {
      try {
        File copy = ImageUtils.compressImage(file);
        if (copy != null) {
          file = copy;
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // The part's media type and filename come from the file actually sent, which may be the
    // compressed copy.
    MediaType type = MediaType.parse(FileUtils.getMimeType(file));
    RequestBody requestFile = RequestBody.create(type, file);
    return MultipartBody.Part.createFormData(key, file.getName(), requestFile);
  }

  public static int getCacheSize() {
    return 10 * 1024 * 1024;
  }

  /**
   * The server address: the system property "milerio.api.url", or https://service.example/ when
   * it is not set.
   */
  public static String getBaseUrl() {
    return System.getProperty("milerio.api.url", "https://service.example/");
  }

  public static String buildUrl(String endpoint) {
    // One leading slash is stripped so it does not double the base URL's trailing slash: "/api/x"
    // and "api/x" both give base + "api/x".
    return getBaseUrl() + (endpoint.startsWith("/") ? endpoint.substring(1, endpoint.length()) : endpoint);
  }

  public Call createCallbackService(ApiCallback apiCallback, Class serviceClass) {
    Object service = createService(serviceClass);
    // The callback builds its own call from the service, then receives that call's result.
    Call call = apiCallback.createCall(service);
    call.enqueue(apiCallback);
    return call;
  }

  public ListRequest createCacheService(ETagCallback eTagCallback, Class serviceClass, boolean withCache) {
    Object service = createService(serviceClass);
    ListRequest listRequest = eTagCallback.createCall(service);
    listRequest.enqueue(eTagCallback, withCache);
    return listRequest;
  }

  public Object createService(Class serviceClass) {
    // Raw types mean the caller must cast the result to the service interface.
    return retrofit.create(serviceClass);
  }

}
