/*
 * Binds surah summary rows and opens a surah's reading screen when a row is tapped. Each bind
 * fills the number, the English name, a verse count with type, and the Arabic name, with fonts and
 * a colour taken from Util. The click listener turns the row position into a surah number and
 * picks the target activity from the stored layout setting.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvifen.quranemajeedapp.org.tikenglish.R;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.data.Util;
import com.alvifen.quranemajeedapp.org.tikenglish.models.SurahInfo;

import java.util.List;

public class SurahInfoAdapter extends RecyclerView.Adapter<SurahInfoAdapter.ViewHolder> {
		private Context               context;
		private List<SurahInfo>  surahInfoList;


		public SurahInfoAdapter(Context context, List<SurahInfo> surahInfoList) {
				this.context = context;
				this.surahInfoList = surahInfoList;
		}


		@Override
		public ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
				View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.surah_info_row, container, false);
				return new ViewHolder(itemView);
		}


		@Override
		public void onBindViewHolder(ViewHolder viewHolder, int i) {

				viewHolder.number.setText(surahInfoList.get(i).getSurahNumber().toString());
				viewHolder.number.setTypeface( Util.getMontserratFont(context));
				// Double quotes in the English name are shown as single quotes.
				viewHolder.name.setText(surahInfoList.get(i).getNameEnglish().replace("\"", "\'"));
				// Example: an ayah count of 7 gives "Verses: 7 - " followed by the surah's type.
				viewHolder.chaptersCount.setText("Verses: " + surahInfoList.get(i).getAyahCount() + " - " + surahInfoList.get(i).getType());
				viewHolder.nameArabic.setText(surahInfoList.get(i).getNameArabic());

				viewHolder.name.setTypeface( Util.getRobotoFont(context));
				viewHolder.chaptersCount.setTypeface( Util.getRobotoFont(context));
				viewHolder.nameArabic.setTypeface( Util.getPDMSFont(context));

				// All four views take the Arabic text colour, the English name and count included.
				viewHolder.number.setTextColor( Util.getSelectedArabicTextColor(context));
				viewHolder.name.setTextColor( Util.getSelectedArabicTextColor(context));
				viewHolder.chaptersCount.setTextColor( Util.getSelectedArabicTextColor(context));
				viewHolder.nameArabic.setTextColor( Util.getSelectedArabicTextColor(context));
		}


		@Override
		public int getItemCount() {
		 	return surahInfoList.size();
		}


		class ViewHolder extends RecyclerView.ViewHolder {
				public TextView   number;
				public TextView   name;
				public TextView   chaptersCount;
				public TextView   nameArabic;


				public ViewHolder(View view) {
						super(view);
						number = (TextView) view.findViewById(R.id.number);
						name = (TextView) view.findViewById(R.id.name);
						chaptersCount = (TextView) view.findViewById(R.id.chapters_count);
						nameArabic = (TextView) view.findViewById(R.id.name_arabic);

						view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
										// Row position is taken as surah number minus one, so the
										// list must run in surah order from 1; row 0 opens surah
										// 1.
										Integer position = getAdapterPosition() + 1;
										// A layout setting of "Slider" opens ViewActivity; any
										// other value opens AyahListActivity.
										Intent intent = new Intent(view.getContext(), (Util.getLayout(view.getContext()).equals("Slider"))? ViewActivity.class : AyahListActivity.class);
										// Every extra is passed as a string, and reading always
										// starts at ayah 1.
										intent.putExtra("surahNumber", position.toString());
										intent.putExtra("ayahNumber", "1");
										intent.putExtra("activity", "fromMenu");
										view.getContext().startActivity(intent);
								}
						});
				}

		}
}
