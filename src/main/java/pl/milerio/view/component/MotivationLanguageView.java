/*
 * Shows a horizontal row of circular flag buttons, one per map key that the language assistant can
 * resolve, and keeps exactly one of them marked as selected. setLanguages rebuilds the row and
 * selects the first language added. A click on a flag or its button moves the selection, swapping
 * the frame drawables and notifying the listener. Views are found again through tags: the flag
 * image is tagged with the language code, the frame with code + "frame", and the button holds its
 * frame view.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import pl.milerio.utils.LanguagesAssistant;

import pl.milerio.R;
import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.LanguageModel;

public class MotivationLanguageView extends LinearLayout {

	/**
	 * An empty string means nothing is selected; the code relies on this in setLanguages and
	 * onLanguageClicked.
	 */
	private String selectedLanguage = "";
	private LanguagesAssistant languageDao;
	private OnLanguageSelectedListener listener = null;

	public MotivationLanguageView(Context context) {
		super(context);
		init();
	}

	public MotivationLanguageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MotivationLanguageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public MotivationLanguageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * Each constructor calls this: full width, wrap height, centered, and the language assistant
	 * is taken from the application instance.
	 */
	public void init() {
		LayoutParams flPar = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		flPar.gravity = Gravity.CENTER;

		setOrientation(HORIZONTAL);
		setLayoutParams(flPar);
		languageDao = MilerioApplication.getInstance().getLanguagesAssistant();
	}

	public String getSelectedLanguage() {
		return selectedLanguage;
	}

	/**
	 * Only the map's keys are read. The first key that resolves is selected, so its position
	 * depends on the map's iteration order. The listener, if already set, is notified for that
	 * first selection, so set it before this call to receive it.
	 */
	public void setLanguages(Map<String, String> languages) {
		removeAllViews();
		selectedLanguage = "";
		for (String code : languages.keySet()) {
			LanguageModel language = languageDao.findLanguageByCode(code);
			// A code is skipped when the assistant does not know it or when an image tagged with
			// that code is already in this view.
			if (language != null && findViewWithTag(code) == null) {
				View languageImageLayout = LayoutInflater
						.from(getContext())
						.inflate(R.layout.motivation_language_image_button, this, false);
				CircularBitmapAATargetImageView languageImage = languageImageLayout
						.findViewById(R.id.civLanguageFlag);
				CircleImageView languageImageFrame = languageImageLayout.findViewById(R.id.civFlagFrame);
				RelativeLayout languageImageButton = languageImageLayout.findViewById(R.id
						.rlLanguageFlag);
				// the button keeps its frame so a click can mark it as selected
				languageImageButton.setTag(languageImageFrame);

				RequestCreator requestCreator = Picasso.get().load(language.getCircleImage128());
				requestCreator.fit();
				requestCreator.into(languageImage);

				languageImageButton.setOnClickListener(v -> onLanguageClicked(language, v));
				// A click on the image is routed as if on the button, because onLanguageClicked
				// reads the frame from the button's tag.
				languageImage.setOnClickListener(v -> onLanguageClicked(language, languageImageButton));

				languageImage.setTag(language.getCode());
				languageImageFrame.setTag(language.getCode() + "frame");
				if (TextUtils.isEmpty(selectedLanguage)) {
					selectLanguage(language, languageImageFrame, null);
				}
				addView(languageImageLayout);
			}
		}
	}

	/**
	 * languageImage is the button view, whose tag is its frame. A click on the already selected
	 * language does nothing.
	 */
	private void onLanguageClicked(LanguageModel language, View languageImage) {
		if (TextUtils.isEmpty(selectedLanguage)) {
			selectLanguage(language, (CircleImageView) languageImage.getTag(), null);
		} else if (!selectedLanguage.equals(language.getCode())){
			CircleImageView previousImageFrame =
					findViewWithTag(selectedLanguage + "frame");
			selectLanguage(language, (CircleImageView) languageImage.getTag(), previousImageFrame);
		}
	}

	private void selectLanguage(LanguageModel newLanguage, CircleImageView newLanguageImageFrame, CircleImageView previousLanguageImageFrame) {
		selectedLanguage = newLanguage.getCode();
		newLanguageImageFrame.setImageResource(R.drawable.motivation_circle_gray_with_border);
		if (previousLanguageImageFrame != null) {
			previousLanguageImageFrame.setImageResource(R.drawable.motivation_circle_gray_without_border);
		}
		if (listener != null) {
			// The name comes from a second lookup of the code in the language assistant.
			listener.onLanguageSelected(selectedLanguage, languageDao.findLanguageByCode(selectedLanguage).getName());
		}
	}

	public void setListener(OnLanguageSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnLanguageSelectedListener {
		void onLanguageSelected(String languageCode, String languageName);
	}
}
