/*
 * Lets the course tab presenter push a loaded folder to its screen.
 */
package pl.milerio.view.course;

import pl.milerio.connection.model.FolderModel;

interface CourseTabView {

  void showFolder(FolderModel folder);
}
