/*
 * Stores and reads the reader's settings in a private SharedPreferences file named "properties".
 * It turns the stored setting strings into typefaces loaded from assets and into resolved colors,
 * and it handles main-menu actions, including a jump-to-ayah dialog. Each setter writes one or two
 * keys and commits. Each getter supplies a default when its key is absent, so unset settings come
 * back as a value rather than null. The font and color selectors read through those getters, so
 * the strings written by the setters must match the literals and constants they compare against.
 * Navigation reads the stored layout to choose ViewActivity or AyahListActivity and passes surah
 * and ayah numbers as String extras.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.data;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.tikenglish.R;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.models.SurahInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Only static members; all state lives in SharedPreferences or in the static CORRECTIONS map, so
 * there is no instance to create or share.
 */
public class Util {
	
	/**
	 * Theme names are stored under the "theme" key. Within this class only THEME_DARK changes
	 * behavior: it makes both text color selectors ignore the user's color choice. THEME_LIGHT is
	 * the value returned when nothing has been stored.
	 */
	public static final String THEME_LIGHT = "Light";
	
	public static final String THEME_DARK = "Dark";
	
	public static final String THEME_BLUE = "Blue";
	
	public static final String THEME_GREEN = "Green";
	
	public static final String THEME_INDIGO = "Indigo";
	
	public static final String THEME_NAVY = "Navy";
	
	public static final String THEME_PURPLE = "Purple";
	
	public static final String THEME_PINK = "Pink";
	
	public static final String THEME_MAROON = "Maroon";
	
	public static final String THEME_TEAL = "Teal";
	
	public static final String THEME_RED = "Red";
	
	/**
	 * Stored under "layout". LAYOUT_SLIDER is the default and routes navigation to ViewActivity;
	 * any other stored value routes to AyahListActivity.
	 */
	public static final String LAYOUT_LIST = "List";
	
	public static final String LAYOUT_SLIDER = "Slider";
	
	/**
	 * The auto-save pair and the screen-on pair hold identical strings ("Enabled"/"Disabled"), so
	 * a stored value matches either pair's constant; only the key tells the two settings apart.
	 */
	public static final String AUTO_SAVE_ENABLED = "Enabled";
	
	public static final String AUTO_SAVE_DISABLED = "Disabled";
	
	public static final String SCREEN_ON_ENABLED = "Enabled";
	
	public static final String SCREEN_ON_DISABLED = "Disabled";
	
	/**
	 * Several labels here share text: COPY_AYAH and POPUP_COPY_AYAH are both "Copy Ayah", and
	 * SHARE_POPUP_AYAH and POPUP_SHARE_AYAH are both "Share Ayah". A string comparison therefore
	 * cannot tell them apart.
	 */
	public static final String COPY_AYAH = "Copy Ayah";
	
	public static final String COPY_AYAH_WITH_TRANSLATION = "Copy Ayah With Translation";
	
	public static final String COPY_AYAH_WITH_TAFSEER = "Copy Ayah With Tafseer";
	
	public static final String SHARE_POPUP_AYAH = "Share Ayah";
	
	public static final String SHARE_POPUP_AYAH_WITH_TRANSLATION = "Share Ayah With Translation";
	
	/**
	 * Stored under "viewMode"; getViewMode returns VIEW_MODE_QURAN_AND_TAFSEER when nothing is
	 * saved.
	 */
	public static final String VIEW_MODE_QURAN_AND_TAFSEER = "Quran And Tafseer";
	
	public static final String VIEW_MODE_QURAN_AND_TRANSLATION = "Quran And Translation";
	
	public static final String VIEW_MODE_QURAN = "Quran";
	
	/**
	 * The color selectors map each of these names to a color resource, and "Default" or any
	 * unrecognised value falls back to R.color.text_color. Several names equal the matching
	 * THEME_* strings, e.g. both greens are "Green".
	 */
	public static final String TEXT_COLOR_DEFAULT = "Default";
	
	public static final String TEXT_COLOR_GREEN = "Green";
	
	public static final String TEXT_COLOR_BLUE = "Blue";
	
