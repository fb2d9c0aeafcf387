/*
 * Lets the user set a display color for each of the three article kinds (feminine, masculine,
 * neuter) and save them through LanguageApi calls. onViewCreated starts loadColors, which hides
 * the controls behind a progress bar, fetches three hex strings and paints them onto the three
 * cards; the masculine radio is then checked and the picker starts on its color. Tapping a card
 * checks its radio, checking a radio moves the picker to that card's color, and dragging the
 * picker repaints the card of the checked radio, so the cards hold the working colors. Save sends
 * the card colors back and dismisses on success.
 */
package pl.milerio.dialogs;

import dialogs.DialogUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import api.LanguageApi;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import com.skydoves.colorpickerview.ColorEnvelope;

import com.skydoves.colorpickerview.ColorPickerView;

import app.ui.BaseDialogFragment;

import network.ApiCallback;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.ArticleColorModel;
import pl.milerio.utils.MessageUtils;

import retrofit2.Call;

public class ArticleColorDialogFragment extends BaseDialogFragment {


    @BindView(R.id.view_color_masculine)
    CardView viewColorMasculine;

    @BindView(R.id.view_color_feminine)
    CardView viewColorFeminine;

    @BindView(R.id.view_color_neuter)
    CardView viewColorNeuter;

    @BindView(R.id.rgArticles)
    RadioGroup rgArticles;

    @BindView(R.id.rbFeminine)
    RadioButton rbFeminine;

    @BindView(R.id.rbMasculine)
    RadioButton rbMasculine;

    @BindView(R.id.rbNeuter)
    RadioButton rbNeuter;

    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;

    @BindView(R.id.llColors)
    LinearLayout llColors;

    @BindView(R.id.colorPickerView)
    ColorPickerView colorPickerView;

    /**
     * Assigned only once the dialog is shown, in bindConfirmButton, so it stays null until then
     * and setLoading checks for that.
     */
    private Button positiveButton;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static ArticleColorDialogFragment newInstance() {
        Bundle args = new Bundle();
        ArticleColorDialogFragment articleColorDialogFragment = new ArticleColorDialogFragment();
        articleColorDialogFragment.setArguments(args);
        return articleColorDialogFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_adjust_colors;
    }

