package api;

import F9.s_2;
import F9.t_2;

import m8.ListRequest;

import pl.milerio.connection.model.CoursesContainerModel;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.LessonsContainerModel;
import pl.milerio.connection.model.ListContainerModel;

public interface FolderApi {
  /**
   * Same path as getCourses, but this one adds imageType and omits the header.
   */
  @F9.f_2("api/folders")
  ListRequest<CoursesContainerModel> getCoursesByType(@t_2("imageType") String imageType, @t_2("imageSize") String imageSize, @t_2("hidden") String hidden);

  @F9.b_2("api/folders/{id}")
  D9.b_2<Void> deleteFolder(@s_2("id") long id);

  @F9.f_2("api/folders/{id}")
  D9.b_2<FolderModel> getFolder(@s_2("id") long id);

  @F9.f_2("api/folders/{id}/sets")
  D9.b_2<LessonsContainerModel> getFolderSets(@s_2("id") long id, @t_2("imageSize") String imageSize);

  @F9.f_2("api/folders/my")
  D9.b_2<ListContainerModel<FolderModel>> getMyFolders(@t_2("imageSize") String imageSize);

  @F9.f_2("api/folders/{id}/repetitions")
  D9.b_2<ListContainerModel<FlashcardModel>> getRepetitions(@s_2("id") long id, @t_2("imageSize") String imageSize);

  @F9.e
  @F9.o_2("api/folders")
  D9.b_2<IdModel> createFolder(@F9.c_2("name") String name);

  /**
   * The folder goes in the path while the set id is sent as field "id"; keep the two apart.
   */
  @F9.e
  @F9.o_2("api/folders/{folderId}/sets")
  D9.b_2<IdModel> addSetToFolder(@s_2("folderId") long folderId, @F9.c_2("id") long setId);

  /**
   * Six update methods post to this one path, and each sends a single field.
   */
  @F9.e
  @F9.o_2("api/folders/{folderId}/put")
  D9.b_2<Void> updateHidden(@s_2("folderId") long folderId, @F9.c_2("hidden") boolean hidden);

  @F9.e
  @F9.o_2("api/folders/{folderId}/put")
  D9.b_2<Void> updateMotivation(@s_2("folderId") long folderId, @F9.c_2("motivation") String motivation);

  @F9.e
  @F9.o_2("api/folders/{folderId}/put")
  D9.b_2<Void> updateName(@s_2("folderId") long folderId, @F9.c_2("name") String name);

  /**
   * The key is "new", not newCount.
   */
  @F9.e
  @F9.o_2("api/folders/{folderId}/put")
  D9.b_2<Void> updateNewCount(@s_2("folderId") long folderId, @F9.c_2("new") int newCount);

  @F9.e
  @F9.o_2("api/folders/{folderId}/put")
  D9.b_2<Void> updatePin(@s_2("folderId") long folderId, @F9.c_2("pin") boolean pinned);

  /**
   * The key is "rand", not random.
   */
  @F9.e
  @F9.o_2("api/folders/{folderId}/put")
  D9.b_2<Void> updateRandom(@s_2("folderId") long folderId, @F9.c_2("rand") boolean random);

  /**
   * Sends neither a body nor fields; the path id alone picks the folder.
   */
  @F9.o_2("api/folders/{folderId}/reset")
  D9.b_2<Void> resetFolder(@s_2("folderId") long folderId);

  /**
   * Here the set id is in the path as {id}, unlike addSetToFolder.
   */
  @F9.b_2("api/folders/{folderId}/sets/{id}")
  D9.b_2<Void> removeSetFromFolder(@s_2("folderId") long folderId, @s_2("id") long setId);

  @F9.f_2("api/folders/{id}/all")
  D9.b_2<ListContainerModel<FlashcardModel>> getAllFlashcards(@s_2("id") long id, @t_2("imageSize") String imageSize);

  @F9.f_2("api/folders/{id}/hard")
  D9.b_2<ListContainerModel<FlashcardModel>> getHardFlashcards(@s_2("id") long id, @t_2("imageSize") String imageSize);

  @F9.f_2("api/folders/{id}/new")
  D9.b_2<ListContainerModel<FlashcardModel>> getNewFlashcards(@s_2("id") long id, @t_2("imageSize") String imageSize);

  @F9.f_2("api/folders/{id}/remainingToday")
  D9.b_2<ListContainerModel<FlashcardModel>> getRemainingToday(@s_2("id") long id, @t_2("imageSize") String imageSize);

  /**
   * Carries the "No-Authentication: true" header and drops imageType.
   */
  @F9.f_2("api/folders")
  @F9.k_2({"No-Authentication: true"})
  ListRequest<CoursesContainerModel> getCourses(@t_2("imageSize") String imageSize, @t_2("hidden") String hidden);
}
