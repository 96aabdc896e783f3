/*
 * Builds one slide showing a single ayah. newInstance packs the ayah's text, translation, tafseer
 * and numbers into the fragment's argument bundle, and onCreateView reads them back to fill an
 * inflated layout. Fonts, sizes, colours and the view mode come from Util each time the view is
 * created, so a page shows whatever settings are stored when it is drawn. The public view fields
 * are assigned only in onCreateView, so they stay null until it has run.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.tikenglish.R;
import com.alvifen.quranemajeedapp.org.tikenglish.data.Util;
import com.alvifen.quranemajeedapp.org.tikenglish.models.Tafseer;

/**
 * Holds references to the slide's views so that they can be reached after onCreateView returns.
 */
public class PageFragment extends Fragment {

	public TextView ayah_text;
	public TextView ayah_translation;
	public TextView ayah_tafseer;
	public CardView tafseer_card;
	public CardView translation_card;
	public TextView start_text;
	public CardView start_card;

	/**
	 * The ayah text is replaced by Util.getCorrectedText only when CORRECTIONS holds the
	 * "surah:ayah" key; for example, surah 2 ayah 255 is looked up as "2:255". The other fields
	 * are copied unchanged.
	 */
	public static PageFragment newInstance(Tafseer aya) {
		PageFragment f = new PageFragment();
		Bundle args = new Bundle();

		String text = aya.getAyahText();
		String key = aya.getSurahNumber() + ":" + aya.getAyahNumber();
		if (Util.CORRECTIONS.containsKey(key))
			text = Util.getCorrectedText(aya.getSurahNumber(), aya.getAyahNumber());
		args.putString("text",text);

		args.putString("translation", aya.getTranslation());
		args.putString("tafseer", aya.getTafseer());
		args.putInt("ayahNumber", aya.getAyahNumber());
		args.putInt("surahNumber", aya.getSurahNumber());
		// Values go into the arguments bundle rather than fields, so onCreateView can read them
		// again when Android recreates the fragment.
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ayah_slide, container, false);
		ayah_text = (TextView) v.findViewById(R.id.ayah_text);
		ayah_translation = (TextView) v.findViewById(R.id.ayah_translation);
		ayah_tafseer = (TextView) v.findViewById(R.id.ayah_tafseer);
		tafseer_card = (CardView)v.findViewById(R.id.tafseer_card_view);
		translation_card = (CardView)v.findViewById(R.id.translation_card_view);
		start_text = (TextView)v.findViewById(R.id.start_text);
		start_card = (CardView)v.findViewById(R.id.start_card);

		ayah_text.setText(getArguments().getString("text").trim());
		ayah_text.setTypeface(Util.getSelectedArabicFont(getActivity()));
		ayah_text.setTextSize(Util.getArabicTextFontSize(getActivity()));

		ayah_text.setTextColor(Util.getSelectedArabicTextColor(getActivity()));
		ayah_translation.setTextColor(Util.getSelectedEnglishTextColor(getActivity()));
		ayah_tafseer.setTextColor(Util.getSelectedEnglishTextColor(getActivity()));

		// These mode strings are the ones SettingsActivity offers. Any other value, including
		// "Quran And Translation", falls through to the last branch, which shows the translation
		// and hides the tafseer.
		String mode = Util.getViewMode(getActivity());
		if (mode.equals("Quran")) {
			tafseer_card.setVisibility(View.GONE);
			translation_card.setVisibility(View.GONE);
		} else if(mode.equals("Quran And Tafseer")){
			translation_card.setVisibility(View.VISIBLE);
			ayah_translation.setText(getArguments().getString("translation").trim());
			ayah_translation.setTypeface(Util.getPDMSFont(getActivity()));
			ayah_translation.setTextSize(Util.getEnglishTextFontSize(getActivity()));

			// An empty tafseer hides its card instead of showing a blank one; otherwise the HTML
			// is rendered through Util.fromHtml.
			if(!getArguments().getString("tafseer").equals("")){
				ayah_tafseer.setText(Util.fromHtml(getArguments().getString("tafseer").trim()));
				ayah_tafseer.setTypeface(Util.getPDMSFont(getActivity()));
				ayah_tafseer.setTextSize(Util.getEnglishTextFontSize(getActivity()));
				tafseer_card.setVisibility(View.VISIBLE);
			}else{
				tafseer_card.setVisibility(View.GONE);
			}
		}
		else{
			ayah_translation.setText(getArguments().getString("translation").trim());
			ayah_translation.setTypeface(Util.getPDMSFont(getActivity()));
			ayah_translation.setTextSize(Util.getEnglishTextFontSize(getActivity()));
			translation_card.setVisibility(View.VISIBLE);
			tafseer_card.setVisibility(View.GONE);
		}

		Integer ayahNo = getArguments().getInt("ayahNumber");
		Integer surahNo = getArguments().getInt("surahNumber");

		// The start card appears only on the first ayah of a surah other than 1 and 9. For
		// example, surah 2 ayah 1 shows it, while surah 9 ayah 1 and surah 2 ayah 5 hide it.
		if(!(surahNo.equals(1)) && !(surahNo.equals(9)) && ayahNo.equals(1)){
			start_card.setVisibility(View.VISIBLE);
			start_text.setTypeface(Util.getSelectedArabicFont(getActivity()));
			start_text.setTextSize(Util.getArabicTextFontSize(getActivity()));
			start_text.setTextColor(Util.getSelectedArabicTextColor(getActivity()));
		}else{
			start_card.setVisibility(View.GONE);
		}

		// These calls run after the mode branches, so the selected English font replaces the
		// getPDMSFont typeface set above for the translation and the tafseer.
		ayah_translation.setTypeface(Util.getSelectedEnglishFont(getActivity()));
		ayah_tafseer.setTypeface(Util.getSelectedEnglishFont(getActivity()));
		// Each line's spacing is 1.1 times its height plus 1.1 pixels.
		ayah_translation.setLineSpacing(1.1f, 1.1f);
		ayah_tafseer.setLineSpacing(1.1f, 1.1f);
		return v;
	}
}
