/*
 * Shows a credits list with a floating hiring menu. initViews gives the RecyclerView a vertical
 * linear layout, fills it through populateCredits and gives the menu and its five role buttons one
 * icon. populateCredits adds, for each CreditsSection, a header item and then one item per name.
 * Pressing a role button closes the menu, logs an analytics event and opens an e-mail chooser
 * whose subject names that role. Pressing the main button of an open menu sends a general
 * application instead.
 */
package pl.milerio.view.credits;

import presenter.CreditsPresenter;
import presenter.CreditsView;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import com.mikepenz.fastadapter.adapters.FastItemAdapter;

import app.ui.BaseFragment;

import pl.milerio.R;
import pl.milerio.utils.AnalyticsTracker;
import pl.milerio.utils.AnalyticsTracker.EventAction;
import pl.milerio.utils.AnalyticsTracker.EventCategory;

public class CreditsFragment extends BaseFragment<CreditsPresenter> implements CreditsView {
    @BindView(R.id.rvCredits)
    RecyclerView rvCredits;
    @BindView(R.id.fabMenu)
    FloatingActionMenu fabMenu;
    @BindView(R.id.fabManager)
    FloatingActionButton fabManager;
    @BindView(R.id.fabSeller)
    FloatingActionButton fabSeller;
    @BindView(R.id.fabMarketing)
    FloatingActionButton fabMarketing;
    @BindView(R.id.fabLinguist)
    FloatingActionButton fabLinguist;
    @BindView(R.id.fabProgrammer)
    FloatingActionButton fabProgrammer;

    // Each section pairs a header string with a string array of names.
    enum CreditsSection {
        /**
         * Declaration order is display order. populateCredits walks values() from
         * ANDROID_DEVELOPERS to PRODUCT_OWNER, so moving a constant moves its whole block on
         * screen.
         */
        ANDROID_DEVELOPERS(2131951909, 2130903049),
        API(2131951910, 2130903050),
        TESTING(2131951926, 2130903057),
        DESIGN(2131951911, 2130903051),
        SUPPORT(2131951925, 2130903056),
        HEAD_OF_CONTENT(2131951913, 2130903052),
        LINGUISTS(2131951922, 2130903053),
        SPECIAL_THANKS(2131951924, 2130903055),
        PRODUCT_OWNER(2131951923, 2130903054);

        private int titleRes;
        private int itemsRes;

        CreditsSection(int titleRes, int itemsRes) {
            this.titleRes = titleRes;
            this.itemsRes = itemsRes;
        }

        /**
         * The static accessors read the fields that the constructor set; a null section throws a
         * NullPointerException.
         */
        static int getTitleRes(CreditsSection section) {
            return section.titleRes;
        }

        static int getItemsRes(CreditsSection section) {
            return section.itemsRes;
        }
    }

    @Override
    public int getLayoutResId() {
        return 2131558572;
    }

    @Override
    protected CreditsPresenter createPresenter() {
        // The presenter receives this fragment as its CreditsView.
        return new CreditsPresenter(this);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Without a layout manager the RecyclerView lays out no rows. LinearLayoutManager stacks
        // the header and name rows vertically.
        rvCredits.setLayoutManager(new LinearLayoutManager(getActivity()));
        populateCredits();
        // Touching outside the open menu closes it.
        fabMenu.setClosedOnTouchOutside(true);
        fabMenu.setOnMenuButtonClickListener(this::onFabMenuClicked);
        fabMenu.setIconToggleAnimatorSet(new AnimatorSet());
        // One Drawable, loaded from the same resource as the menu icon, is shared by all five role
        // buttons.
        Drawable fabSrc = AppCompatResources.getDrawable(getContext(), 2131231305);
        fabMenu.getMenuIconView().setImageResource(2131231305);
        fabManager.setImageDrawable(fabSrc);
        fabSeller.setImageDrawable(fabSrc);
        fabLinguist.setImageDrawable(fabSrc);
        fabMarketing.setImageDrawable(fabSrc);
        fabProgrammer.setImageDrawable(fabSrc);
    }

