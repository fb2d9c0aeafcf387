package api;

import pl.milerio.connection.model.RankingModel;

public interface RankingApi {
  /**
   * No parameters, so the path alone selects the ranking.
   */
  @F9.f_2("api/days/ranking")
  D9.b_2<RankingModel> getRanking();
}
