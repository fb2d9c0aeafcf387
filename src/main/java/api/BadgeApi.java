package api;

import pl.milerio.connection.model.BadgeContainerModel;

public interface BadgeApi {
  /**
   * No parameters, so the path alone decides which badges come back.
   */
  @F9.f_2("api/users/my/badges")
  D9.b_2<BadgeContainerModel> getBadges();
}