    @Override
    public int getTitleResId() {
        return R.string.article_colors_title;
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {
        // The null listener here is replaced on show by bindConfirmButton. A listener set on the
        // button itself does not auto-dismiss the dialog, so it stays open while the save runs and
        // after a failed save.
        builder.setPositiveButton(R.string.button_save, null);
        // Back presses and outside taps do not close the dialog; the code here closes it with
        // dismiss() only after a failed load or a successful save.
        builder.setCancelable(false);
    }

    /**
     * Applies colors picked by the user to the card of the selected article.
     *
     * @param view               main inflated view
     * @param layoutInflater     the layout inflater
     * @param saveInstanceState  saved instance state
     */
    @Override
    public void initView(View view, LayoutInflater layoutInflater, Bundle saveInstanceState) {
        colorPickerView.setColorListener(new ColorEnvelopeListener() {
            @Override
            public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {
                // Events not flagged fromUser leave the cards unchanged.
                if (fromUser) {
                    // The color goes to the card of the checked radio. With none checked the ID is
                    // -1, no case matches and nothing is repainted.
                    switch (rgArticles.getCheckedRadioButtonId()) {
                        case R.id.rbFeminine:
                            viewColorFeminine.setCardBackgroundColor(envelope.getColor());
                            break;
                        case R.id.rbMasculine:
                            viewColorMasculine.setCardBackgroundColor(envelope.getColor());
                            break;
                        case R.id.rbNeuter:
                            viewColorNeuter.setCardBackgroundColor(envelope.getColor());
                            break;
                    }
                }

            }
        });

    }

    @OnClick(R.id.view_color_feminine)
    public void onClickviewColorFeminine() {
        rbFeminine.setChecked(true);
    }

    @OnClick(R.id.view_color_masculine)
    public void onClickviewColorMasculine() {
        rbMasculine.setChecked(true);
    }

    @OnClick(R.id.view_color_neuter)
    public void onClickviewColorNeuter() {
        rbNeuter.setChecked(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = (AlertDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(this::bindConfirmButton);

        // A non-positive title ID gives an empty title instead of a getString lookup.
        return DialogUtils.applyTitle(
                getContext(), dialog,
                getTitleResId() > 0 ? getString(getTitleResId()) : "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the inherited rootView rather than inflating a new view here.
        return rootView;
    }

    @OnCheckedChanged({R.id.rbFeminine, R.id.rbMasculine, R.id.rbNeuter})
    public void onRadioButtonCheckChanged(CompoundButton button, boolean checked) {
        // Both the newly checked radio and the one losing its check pass through here: the first
        // turns bold, the other turns normal.
        button.setTypeface(null, ((checked) ? Typeface.BOLD : Typeface.NORMAL));

        if (checked) {
            // Moving the picker to the card's current color keeps picker and card in step. The
            // library's checked IllegalAccessException is only logged.
            try {
                switch (button.getId()) {
                    case R.id.rbFeminine:
                        colorPickerView.selectByHsvColor(viewColorFeminine.getCardBackgroundColor().getDefaultColor());
                        break;
                    case R.id.rbMasculine:
                        colorPickerView.selectByHsvColor(viewColorMasculine.getCardBackgroundColor().getDefaultColor());
                        break;
                    case R.id.rbNeuter:
                        colorPickerView.selectByHsvColor(viewColorNeuter.getCardBackgroundColor().getDefaultColor());
                        break;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs from the show listener, the first point at which getButton returns the positive button.
     */
    private void bindConfirmButton(DialogInterface dialog) {
        positiveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        saveColors();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadColors();
    }

    /**
     * Swaps the controls for the progress bar and disables Save while a request is in flight;
     * false restores both.
     */
    private void setLoading(boolean isLoading) {
        if (isLoading) {
            rgArticles.setVisibility(View.GONE);
            llColors.setVisibility(View.GONE);
            colorPickerView.setVisibility(View.GONE);
            pbProgress.setVisibility(View.VISIBLE);
        } else {
            rgArticles.setVisibility(View.VISIBLE);
            llColors.setVisibility(View.VISIBLE);
            colorPickerView.setVisibility(View.VISIBLE);
            pbProgress.setVisibility(View.GONE);
        }

        if (positiveButton != null) {
            positiveButton.setEnabled(!isLoading);
        }
    }

    private void loadColors() {
        setLoading(true);

        MilerioApplication
                .getInstance()
                .getEventBus().createCallbackService(
                new ApiCallback<LanguageApi, ArticleColorModel>() {

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public Call createCall(LanguageApi api) {
                        return api.getArticleColor();
                    }

                    @Override
                    public void onSuccess(ArticleColorModel response) {
                        applyColors(response);
                    }

                    @Override
                    public void onError(Exception ex) {
                        // A failed load shows the error toast and then closes the dialog.
                        MessageUtils.showToastResource(
                                getActivity(), R.string.communication_error, Toast.LENGTH_SHORT);

                        setLoading(false);
                        dismiss();
                    }

                    private void applyColors(ArticleColorModel v) {
                        setLoading(false);
                        // Color.parseColor reads strings such as #RRGGBB; a value it cannot parse
                        // throws IllegalArgumentException after the progress view has already been
                        // hidden.
                        viewColorFeminine.setCardBackgroundColor(Color.parseColor(v.getF()));
                        viewColorMasculine.setCardBackgroundColor(Color.parseColor(v.getM()));
                        viewColorNeuter.setCardBackgroundColor(Color.parseColor(v.getN()));
                        // Checking masculine runs onRadioButtonCheckChanged, which moves the
                        // picker to the masculine card. If that radio was already checked no
                        // change event fires; the next line sets the picker's initial color from
                        // the same value.
                        rbMasculine.setChecked(true);
                        colorPickerView.setInitialColor(Color.parseColor(v.getM()));
                    }
                }, LanguageApi.class);
    }

    private void saveColors() {
        setLoading(true);

        MilerioApplication
                .getInstance()
                .getEventBus().createCallbackService(
                new ApiCallback<LanguageApi, Void>() {

                    @Override
                    public Call createCall(LanguageApi api) {
                        // Each card color is sent as #RRGGBB. Masking with 0xFFFFFF drops alpha
                        // and %06X zero-pads, so 0xFF0033CC becomes #0033CC.
                        return api.updateArticleColor(
                                String.format("#%06X", 0xFFFFFF & viewColorFeminine.getCardBackgroundColor().getDefaultColor()),
                                String.format("#%06X", 0xFFFFFF & viewColorMasculine.getCardBackgroundColor().getDefaultColor()),
                                String.format("#%06X", 0xFFFFFF & viewColorNeuter.getCardBackgroundColor().getDefaultColor()));
                    }

                    @Override
                    public void onSuccess(Void response) {
                        dismissDialog(response);
                    }

                    @Override
                    public void onError(Exception ex) {
                        // A failed save keeps the dialog open and re-enables the controls so Save
                        // can be pressed again.
                        MessageUtils.showToastResource(
                                getActivity(), R.string.communication_error, Toast.LENGTH_SHORT);

                        setLoading(false);
                    }

                    @Override
                    public void onCancel() {

                    }

                    // The Void response carries nothing; success only closes the dialog.
                    private void dismissDialog(Void v) {
                        dismiss();
                    }
                }, LanguageApi.class);
    }

}
