package stats;

import androidx.lifecycle.ViewModel;

/**
 * View model of the statistics screens; it holds no state of its own yet.
 */
public class StatsViewModel extends ViewModel {
}