	public static final String TEXT_COLOR_INDIGO = "Indigo";
	
	public static final String TEXT_COLOR_NAVY = "Navy";
	
	public static final String TEXT_COLOR_PURPLE = "Purple";
	
	public static final String TEXT_COLOR_PINK = "Pink";
	
	public static final String TEXT_COLOR_MAROON = "Maroon";
	
	public static final String TEXT_COLOR_TEAL = "Teal";
	
	public static final String TEXT_COLOR_RED = "Red";
	
	public static final String POPUP_COPY_AYAH = "Copy Ayah";
	
	public static final String POPUP_SHARE_AYAH = "Share Ayah";
	
	public static final String POPUP_SHARE_AYAH_WITH_TAFSEER = "Share Ayah With Tafseer";
	
	public static final String POPUP_MARK_LAST_READ = "Mark Last Read";
	
	public static final String POPUP_SAVE_BOOKMARK = "Save as Bookmark";
	
	public static final String POPUP_TOGGLE_FULLSCREEN = "Toggle Full Screen";
	
	/**
	 * Replacement ayah text keyed by "surah:ayah" with no padding. It is filled when the class
	 * loads and read through getCorrectedText.
	 */
	public static final Map<String, String> CORRECTIONS = new HashMap<>();

	static {
		// The key must match the exact concatenation getCorrectedText builds, so "11:41" is found
		// but "011:041" would not be.
		CORRECTIONS.put("11:41", "\u0648\u064e\u0642\u064e\u0627\u0644\u064e \u0627\u0631\u06e1\u0643\u064e\u0628\u064f\u0648\u06e1\u0627 \u0641\u0650\u064a\u06e1\u0647\u064e\u0627 \u0628\u0650\u0633\u06e1\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0645\u064e\u062c\u0652\u0631\u0656\u066e\u0670\u06be\u064e\u0627 \u0648\u064e\u0645\u064f\u0631\u06e1\u0633\u0670\u066e\u0647\u064e\u0627 \u200c\u0615 \u0627\u0650\u0646\u0651\u064e \u0631\u064e\u0628\u0651\u0650\u0649\u06e1 \u0644\u064e\u0640\u063a\u064e\u0641\u064f\u0648\u06e1\u0631\u064c \u0631\u0651\u064e\u062d\u0650\u064a\u06e1\u0645\u064c");
	}
	
	/**
	 * Builds the key by joining the two numbers with ':', so 11 and 41 give "11:41". Returns null
	 * when there is no entry, so a caller needs its own text for every other ayah. The log line is
	 * written on every lookup, hit or miss.
	 */
	public static String getCorrectedText(Integer surahNumber, Integer ayahNumber) {
		
		Log.i("Text Corrected", "Ayah: " + surahNumber + ":" + ayahNumber);
		
		return CORRECTIONS.get(surahNumber + ":" + ayahNumber);
	}
	
