/*
 * Hosts LanguagesGridFragment in flContainer and passes it the chosen-language map and the
 * second-step flag from the launching intent. It uses the same layout resource as
 * InterfaceLanguageActivity. LanguagesGridIntent builds the launching intent and can start the
 * screen in a fresh task.
 */
package pl.milerio.view.language.grid;

import air.biz.krokodyl.Milerio.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import pl.milerio.utils.ViewUtils;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

public class LanguagesGridActivity extends BaseActivity {

  @Override
  public int getLayoutResId() {
    return 2131558430;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    ViewUtils.setTransparentStatusBar(this, false, true);
    setTitle(2131952188);

    // The fragment is only added on first creation, since a recreated activity gets it back from
    // the fragment manager.
    if (savedInstanceState == null) {

    // LanguagesGridIntent never puts the chosen-languages extra, so for it the fragment receives
    // null. The second-step flag defaults to false when absent.
    final Fragment fragment = LanguagesGridFragment.newInstance((HashMap)getIntent().getSerializableExtra("PARAM_CHOSEN_LANGUAGES"),getIntent().getBooleanExtra("PARAM_IS_SECOND_STEP",false));
    getSupportFragmentManager().beginTransaction()
        .add(R.id.flContainer, fragment)
        .commit();
    }
  }

  //========================================================================
  // Intent
  //========================================================================
  public static class LanguagesGridIntent extends ClassIntent {

    /**
     * With clearTask set, the activity becomes the root of a new task and the previous back stack
     * is discarded. InterfaceLanguageFragment launches it with clearTask false and isSecondStep
     * true.
     */
    public LanguagesGridIntent(Context packageContext, boolean clearTask, boolean isSecondStep) {
      super(packageContext, LanguagesGridActivity.class);

      putExtra("PARAM_IS_SECOND_STEP", isSecondStep);
      if(clearTask) {
        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      }
    }
  }
}
