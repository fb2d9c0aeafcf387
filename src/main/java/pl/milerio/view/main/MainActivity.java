/*
 * Hosts the main screen by placing a MainFragment, tagged MainFragment.TAG, in R.id.frame_main and
 * forwarding back presses, activity results, page requests and tab selections to it. MainIntent
 * carries a tab menu id, a promo id and a widget folder id. initViews reads these on first
 * creation, and onNewIntent reads the tab and promo extras for later launches. onResume checks
 * NightModeScheduler for a change, shows a toast and applies night mode with auto-play. A
 * subscription offer opens when the user lacks premium but is eligible.
 */
package pl.milerio.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ui.BaseActivity;
import app.ui.ClassIntent;

import navigation.PageNavigator;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AppPreferences;
import pl.milerio.utils.MainTab;
import pl.milerio.utils.MessageUtils;
import pl.milerio.utils.NightModeScheduler;
import pl.milerio.utils.ViewUtils;
import pl.milerio.view.course.CourseTabActivity;
import pl.milerio.view.premium.PremiumFragment;
import pl.milerio.view.premium.PremiumPresenter;
import pl.milerio.view.promo.SubscriptionOfferActivity;

public class MainActivity extends BaseActivity implements PageNavigator
{
	/**
	 * Set in initViews: created on first launch, or recovered by tag after recreation; onNewIntent
	 * uses this field instead of a tag lookup.
	 */
	private MainFragment mainFragment;

	// Lets the main fragment consume the back press first (open FAB, then non-course tab).
	private boolean handleBackPressed(){
		MainFragment mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
		if(mainFragment != null){
			boolean result = mainFragment.closeFabIfOpen();
			if(!result){
				result = mainFragment.selectCoursesIfNeeded();
			}
			return result;
		}

		// With no fragment attached nothing is consumed, so onBackPressed falls through to the
		// default back handling.
		return false;
	}

	/**
	 * Auto-play is switched together with night mode; this runs delayed from onResume.
	 */
	private void applyTurnedOn()
	{
		AppPreferences.setAutoPlayEnabled(this, true);
		NightModeScheduler.setNightMode(true);
	}

	private void applyTurnedOff()
	{
		AppPreferences.setAutoPlayEnabled(this, false);
		NightModeScheduler.setNightMode(false);
	}

	@Override
	public void showPage(int page){
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
		if(fragment != null){
			MainFragment mainFragment = (MainFragment) fragment;
			// The requested page is passed as a reselection; without an attached fragment the
			// request is dropped.
			mainFragment.onNavigationItemReselected(page);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		MainFragment frag = (MainFragment)getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
		if(frag != null)
		{
			frag.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		if(!handleBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Missing extras default to 0, and a tab id of 0 means no tab switch.
		int selectedTab = intent.getIntExtra("NAVIGATION_SELECTED_ID", 0);
		int promoId = intent.getIntExtra("promo", 0);
		// Copied into the activity's own intent so later reads see the newest promo id; an intent
		// without one resets it to 0.
		getIntent().putExtra("promo", promoId);
		if(selectedTab > 0){

			MainTab tab = MainTab.findByMenuId(selectedTab);
			mainFragment.selectNavigationTab(tab);

			// Child fragments are indexed by tab position; a Premium tab has its presenter
			// reloaded so it shows current state.
			Fragment fragment = mainFragment.getChildFragmentList().get(tab.getPosition());
			if (fragment != null) {
				if (fragment instanceof PremiumFragment) {
					((PremiumPresenter) ((PremiumFragment) fragment).getPresenter()).reload();
				}
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		NightModeScheduler.NightModeChange change = NightModeScheduler.getNightModeChange(MilerioApplication.getInstance());

		if(change != NightModeScheduler.NightModeChange.DIDNT_CHANGE)
		{
			switch(change)
			{
				case TURNED_ON:
					MessageUtils.showToastAsync(MilerioApplication.getInstance(), getString(R.string.turned_on_night_mode), Toast.LENGTH_LONG);
					// Posted 500 ms later on a Handler bound to the current thread's looper, after
					// the toast is queued.
					new Handler().postDelayed(this::applyTurnedOn, 500);
					break;
				case TURNED_OFF:
					MessageUtils.showToastAsync(MilerioApplication.getInstance(), getString(R.string.turned_off_night_mode), Toast.LENGTH_LONG);
					new Handler().postDelayed(this::applyTurnedOff, 500);
					break;
			}
		}
	}

	@Override
	public int getLayoutResId()
	{
		return R.layout.activity_main;
	}

	@Override
	public void initViews(Bundle instance)
	{
		ViewUtils.setTransparentStatusBar(this, false, false);
		AnalyticsTracker.setUserIdToDataLayer(this);
		// A null bundle means first creation; after recreation the fragment manager restores the
		// fragment, so it is only looked up.
		if(instance==null)
		{
			mainFragment = MainFragment.newInstance(getIntent().getIntExtra("NAVIGATION_SELECTED_ID", 0),getIntent().getDataString());
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_main, mainFragment, MainFragment.TAG).commit();
			// A non-zero widget folder id opens that folder's CourseTabActivity on top of the main
			// screen.
			if(getIntent().getIntExtra("FolderIdWidgetKey",0)!=0)
			{
				FolderModel folderDto = new FolderModel();
				folderDto.setId( getIntent().getIntExtra("FolderIdWidgetKey",0));
				startActivity(new CourseTabActivity.IntentBuilder(this,folderDto,true));
			}
		}
		else if(mainFragment == null)
		{
			mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
		}

		PremiumModel premiumDto = MilerioApplication.getInstance().getUserSettings().getUserPremium();
		// Checked on every initViews call, including recreation; a missing premium model counts as
		// no premium.
		if((premiumDto==null || !premiumDto.hasPremiumAccount()) && MilerioApplication.getInstance().getUserSettings().isEligibleForProspectV2())
		{
			startActivity(new SubscriptionOfferActivity.SubscriptionOfferIntentBuilder(this));
		}
	}

	public static abstract class EmptyBase
	{
	}

	/**
	 * With clearBackStack, CLEAR_TASK plus NEW_TASK makes this activity the root of a fresh task.
	 */
	public static class MainIntent extends ClassIntent
	{
		public MainIntent(boolean clearBackStack, Context context)
		{
			super(context, MainActivity.class);

			if(clearBackStack)
			{
				setFlags(FLAG_ACTIVITY_CLEAR_TASK | FLAG_ACTIVITY_NEW_TASK);
			}
		}

		public MainIntent(boolean clearBackStack, Integer idFolder, Context context)
		{
			super(context, MainActivity.class);


			// A null folder leaves the extra absent, which initViews reads as 0.
			if(idFolder!=null)
			{
				putExtra("FolderIdWidgetKey",idFolder);
			}
			if(clearBackStack)
			{
				setFlags(FLAG_ACTIVITY_CLEAR_TASK | FLAG_ACTIVITY_NEW_TASK);
			}
		}

		public MainIntent(int id, int promoId, boolean clearBackStack, Context context)
		{
			super(context, MainActivity.class);

			if(clearBackStack)
			{
				setFlags(FLAG_ACTIVITY_CLEAR_TASK | FLAG_ACTIVITY_NEW_TASK);
			}

			// The id is a menu item id, later mapped through MainTab.findByMenuId.
			putExtra("NAVIGATION_SELECTED_ID", id);
			putExtra("promo", promoId);
		}
	}
}