    @OnClick({R.id.fabManager, R.id.fabSeller, R.id.fabMarketing, R.id.fabLinguist, R.id.fabProgrammer})
    public void onViewClicked(View view) {
        // The menu closes before the switch, so it also closes for an id that matches no case.
        fabMenu.close(true);
        // Each case logs a HIRING click whose label and event name carry the role, then passes
        // that role's string resource to sendRoleEmail.
        switch (view.getId()) {
            case R.id.fabLinguist:
                AnalyticsTracker.trackEventWithValue(EventCategory.HIRING, EventAction.CLICK, "linguist", "hiring_click_linguist", null);
                sendRoleEmail(2131951916);
                break;
            case R.id.fabManager:
                AnalyticsTracker.trackEventWithValue(EventCategory.HIRING, EventAction.CLICK, "manager", "hiring_click_manager", null);
                sendRoleEmail(2131951917);
                break;
            case R.id.fabMarketing:
                AnalyticsTracker.trackEventWithValue(EventCategory.HIRING, EventAction.CLICK, "marketing", "hiring_click_marketing", null);
                sendRoleEmail(2131951918);
                break;
            case R.id.fabProgrammer:
                AnalyticsTracker.trackEventWithValue(EventCategory.HIRING, EventAction.CLICK, "programmer", "hiring_click_programmer", null);
                sendRoleEmail(2131951919);
                break;
            case R.id.fabSeller:
                AnalyticsTracker.trackEventWithValue(EventCategory.HIRING, EventAction.CLICK, "seller", "hiring_click_seller", null);
                sendRoleEmail(2131951920);
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a new adapter and replaces the old one. For example, a section whose name
     * array holds two entries adds three items: a header, then two content items. A section with
     * an empty array still adds its header alone.
     */
    public void populateCredits() {
        FastItemAdapter adapter = new FastItemAdapter();
        for (CreditsSection creditsSection : CreditsSection.values()) {
            adapter.add(new CreditsItem(CreditsItem.headerType, getString(CreditsSection.getTitleRes(creditsSection))));
            for (String person : getResources().getStringArray(CreditsSection.getItemsRes(creditsSection))) {
                adapter.add(new CreditsItem(CreditsItem.contentType, person));
            }
        }
        rvCredits.setAdapter(adapter);
    }

    // A click on the main button of an open menu sends a general application; otherwise the menu opens.
    private void onFabMenuClicked(View v) {
        // isOpened is read before any close. The first press on a closed menu only opens it, and a
        // second press on the main button sends the general mail.
        if (fabMenu.isOpened()) {
            fabMenu.close(true);
            AnalyticsTracker.trackEventWithValue(EventCategory.HIRING, EventAction.CLICK, "general", "hiring_click_general", null);
            sendHiringEmail();
            return;
        }
        fabMenu.open(true);
    }

    /**
     * Opens a chooser over apps that handle a mailto address taken from a string resource. The
     * subject is fixed and no body is set.
     */
    private void sendHiringEmail() {
        String mailSubject = getString(2131951914);
        Intent intent = new Intent("android.intent.action.SENDTO",
                Uri.fromParts("mailto", getString(2131952132), null));
        intent.addFlags(268435456);
        intent.putExtra("android.intent.extra.SUBJECT", mailSubject);
        // createChooser shows the app choice on every call, under the resource title, and does not
        // go straight to a default mail app.
        startActivity(Intent.createChooser(intent, getString(2131952628)));
    }

    /**
     * Sends the same mail as sendHiringEmail except for the subject. The role text is lowercased
     * in the device's default locale and formatted into a subject template, so a role text "Role"
     * appears as "role".
     */
    private void sendRoleEmail(int roleRes) {
        String mailSubject = getString(2131951921, getString(roleRes).toLowerCase());
        Intent intent = new Intent("android.intent.action.SENDTO",
                Uri.fromParts("mailto", getString(2131952132), null));
        intent.addFlags(268435456);
        intent.putExtra("android.intent.extra.SUBJECT", mailSubject);
        startActivity(Intent.createChooser(intent, getString(2131952628)));
    }

}