	/**
	 * commit() writes to disk synchronously before returning, so a later getter on the same file
	 * sees the new value; every setter in this class writes the same way.
	 */
	public static void setTheme(Context context, String theme) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("theme", theme);
		editor.commit();
		
	}
	
	/**
	 * Returns THEME_LIGHT until setTheme has stored something.
	 */
	public static String getTheme(Context context) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		return myPrefs.getString("theme", THEME_LIGHT);
		
	}
	
	/**
	 * The "layout" key written here is what getLayout and both navigation paths read to pick the
	 * destination activity.
	 */
	public static void saveLayout(Context context, String layout) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("layout", layout);
		editor.commit();
		
	}
	
	public static String getLayout(Context context) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		return myPrefs.getString("layout", LAYOUT_SLIDER);
		
	}
	
    /**
     * The color name is stored without checking; an unrecognised name later falls back to the
     * default text color in getSelectedArabicTextColor.
     */
    public static void setArabicTextColor(Context context, String arabicColor) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("arabicTextColor", arabicColor);
		editor.commit();
		
	}
    
    /**
     * "Default" is returned until a color is saved, which maps to R.color.text_color.
     */
    public static String getArabicTextColor(Context context) {
    	
    	SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		return myPrefs.getString("arabicTextColor", TEXT_COLOR_DEFAULT);
    	
    }
    
    /**
     * Stored under "englishTextColor", the key getSelectedEnglishTextColor reads through
     * getEnglishTextColor.
     */
    public static void setEnglishTextColor(Context context, String englishColor) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("englishTextColor", englishColor);
		editor.commit();
		
	}
    
    public static String getEnglishTextColor(Context context) {
    	
    	SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		return myPrefs.getString("englishTextColor", TEXT_COLOR_DEFAULT);
    	
    }
	
	/**
	 * Both numbers go in one commit, so they change together. Passing a null Integer throws on
	 * unboxing.
	 */
	public static void saveLastRead(Context context, Integer surahNumber, Integer ayahNumber) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putInt("lastReadSurah", surahNumber);
		editor.putInt("lastReadAyah", ayahNumber);
		editor.commit();
		
	}
	
	/**
	 * Joins the two ints as "surah:ayah", each defaulting to 1, so before anything is saved this
	 * returns "1:1". The last-read menu action splits on ':' to recover the two parts.
	 */
	public static String getLastRead(Context context) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		
		return myPrefs.getInt("lastReadSurah", 1) + ":" + myPrefs.getInt("lastReadAyah", 1);
		
	}
	
	/**
	 * Defaults to AUTO_SAVE_ENABLED when no value is stored.
	 */
	public static String getAutoSave(Context context) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		return myPrefs.getString("autoSave", AUTO_SAVE_ENABLED);
		
	}
	
	public static void setAutoSave(Context context, String autoSave) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("autoSave", autoSave);
		editor.commit();
		
	}
	
	/**
	 * One-way flag; it only ever writes true, and nothing in this class clears it.
	 */
	public static void saveDataLoaded(Context context) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putBoolean("dataLoaded", true);
		editor.commit();
		
	}
	
	/**
	 * False until saveDataLoaded has run at least once for this install.
	 */
	public static Boolean checkDataLoaded(Context context) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		return myPrefs.getBoolean("dataLoaded", false);
		
	}
	
	/**
	 * Each font getter loads the asset file again on every call; nothing is cached here, so
	 * repeated calls create separate Typeface objects.
	 */
	public static Typeface getPDMSFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "_PDMS_Saleem_QuranFont.ttf");
	}
	
	public static Typeface getNoorehiraFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "noorehira.ttf");
	}
	
	public static Typeface getNoorehudaFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "noore-huda.ttf");
	}	
	
	public static Typeface getRobotoFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "roboto.regular.ttf");
	}	
	
	public static Typeface getOpenSansFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "open-sans.regular.ttf");
	}	
	
	public static Typeface getMontserratFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "montserrat.regular.ttf");
	}	
	
    public static Typeface getCalibriFont(Context context) {
		
		return Typeface.createFromAsset(context.getAssets(), "Calibri.ttf");
		
	}
    
    public static Typeface getSegoeUIFont(Context context) {
		
		return Typeface.createFromAsset(context.getAssets(), "segoe-ui.ttf");
		
	}
    
    /**
     * Stored under "arabicTextFontSize"; getArabicTextFontSize returns 30 when unset.
     */
    public static void saveArabicTextFontSize(Context context, Integer fontSize) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putInt("arabicTextFontSize", fontSize);
		editor.commit();
		
	}
	
	/**
	 * The English size is kept under the key "urduTextFontSize". getEnglishTextFontSize reads that
	 * same key, so both must be changed together or saved sizes stop being found.
	 */
	public static void saveEnglishTextFontSize(Context context, Integer fontSize) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putInt("urduTextFontSize", fontSize);
		editor.commit();
		
	}
	
	/**
	 * Returns 30 when no size has been saved.
	 */
	public static Integer getArabicTextFontSize(Context context) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		return myPrefs.getInt("arabicTextFontSize", 30);
		
	}
	
	/**
	 * Reads "urduTextFontSize", the key saveEnglishTextFontSize writes, and returns 17 when unset.
	 */
	public static Integer getEnglishTextFontSize(Context context) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		return myPrefs.getInt("urduTextFontSize", 17);
		
	}

	/**
	 * Defaults to VIEW_MODE_QURAN_AND_TAFSEER.
	 */
	public static String getViewMode(Context context) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		return myPrefs.getString("viewMode", VIEW_MODE_QURAN_AND_TAFSEER);
		
	}
	
	public static void saveViewMode(Context context, String viewMode) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("viewMode", viewMode);
		editor.commit();
		
	}
	
	/**
	 * Returns 1 when nothing is stored; the meaning of the position is up to the callers that
	 * store it.
	 */
	public static Integer getLastViewPosition(Context context) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		return myPrefs.getInt("lastViewPosition", 1);
	}
	
	/**
	 * Unboxes lastPosition, so a null argument throws.
	 */
	public static void setLastViewPosition(Context context, Integer lastPosition) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putInt("lastViewPosition", lastPosition);
		editor.commit();
	}
	
	public static void saveArabicTextFont(Context context, String font) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("arabicTextFont", font);
		editor.commit();
		
	}
	
	/**
	 * Writes "urduTextFont", the key getEnglishFont reads.
	 */
	public static void saveEnglishTextFont(Context context, String font) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("urduTextFont", font);
		editor.commit();
		
	}
	
	/**
	 * The default "PDMS_Saleem" is the first name getSelectedArabicFont checks, so an unset font
	 * and an unknown font both load the same file.
	 */
	public static String getArabicTextFont(Context context) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		return myPrefs.getString("arabicTextFont", "PDMS_Saleem");
		
	}
	
	/**
	 * Reads "urduTextFont" and returns "Segoe UI" when unset.
	 */
	public static String getEnglishFont(Context context) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		return myPrefs.getString("urduTextFont", "Segoe UI");
		
	}
	
	/**
	 * Defaults to SCREEN_ON_ENABLED.
	 */
	public static String getScreenOnOption(Context context) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		return myPrefs.getString("screenOnOption", SCREEN_ON_ENABLED);
		
	}
	
	public static void saveScreenOnOption(Context context, String option) {
		
		SharedPreferences myPrefs = context.getSharedPreferences("properties", context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPrefs.edit();
		editor.putString("screenOnOption", option);
		editor.commit();
	}
	
	/**
	 * Exact, case-sensitive matching: "PDMS_Saleem", "NOORE_HUDA" and "NOORE_HIRA" choose their
	 * asset, and any other stored string also gets the PDMS font. Whatever string is stored, this
	 * method asks for a font asset and never picks nothing.
	 */
	public static Typeface getSelectedArabicFont(Context context) {
		
		Typeface selectedFont;
		
		String textFont = getArabicTextFont(context);
		
		if(textFont.equals("PDMS_Saleem")) {
			selectedFont = getPDMSFont(context);
		} else if(textFont.equals("NOORE_HUDA")) {
			selectedFont = getNoorehudaFont(context);
		} else if(textFont.equals("NOORE_HIRA")) {
			selectedFont = getNoorehiraFont(context);
		} else {
			selectedFont = getPDMSFont(context);
		}
		
		return selectedFont;
		
	}
	
	/**
	 * Matches "Open Sans", "Roboto", "Calibri" or "Segoe UI" exactly. Anything else, including a
	 * different letter case, falls back to Segoe UI, the same as the default from getEnglishFont.
	 */
	public static Typeface getSelectedEnglishFont(Context context) {
		
		Typeface selectedFont;
		
		String textFont = getEnglishFont(context);
		
		if(textFont.equals("Open Sans")) {
			selectedFont = getOpenSansFont(context);
		} else if(textFont.equals("Roboto")) {
			selectedFont = getRobotoFont(context);
		} else if(textFont.equals("Calibri")) {
			selectedFont = getCalibriFont(context);
		} else if(textFont.equals("Segoe UI")) {
			selectedFont = getSegoeUIFont(context);
		} else {
			selectedFont = getSegoeUIFont(context);
		}
		
		return selectedFont;
		
	}
	
	/**
	 * Each handled item starts an activity through the given context. The store actions try the
	 * market: scheme first and, on ActivityNotFoundException, open the web page instead.
	 */
	public static void handleMainMenuClick(final Context context, Integer itemId) {
		
		// Items not listed here are ignored silently. R.id values are compared as the boxed
		// Integer, which switch unboxes, so a null itemId throws.
		switch(itemId) {
        case R.id.action_jump:
            showJumpToAyahDialog(context);
            break;
        case R.id.action_bookmark:
            Intent intent = new Intent(context, BookmarksActivity.class);
            context.startActivity(intent);
            
            break;	
        case R.id.action_settings:
            Intent settingsIntent = new Intent(context, SettingsActivity.class);
            context.startActivity(settingsIntent);
            break;
        // ActivityNotFoundException is thrown when no installed app handles market: links; the
        // catch then opens the same listing as a web URL.
        case R.id.action_more_apps:
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://dev?id=DEVELOPER_ID"));
                context.startActivity(i);
            } catch (android.content.ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
            }
            break;
        case R.id.action_rate_app:
            final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
            try {
                // Uses this app's own package name, so the listing opened is the running app's.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            
            break;
        case R.id.action_share_app:
            // The shared text combines the label from getApplicationName with the web listing URL.
            // createChooser lets the user pick the receiving app every time.
            String appPath = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
            String shareBody = "Recite Quran, English Translation and Tafseer with this Beautiful App - Install '" + getApplicationName(context) + "' from following Play Store Link:\n\n" + appPath;
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share App");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            context.startActivity(Intent.createChooser(sharingIntent, "Share App"));
            break;
        case R.id.action_last_read:
        	
        	// getLastRead always returns two parts, e.g. "12:5" splits to ["12", "5"], so indexes
        	// 0 and 1 exist.
        	String lastRead[] = getLastRead(context).split(":");
        	
        	// The destination uses the same layout rule as the jump dialog, slider means
        	// ViewActivity, otherwise AyahListActivity.
        	Intent lastReadIntent = new Intent(context, getLayout(context).equals(Util.LAYOUT_SLIDER) ? ViewActivity.class : AyahListActivity.class);
        	
			// The numbers are sent as Strings, not ints, matching the extras set by the jump
			// dialog.
			lastReadIntent.putExtra("surahNumber", lastRead[0]);				
			lastReadIntent.putExtra("ayahNumber", lastRead[1]);
			// Only this path adds the "activity" extra with "lastRead"; the jump dialog's intent
			// carries just the two numbers.
			lastReadIntent.putExtra("activity", "lastRead");
			
			context.startActivity(lastReadIntent);
        	
            break;   
		}
		
	}
	
	/**
	 * Uses the string resource when labelRes is set, so the name follows the device locale. A
	 * labelRes of 0 means the label is stored only as the literal nonLocalizedLabel.
	 */
	public static String getApplicationName(Context context) {
	    ApplicationInfo applicationInfo = context.getApplicationInfo();
	    int stringId = applicationInfo.labelRes;
	    return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
	}
	
    public static Spanned fromHtml(String text) {
    	
    	Spanned result;
    	
    	text = text.replaceAll("(\r\n|\n\r|\r|\n)", "<br/>").replace("(\u0661)", "").replace(" <br/>", "<br/>").replace("<br/> ", "<br/>");
    	
    	// The runs are collapsed in one left-to-right pass with no repetition. Three newlines
    	// become one break (3→1), but five become two (5→3→2). Breaks separated by one or two
    	// spaces are merged last.
    	text = text.replace("<br/><br/><br/>", "<br/>").replace("<br/><br/>", "<br/>").replace("<br/>  <br/>", "<br/>").replace("<br/> <br/>", "<br/>");
    	
    	// FROM_HTML_MODE_LEGACY on Android N and later keeps the parsing of the older
    	// single-argument call, so output looks the same across versions. A null text throws
    	// before this point, in replaceAll.
    	if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
    		result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    	} else {
    		result = Html.fromHtml(text);
    	}
    	
    	return result;
    	
    }
    
    public static void setClipboard(Context context, String text) {
        // Before Honeycomb only the older android.text.ClipboardManager exists, and it takes plain
        // text directly. Later versions wrap the text in a ClipData labelled "Copied Text".
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }
    
    /**
     * Returns the resolved color value, not a resource id. Under the dark theme the stored choice
     * is ignored and text_colorDark is used. Otherwise the name maps to a resource, e.g. "Indigo"
     * gives colorPrimary_Blue2, "Navy" gives colorPrimary_Blue3, and unknown names give
     * text_color.
     */
    public static Integer getSelectedEnglishTextColor(Context context) {
    	
    	Integer color;
    	
    	if(!getTheme(context).equals(THEME_DARK)) {
    		
    		String englishTextColor = getEnglishTextColor(context);
    		
    		if(englishTextColor.equals(TEXT_COLOR_DEFAULT)) {
    			color = ContextCompat.getColor(context, R.color.text_color);
    		} else if(englishTextColor.equals(TEXT_COLOR_GREEN)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Green2);
    		} else if(englishTextColor.equals(TEXT_COLOR_BLUE)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
    		} else if(englishTextColor.equals(TEXT_COLOR_INDIGO)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Blue2);
    		} else if(englishTextColor.equals(TEXT_COLOR_NAVY)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Blue3);
    		} else if(englishTextColor.equals(TEXT_COLOR_PURPLE)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Purple);
    		} else if(englishTextColor.equals(TEXT_COLOR_PINK)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Pink);
    		} else if(englishTextColor.equals(TEXT_COLOR_MAROON)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Maroon);
    		} else if(englishTextColor.equals(TEXT_COLOR_TEAL)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Teal);
    		} else if(englishTextColor.equals(TEXT_COLOR_RED)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Red);
    		} else {
    			color = ContextCompat.getColor(context, R.color.text_color);	
    		}
    		
    	} else {
    		color = ContextCompat.getColor(context, R.color.text_colorDark);
    	}
    	
    	return color;
    	
    }
    
    /**
     * Same table and dark-theme rule as the English version, but it reads the "arabicTextColor"
     * key, so the two texts can be colored independently.
     */
    public static Integer getSelectedArabicTextColor(Context context) {
    	
    	Integer color;
    	
    	if(!getTheme(context).equals(THEME_DARK)) {
    		
    		String arabicTextColor = getArabicTextColor(context);
    		
    		if(arabicTextColor.equals(TEXT_COLOR_DEFAULT)) {
    			color = ContextCompat.getColor(context, R.color.text_color);
    		} else if(arabicTextColor.equals(TEXT_COLOR_GREEN)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Green2);
    		} else if(arabicTextColor.equals(TEXT_COLOR_BLUE)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
    		} else if(arabicTextColor.equals(TEXT_COLOR_INDIGO)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Blue2);
    		} else if(arabicTextColor.equals(TEXT_COLOR_NAVY)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Blue3);
    		} else if(arabicTextColor.equals(TEXT_COLOR_PURPLE)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Purple);
    		} else if(arabicTextColor.equals(TEXT_COLOR_PINK)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Pink);
    		} else if(arabicTextColor.equals(TEXT_COLOR_MAROON)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Maroon);
    		} else if(arabicTextColor.equals(TEXT_COLOR_TEAL)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Teal);
    		} else if(arabicTextColor.equals(TEXT_COLOR_RED)) {
    			color = ContextCompat.getColor(context, R.color.colorPrimary_Red);
    		} else {
    			color = ContextCompat.getColor(context, R.color.text_color);
    		}
    		
    	} else {
    		color = ContextCompat.getColor(context, R.color.text_colorDark);
    	}
    	
    	return color;
    	
    }
    
    /**
     * Builds the dialog in code: a vertical layout with two numeric fields, each limited to three
     * characters. Input therefore tops out at 999 and parseInt cannot overflow. On any invalid
     * input the handler shows a Toast and opens a fresh, empty dialog, so earlier entries are not
     * kept.
     */
    private static void showJumpToAyahDialog(final Context context) {
    	
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		//apply filter when the user enters values and handle it programmatically 
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText surah = new EditText(context);
		final EditText ayah = new EditText(context);
		// One filter array is shared by both fields, so both get the same three-character limit.
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(3);
		surah.setFilters(filterArray);
		surah.setHintTextColor(Color.GRAY);
		// TYPE_CLASS_NUMBER without the signed flag offers digits only, so no minus sign can be
		// typed; "0" still parses and is rejected by the range checks.
		surah.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		ayah.setFilters(filterArray);
		ayah.setHintTextColor(Color.GRAY);
		ayah.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		TextView surahLabel = new TextView(context);
		surahLabel.setText("\n   Enter Surah Number");
		surahLabel.setHint("1-114");
		
		TextView ayahLabel = new TextView(context);
		ayahLabel.setText("\n   Enter Ayah Number");		
		
		layout.addView(surahLabel);
		layout.addView(surah);
		layout.addView(ayahLabel);
		layout.addView(ayah);
		
		alert.setView(layout);

		alert.setTitle("Jump to Ayah");

		// Checks run in order: surah present, surah within 1–114, ayah present, then ayah within 1
		// and the surah's ayah count. Each failure shows a Toast and reopens the dialog. For
		// example, if getAyahCount() returns 7, ayah 8 is rejected and ayah 7 navigates.
		alert.setPositiveButton("Jump", new DialogInterface.OnClickListener() {
		  public void onClick(DialogInterface dialog, int whichButton) {
			  
			  String surahNo = surah.getText().toString().trim();
			  String ayahNo = ayah.getText().toString().trim();
			  
			  if(surahNo == null || surahNo.equals("")) {
				  Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG).show();
				  showJumpToAyahDialog(context);
			  } else {
				  
				TextService textService = new TextService();
			    Integer surahNumber = Integer.parseInt(surahNo);
			    
			    // The lookup runs before the surah range check, but its result is read only in
			    // branches reached after that check passes.
			    SurahInfo surahInfo = textService.getSurahInfoBySurah(context, surahNumber.toString());
			    
				if(!(surahNumber >= 1 && surahNumber <= 114)) {
					Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG).show();
					showJumpToAyahDialog(context);
				} else {
						
					if(ayahNo == null || ayahNo.equals("")) {
						Toast.makeText(context, "Invalid Input: Enter Ayah Number between 1 and " + surahInfo.getAyahCount() + " for Surah No. " + surahInfo.getSurahNumber() + " " + surahInfo.getNameEnglish(), Toast.LENGTH_LONG).show();
						showJumpToAyahDialog(context);
					} else {
							
							Integer ayahNumber = Integer.parseInt(ayahNo);
							
							// The upper bound comes from the looked-up SurahInfo, so each surah
							// gets its own limit.
							if(ayahNumber >= 1 && ayahNumber <= surahInfo.getAyahCount()) {

								// Same destination choice and String extras as the last-read menu
								// action, minus the "activity" extra.
								Intent intent = new Intent(context, getLayout(context).equals(Util.LAYOUT_SLIDER) ? ViewActivity.class : AyahListActivity.class);
								intent.putExtra("surahNumber", surahNumber.toString());				
								intent.putExtra("ayahNumber", ayahNumber.toString());					
								context.startActivity(intent);
								
							} else {
								Toast.makeText(context, "Invalid Input: Enter Ayah Number between 1 and " + surahInfo.getAyahCount() + " for Surah No. " + surahInfo.getSurahNumber() + " " + surahInfo.getNameEnglish(), Toast.LENGTH_LONG).show();
								showJumpToAyahDialog(context);
							}
						}
						

					}
			  }

		  }
		});

		// Cancel closes the dialog without navigating or saving anything.
		alert.setNegativeButton("Cancel",
		  new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		      dialog.cancel();
		    }
		  });

		// show() both builds the AlertDialog and displays it; each retry calls this method again
		// to get a new one.
		alert.show();
    	
    	
    }

}
