/*
 * Builds one description row in code. It inflates item_description into this LinearLayout, shows
 * HTML-formatted text in the given colour and font, and tints the check icon. setSpanText can
 * later replace that text with prepared spans.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.milerio.R;

public class DescriptionView extends LinearLayout {
    @BindView(R.id.tv_text)
    TextView tvText;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    @BindView(R.id.iv_check)
    ImageView ivCheck;

    /**
     * textColor and imageColor are colour values, not resource ids, while typefaceFont is a font
     * resource id loaded through ResourcesCompat.
     */
    public DescriptionView(Context context, String text, int textColor, int imageColor, int typefaceFont) {
        super(context);
        initView(context, text, textColor, imageColor,typefaceFont);
    }

    private void initView(Context context, String text, int textColor, int imageColor,int typefaceFont) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_description, this, true);
        ButterKnife.bind(this, view);

        // The string is parsed as HTML, so markup tags in it are rendered rather than shown as
        // text.
        tvText.setText(Html.fromHtml(text));
        tvText.setTextColor(textColor);
        tvText.setTypeface(ResourcesCompat.getFont(getContext(), typefaceFont));
        ivCheck.setColorFilter(imageColor);
    }

    /**
     * Replaces the HTML-derived text entirely; colour and typeface set in initView are kept.
     */
    public void setSpanText(SpannableString spanText) {
        tvText.setText(spanText);
    }
}
