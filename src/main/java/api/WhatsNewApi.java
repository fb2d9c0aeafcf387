/*
 * Retrofit interface with one GET that reads the list of what's-new entries.
 */
package api;

import retrofit2.Call;
import retrofit2.http.GET;

import java.util.List;

import pl.milerio.connection.model.WhatsNewModel;

public interface WhatsNewApi {
  @GET("api/data/whatsNew")
  Call<List<WhatsNewModel>> getWhatsNew();
}
