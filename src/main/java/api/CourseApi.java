package api;

import F9.s_2;
import F9.t_2;

import m8.ListRequest;

import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.JoinCourseModel;
import pl.milerio.connection.model.ListContainerModel;

public interface CourseApi {
  @F9.f_2("api/packages/{id}")
  D9.b_2<CourseModel> getCourse(@s_2("id") long id, @t_2("imageSize") String imageSize);

  /**
   * Returns ListRequest rather than D9.b_2, unlike getCourse.
   */
  @F9.f_2("api/packages")
  ListRequest<ListContainerModel<CourseModel>> getCourseList(@t_2("imageSize") String imageSize);

  /**
   * Same as getCourse, plus the "No-Authentication: true" header.
   */
  @F9.f_2("api/packages/{id}")
  @F9.k_2({"No-Authentication: true"})
  D9.b_2<CourseModel> getCourseNoAuth(@s_2("id") long id, @t_2("imageSize") String imageSize);

  @F9.f_2("api/packages")
  @F9.k_2({"No-Authentication: true"})
  ListRequest<ListContainerModel<CourseModel>> getCourseListNoAuth(@t_2("imageSize") String imageSize);

  /**
   * Sends no fields, so the path id alone selects the course to join.
   */
  @F9.o_2("api/packages/{id}/join")
  D9.b_2<JoinCourseModel> joinCourse(@s_2("id") long id);
}
