/*
 * Pages through a surah's ayahs in reverse order, building one PageFragment per ayah on demand
 * from a TextService lookup. Page i holds ayah ayahCount − i, so with 7 ayahs page 0 is ayah 7 and
 * page 6 is ayah 1.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alvifen.quranemajeedapp.org.tikenglish.activities.PageFragment;
import com.alvifen.quranemajeedapp.org.tikenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.tikenglish.models.Tafseer;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
              TextService     textService = new TextService();
              Integer         ayahCount;
              String          nameArabic;
              Integer         surahNumber;
              Context         context;


              public TabsPagerAdapter(FragmentManager fragmentManager, Integer ayahCount, String nameArabic, Integer surahNumber, Context context) {
                            super(fragmentManager);
                            this.ayahCount = ayahCount;
                            this.nameArabic = nameArabic;
                            this.surahNumber = surahNumber;
                            this.context = context;
              }


              @Override
              public Fragment getItem(int i) {
                            // The entry is looked up each time a page is created;
                            // FragmentStatePagerAdapter may destroy off-screen pages and recreate
                            // them later, repeating the lookup.
                            Tafseer tafseer = textService.getTafseerByAyahAndSurah(context, surahNumber, (ayahCount - i));
                            return (PageFragment.newInstance(tafseer));
              }


              @Override
              public int getCount() {
                            // One page per ayah, so ayahCount must be positive for any page to
                            // show.
                            return ayahCount;
              }


              @Override
              public CharSequence getPageTitle(int position) {
                            // Uses the same reversed numbering as getItem: the Arabic name, three
                            // spaces, then the ayah number.
                            return nameArabic + "   " + (ayahCount - position);
              }
}
