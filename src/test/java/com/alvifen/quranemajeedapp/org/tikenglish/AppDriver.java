package com.alvifen.quranemajeedapp.org.tikenglish;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.alvifen.quranemajeedapp.org.tikenglish.activities.MainActivity;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.PageFragment;
import com.alvifen.quranemajeedapp.org.tikenglish.activities.SettingsActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does and sees, for the tests: taps, menus, dialogs, and the screens the app opens. */
final class AppDriver {

    /**
     * This is the header row's text in the list reader and the prefix of copied and shared ayahs
     * that carry it.
     */
    static final String BISMILLAH = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650";

    /** Tafseer text with tags, a backslash, a literal backslash-n, CR LF runs and "(1)" in Arabic digits. */
    static final String TAFSEER = "<b>Ibn</b> Kathir\\ said:\r\n\r\n\r\n(\u0661) more\\nlines";

    private AppDriver() {
    }

    static ActivityController<MainActivity> launch() {
        // setup runs create, start, resume and visible, so views are laid out before any lookup.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Builds the activity that the app itself started from `from`, from the intent it sent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> follow(Activity from) throws ClassNotFoundException {
        // This consumes the started intent, so a second follow for the same start fails the
        // assert.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // The class comes from the intent, so a test follows whichever reader the layout setting
        // chose.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps row `row` of the surah index and builds the reader that it opens. */
    static <T extends Activity> T openSurah(MainActivity main, int row) throws ClassNotFoundException {
        RecyclerView index = main.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition is null for rows not laid out, such as row 112 of the
        // index, so scroll and idle first.
        index.scrollToPosition(row);
        idle();
        index.findViewHolderForAdapterPosition(row).itemView.performClick();
        return AppDriver.<T>follow(main).get();
    }

    /** Opens Settings from `screen`'s menu and picks `value` in the spinner `spinner`. */
    static SettingsActivity setting(Activity screen, int spinner, String value) throws ClassNotFoundException {
        menu(screen, R.id.action_settings);
        SettingsActivity settings = AppDriver.<SettingsActivity>follow(screen).get();
        pick(settings, spinner, value);
        return settings;
    }

    static void pick(SettingsActivity settings, int spinner, String value) {
        Spinner choice = settings.findViewById(spinner);
        // There is no break, so a repeated value selects its last position. An absent value leaves
        // the spinner unchanged without failing.
        for (int i = 0; i < choice.getCount(); i++) {
            if (choice.getItemAtPosition(i).equals(value)) {
                choice.setSelection(i);
            }
        }
        idle();
    }

    static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    static void idle() {
        // This advances the main looper clock by a second, so posted and delayed work such as the
        // toolbar animation has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static AlertDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, hence the isShowing
        // check.
        assertTrue("no dialog is showing", dialog != null && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    static List<String> items() {
        ListView list = dialog().getListView();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /** Taps the item `label` in the list of the dialog on screen. */
    static void choose(String label) {
        ListView list = dialog().getListView();
        // Labels are matched exactly against the adapter items' toString values.
        int position = items().indexOf(label);
        assertTrue(label + " is not offered", position >= 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Types each value into the dialog's fields in turn and taps its positive button. */
    static void answer(String... values) {
        AlertDialog dialog = dialog();
        List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class);
        // Fields come in depth-first view order. More values than fields throws, and fewer leaves
        // the later fields as they were.
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself is included when it matches, ahead of its descendants.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The slider's page on screen. */
    static PageFragment page(Activity reader) {
        ViewPager pager = reader.findViewById(R.id.pager);
        return (PageFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /** The list reader's row at `position`, scrolled into view. */
    static View row(Activity reader, int position) {
        RecyclerView list = reader.findViewById(R.id.ayah_recycler_view);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Puts tafseer text into the app's copied database, which the bundled data leaves empty. */
    static void putTafseer(Context context, int surah, int ayah, String tafseer) {
        // The file name matches DatabaseHelper's. Call this after launch so the asset copy exists;
        // once the copy is done, it is not redone over these edits.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("quran.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE tafseer SET tafseer = ? WHERE surahnumber = ? AND ayahnumber = ?", new Object[]{tafseer, surah, ayah});
        db.close();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // This throws when nothing has been copied, since there is no primary clip.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The text handed to the share chooser that `activity` started. */
    static String shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, where the shared text lives.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
