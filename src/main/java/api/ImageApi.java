/*
 * Retrofit declarations to search images by two text and language pairs, and to upload one image
 * as a multipart part.
 */
package api;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import java.util.List;

import pl.milerio.connection.model.ImageModel;

public interface ImageApi {
  @GET("api/enrich/images")
  Call<List<ImageModel>> findImages(@Query("text") String text, @Query("lang") String lang, @Query("text2") String text2, @Query("lang2") String lang2, @Query("limit") int limit, @Query("imageSize") String imageSize);

  @Multipart
  @POST("api/images/put")
  Call<ImageModel> uploadImage(@Part MultipartBody.Part image);
}
