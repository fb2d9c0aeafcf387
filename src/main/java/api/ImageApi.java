package api;

import C7.y_2;

import F9.t_2;

import java.util.List;

import pl.milerio.connection.model.ImageModel;

public interface ImageApi {
  @F9.f_2("api/enrich/images")
  D9.b_2<List<ImageModel>> findImages(@t_2("text") String text, @t_2("lang") String lang, @t_2("text2") String text2, @t_2("lang2") String lang2, @t_2("limit") int limit, @t_2("imageSize") String imageSize);

  /**
   * The part carries no name on its annotation, unlike the named parts in uploadOcr.
   */
  @F9.l_2
  @F9.o_2("api/images/put")
  D9.b_2<ImageModel> uploadImage(@F9.q_2 y_2.c_2 image);
}
