package api;

import java.util.List;

import pl.milerio.connection.model.WhatsNewModel;

public interface WhatsNewApi {
  /**
   * No parameters, so the path alone selects the list.
   */
  @F9.f_2("api/data/whatsNew")
  D9.b_2<List<WhatsNewModel>> getWhatsNew();
}
