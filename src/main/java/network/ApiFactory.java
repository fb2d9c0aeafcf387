package network;

import C7.C_2;
import C7.x_2;
import C7.y_2;
import C7.z_2;

import D9.F_2;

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

  private final F_2 retrofit;

  public ApiFactory(Context context) {
    Q7.a_2 logging = new Q7.a_2();
    logging.e(Q7.a_2.a_3.BODY);
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.registerTypeAdapter(Date.class, new RestClientDateSerializer());
    gsonBuilder.registerTypeAdapter(FlashcardModel.class, new FlashcardDeserializer());
    gsonBuilder.registerTypeAdapter(LanguageModel.class, new LanguageDeserializer());
    gsonBuilder.registerTypeAdapter(LessonModel.class, new LessonDeserializer());
    gsonBuilder.registerTypeAdapter(FolderModel.class, new FolderDeserializer());
    gsonBuilder.registerTypeAdapter(PaymentModel.class, new PaymentDeserializer());
    Gson gson = gsonBuilder.create();
    File httpCacheDirectory = new File(context.getCacheDir(), "responses");
    // Response cache in "responses" under the app cache directory, sized 10 * 1024 * 1024 =
    // 10,485,760 bytes.
    C7.c_2 cache = new C7.c_2(httpCacheDirectory, getCacheSize());
    z_2.a_2 builder = new z_2.a_2();
    // These go into G() in this order; CacheInterceptor alone goes into H().
    builder.G().add(new AuthInterceptor());
    builder.G().add(new AcceptHeaderInterceptor());
    // BODY-level logging is attached only when the app is debuggable.
    if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      builder.G().add(logging);
    }
    builder.G().add(new TimeoutInterceptor());
    builder.H().add(new CacheInterceptor());
    z_2 client = builder.b(cache)
      .a();
    CacheCallAdapterFactory factory = new CacheCallAdapterFactory(ResponseCache.create(context));
    retrofit = new F_2.b_2()
      .d("https://service.example/")
      .a(factory)
      .b(E9.a_2.f(gson))
      .g(client)
      .e();
  }

  public static C_2 toTextBody(String string) {
    // Null text yields a null body rather than an empty one.
    if (string == null) {
      return null;
    }
    return C_2.e(y_2.l, string);
  }

  public static y_2.c_2 toFilePart(String key, Uri uri, Context context) {
    File file = FileUtils.getFile(context, uri);
    // Images are compressed first; if compression throws or returns null, the original file is
    // used.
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
    x_2 type = x_2.g(FileUtils.getMimeType(file));
    C_2 requestFile = C_2.d(type, file);
    return y_2.c_2.b(key, file.getName(), requestFile);
  }

  public static int getCacheSize() {
    return 10 * 1024 * 1024;
  }

  public static String buildUrl(String endpoint) {
    return "https://service.example/" + (endpoint.startsWith("/") ? endpoint.substring(1, endpoint.length()) : endpoint);
  }

  public D9.b_2 createCallbackService(ApiCallback apiCallback, Class serviceClass) {
    Object service = createService(serviceClass);
    D9.b_2 call = apiCallback.createCall(service);
    call.L(apiCallback);
    return call;
  }

  public ListRequest createCacheService(ETagCallback eTagCallback, Class serviceClass, boolean withCache) {
    Object service = createService(serviceClass);
    ListRequest listRequest = eTagCallback.createCall(service);
    listRequest.enqueue(eTagCallback, withCache);
    return listRequest;
  }

  public Object createService(Class serviceClass) {
    return retrofit.c(serviceClass);
  }

}
