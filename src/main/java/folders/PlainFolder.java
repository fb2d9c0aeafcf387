/*
 * A FolderModel subtype that adds nothing and keeps the inherited equality.
 */
package folders;

import pl.milerio.connection.model.FolderModel;

public class PlainFolder extends FolderModel {
}
