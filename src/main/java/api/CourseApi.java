/*
 * Retrofit declarations for fetching one course by id or the whole course list at a chosen image
 * size, with variants that add a No-Authentication header, plus joining a course.
 */
package api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import cache.ListRequest;

import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.JoinCourseModel;
import pl.milerio.connection.model.ListContainerModel;

public interface CourseApi {
  @GET("api/packages/{id}")
  Call<CourseModel> getCourse(@Path("id") long id, @Query("imageSize") String imageSize);

  /**
   * Returns ListRequest rather than Call, unlike getCourse.
   */
  @GET("api/packages")
  ListRequest<ListContainerModel<CourseModel>> getCourseList(@Query("imageSize") String imageSize);

  /**
   * Same request as getCourse apart from the added No-Authentication header; Retrofit drops
   * imageSize from the query when it is null.
   */
  @GET("api/packages/{id}")
  @Headers({"No-Authentication: true"})
  Call<CourseModel> getCourseNoAuth(@Path("id") long id, @Query("imageSize") String imageSize);

  @GET("api/packages")
  @Headers({"No-Authentication: true"})
  ListRequest<ListContainerModel<CourseModel>> getCourseListNoAuth(@Query("imageSize") String imageSize);

  /**
   * POST with no form fields; only the id, placed into the {id} path segment, is sent.
   */
  @POST("api/packages/{id}/join")
  Call<JoinCourseModel> joinCourse(@Path("id") long id);
}
