/*
 * Lets the presenter push cached drop counts or full server drops data.
 */
package pl.milerio.view.drops;

import pl.milerio.connection.model.DropsModel;

interface LearningDropsView {

    void showDropsModel(DropsModel dropsModel);

    void showDrops(int drops, boolean dropsOK);
}
