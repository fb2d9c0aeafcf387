/*
 * Lists GritEntry items as single-letter weekday cells tinted by each entry's type code.
 * onCreateViewHolder inflates grit_item into a ViewHolder, and onBindItem casts it back and passes
 * the position to bindDayView. bindDayView reads the entry through getItem and sets both the text
 * and the color on every bind.
 */
package pl.milerio.view.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;

import recycler.BaseRecyclerAdapter;
import recycler.BaseViewHolder;

import pl.milerio.view.profile.GritEntry;

import java.text.SimpleDateFormat;

import pl.milerio.R;

public class GritAdapter extends BaseRecyclerAdapter {

  /**
   * Type codes compared with GritEntry.getType(): neutral and warning both map to the secondary
   * text color, success to green and failure to red.
   */
  private final int neutralType = 0;
  private final int successType = 1;
  private final int warningType = 2;
  private final int failureType = 3;

  public GritAdapter(Context context) {
    super(context);
  }

  @Override
  protected void onBindItem(BaseViewHolder holder, int position) {
    bindDayView((ViewHolder) holder, position);
  }

  protected void bindDayView(ViewHolder holder, int position) {
    // EEEE formats the full weekday name in the default locale; for example, a Monday date gives
    // "Monday", which is shown below as "M".
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
    String dayName = simpleDateFormat.format(((GritEntry) getItem(position)).getDate());
    // Only the first letter of the weekday name is shown
    holder.tvDay.setText(dayName.substring(0,1).toUpperCase());
    // A type outside 0–3 matches no case and leaves the text color as it already was.
    switch (((GritEntry)getItem(position)).getType()){
      case neutralType:
        holder.tvDay.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.secondary_text, null));
        break;
      case successType:
        holder.tvDay.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.grit_green, null));
        break;
      case warningType:
        holder.tvDay.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.secondary_text, null));
        break;
      case failureType:
        holder.tvDay.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.grit_red, null));
        break;
    }
  }

  @Override
  public GritAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grit_item, parent, false));
  }

  class ViewHolder extends BaseViewHolder {

    @BindView(R.id.day_tv) TextView tvDay;

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
