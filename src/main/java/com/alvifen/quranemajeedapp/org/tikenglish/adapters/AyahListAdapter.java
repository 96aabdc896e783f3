/*
 * Binds one surah's ayah list to RecyclerView rows and handles taps on them. Each bind fills one
 * row with an entry's text, number, translation and tafseer, using the view mode, fonts, sizes and
 * colours read from Util. For surahs other than 1 and 9, row 0 is a header showing only entry 0's
 * text, so row n holds ayah n; in surahs 1 and 9, row n holds ayah n+1. A tap stores the tapped
 * ayah in the shared ayahNumber field and opens showOptions, whose dialogs mark last read,
 * bookmark, or build share and copy text from the same list entry.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alvifen.quranemajeedapp.org.tikenglish.R;
import com.alvifen.quranemajeedapp.org.tikenglish.data.TextService;
import com.alvifen.quranemajeedapp.org.tikenglish.data.Util;
import com.alvifen.quranemajeedapp.org.tikenglish.models.Tafseer;

import java.util.List;

public class AyahListAdapter extends RecyclerView.Adapter<AyahListAdapter.ViewHolder> {
              /**
               * Entries in row order; getItemCount reports its full size, header row included, and
               * every bind and every dialog handler indexes into this list.
               */
              private List<Tafseer>            tafseerList;
              /**
               * Adapter-level context, used for preferences, fonts and sizes during binding and as
               * the context for the first options dialog.
               */
              private Context                  context;
              /**
               * Read once in the constructor and used by every bind, click and dialog, so all
               * entries are taken to belong to this one surah.
               */
              private Integer                  surahNumber;
              /**
               * Written by the row click listener just before showOptions runs and read later by
               * the dialog handlers, so each handler sees the ayah of the tap that opened its
               * menu; it is null until the first tap.
               */
              private Integer                  ayahNumber;


              /**
               * Takes the surah number from the entry at index 1, so the list needs at least two
               * entries or get throws IndexOutOfBoundsException.
               */
              public AyahListAdapter(Context context, List<Tafseer> tafseerList) {
                            this.context = context;
                            this.tafseerList = tafseerList;
                            this.surahNumber = tafseerList.get(1).getSurahNumber();
              }


              @Override
              public ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
                            // Inflated with attachToRoot false because RecyclerView adds the row
                            // itself; one row layout and one holder type serve both the header and
                            // ayah rows.
                            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.ayah_list_row, container, false);
                            return new ViewHolder(itemView);
              }


              /**
               * Every visible property is set again on each call, because a holder can move
               * between the header row and ayah rows and between view modes, and any visibility
               * left unset would carry over from the row it showed before.
               */
              @Override
              public void onBindViewHolder(ViewHolder viewHolder, int i) {

                            // This runs on every bind, so with auto-save on the stored position
                            // follows whichever row the RecyclerView bound last, not necessarily
                            // the one the user tapped.
                            if(Util.getAutoSave(context).equals("Enabled")) {
                                          // The bound row's own ayah is stored. Row 0 is ayah 1,
                                          // or the header just before it.
                                          Util.saveLastRead(context, surahNumber, i == 0 ? 1 : tafseerList.get(i).getAyahNumber());
                            }

                            // Colours go on before the header/ayah branch so both kinds of row get
                            // them.
                            viewHolder.ayah_text.setTextColor(Util.getSelectedArabicTextColor(context));
                            viewHolder.ayah_translation.setTextColor(Util.getSelectedEnglishTextColor(context));
                            viewHolder.ayah_tafseer.setTextColor(Util.getSelectedEnglishTextColor(context));

                            // Only row 0 of surahs other than 1 and 9 is a header; in surahs 1 and
                            // 9, row 0 is ayah 1 and takes the normal branch. Example: surah 2 row
                            // 0 is the header, while surah 9 row 0 shows ayah 1 with its number.
                            if(i == 0 && surahNumber != 1 && surahNumber != 9) {
                                          // The header text is trimmed but never looked up in
                                          // Util.CORRECTIONS.
                                          viewHolder.ayah_text.setText(tafseerList.get(i).getAyahText().trim());
                                          viewHolder.ayah_text.setTypeface(Util.getSelectedArabicFont(context));
                                          viewHolder.ayah_text.setTextSize(Util.getArabicTextFontSize(context));

                                          // The header shows the Arabic text alone, so the number,
                                          // translation, tafseer and all three separators are
                                          // hidden here.
                                          viewHolder.ayah_number.setVisibility(View.GONE);
                                          viewHolder.ayah_translation.setVisibility(View.GONE);
                                          viewHolder.ayah_tafseer.setVisibility(View.GONE);
                                          viewHolder.tafseer_separator.setVisibility(View.GONE);
                                          viewHolder.left_separator.setVisibility(View.GONE);
                                          viewHolder.right_separator.setVisibility(View.GONE);

                            } else {
                                          // The trimmed list text is the default; a matching
                                          // correction replaces it with whatever
                                          // Util.getCorrectedText returns.
                                          String ayahText = tafseerList.get(i).getAyahText().trim();
                                          // Corrections are keyed as "surah:ayah"; for surah 2
                                          // ayah 5 the key is "2:5", and a hit swaps in the
                                          // corrected text for that pair.
                                          if(Util.CORRECTIONS.containsKey(surahNumber + ":" + tafseerList.get(i).getAyahNumber())) {
                                                        ayahText = Util.getCorrectedText(surahNumber, tafseerList.get(i).getAyahNumber());
                                          }

                                          viewHolder.ayah_text.setText(ayahText);
                                          // The number shown comes from the entry's own ayah
                                          // number, not from the row index.
                                          viewHolder.ayah_number.setText(tafseerList.get(i).getAyahNumber().toString());
                                          // Shown again because a header bind on this same holder
                                          // may have hidden the number and the side separators.
                                          viewHolder.ayah_number.setVisibility(View.VISIBLE);
                                          viewHolder.left_separator.setVisibility(View.VISIBLE);
                                          viewHolder.right_separator.setVisibility(View.VISIBLE);

                                          viewHolder.ayah_text.setTypeface(Util.getSelectedArabicFont(context));
                                          viewHolder.ayah_translation.setTypeface(Util.getPDMSFont(context));
                                          viewHolder.ayah_tafseer.setTypeface(Util.getPDMSFont(context));

                                          viewHolder.ayah_text.setTextSize(Util.getArabicTextFontSize(context));
                                          viewHolder.ayah_translation.setTextSize(Util.getEnglishTextFontSize(context));
                                          viewHolder.ayah_tafseer.setTextSize(Util.getEnglishTextFontSize(context));

                                          // Any value other than "Quran" or "Quran And Tafseer"
                                          // falls to the last branch, which shows the translation
                                          // without tafseer.
                                          String viewMode = Util.getViewMode(context);
                                          if(viewMode.equals("Quran")) {
                                                        // Quran-only mode leaves just the Arabic text and
                                                        // the ayah number visible.
                                                        viewHolder.ayah_translation.setVisibility(View.GONE);
                                                        viewHolder.ayah_tafseer.setVisibility(View.GONE);
                                                        viewHolder.tafseer_separator.setVisibility(View.GONE);
                                                        viewHolder.left_separator.setVisibility(View.GONE);
                                                        // The left and right separators are shown again above
                                                        // for every ayah row, so a recycled holder never keeps
                                                        // the header's or this mode's hidden ones.
                                                        viewHolder.right_separator.setVisibility(View.GONE);

                                          } else if(viewMode.equals("Quran And Tafseer")) {
                                                        // Shown explicitly because a previous bind in
                                                        // another mode, or of the header, may have hidden
                                                        // them on this holder.
                                                        viewHolder.ayah_translation.setVisibility(View.VISIBLE);
                                                        viewHolder.ayah_tafseer.setVisibility(View.VISIBLE);
                                                        viewHolder.tafseer_separator.setVisibility(View.VISIBLE);

                                                        viewHolder.ayah_translation.setText(tafseerList.get(i).getTranslation().trim());

                                                        // A null or empty tafseer hides the tafseer view and
                                                        // its separator even in this mode, so the row shows
                                                        // the translation only.
                                                        if(tafseerList.get(i).getTafseer() == null || tafseerList.get(i).getTafseer().equals("")) {
                                                                      viewHolder.ayah_tafseer.setVisibility(View.GONE);
                                                                      viewHolder.tafseer_separator.setVisibility(View.GONE);
                                                        } else {
                                                                      // The tafseer is trimmed and rendered through
                                                                      // Util.fromHtml, so it can carry markup, while the
                                                                      // translation above is set as plain text.
                                                                      viewHolder.ayah_tafseer.setText(Util.fromHtml(tafseerList.get(i).getTafseer().trim()));
                                                                      viewHolder.ayah_tafseer.setVisibility(View.VISIBLE);
                                                                      viewHolder.tafseer_separator.setVisibility(View.VISIBLE);
                                                        }

                                          } else {
                                                        // Translation-only mode: the translation is set and
                                                        // shown, and the tafseer view and its separator are
                                                        // hidden.
                                                        viewHolder.ayah_translation.setText(tafseerList.get(i).getTranslation().trim());

                                                        viewHolder.ayah_translation.setVisibility(View.VISIBLE);
                                                        viewHolder.ayah_tafseer.setVisibility(View.GONE);
                                                        viewHolder.tafseer_separator.setVisibility(View.GONE);
                                          }
                                          // Set after the mode branch, so on ayah rows the
                                          // translation and tafseer end up in the selected English
                                          // font whatever was set before the branch.
                                          viewHolder.ayah_translation.setTypeface(Util.getSelectedEnglishFont(context));
                                          viewHolder.ayah_tafseer.setTypeface(Util.getSelectedEnglishFont(context));
                                          // setLineSpacing(add, mult) adds 1.1 px and multiplies
                                          // line spacing by 1.1 for both English views.
                                          viewHolder.ayah_translation.setLineSpacing(1.1f, 1.1f);
                                          viewHolder.ayah_tafseer.setLineSpacing(1.1f, 1.1f);
                            }
              }


              @Override
              public int getItemCount() {
                            // Counts every entry, so in surahs other than 1 and 9 the header is
                            // one of the counted rows.
                            return tafseerList.size();
              }


              /**
               * Caches one row's views; as an inner class, its click listener reads and writes the
               * adapter's surahNumber and ayahNumber fields.
               */
              class ViewHolder extends RecyclerView.ViewHolder {
                            public TextView ayah_text;
                            public TextView ayah_translation;
                            public TextView ayah_tafseer;
                            public TextView ayah_number;
                            public View         tafseer_separator;
                            public View         left_separator;
                            public View         right_separator;


                            public ViewHolder(View view) {
                                          super(view);

                                          // Looked up once per holder so binds never search the
                                          // view tree; the ids must exist in the ayah_list_row
                                          // layout.
                                          ayah_text = (TextView) view.findViewById(R.id.ayah_text);
                                          ayah_translation = (TextView) view.findViewById(R.id.ayah_translation);
                                          ayah_tafseer = (TextView) view.findViewById(R.id.ayah_tafseer);
                                          tafseer_separator = view.findViewById(R.id.tafseer_separator);
                                          left_separator = view.findViewById(R.id.left_separator);
                                          right_separator = view.findViewById(R.id.right_separator);
                                          ayah_number = (TextView) view.findViewById(R.id.ayah_number);

                                          // One listener per holder; it reads getAdapterPosition
                                          // at click time, so after rebinding it still reports the
                                          // holder's current row.
                                          view.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                                      // Turns the row into an ayah number: surahs 1 and 9
                                                                      // have no header, so row n is ayah n+1, while
                                                                      // elsewhere row n is ayah n. Example: surah 1 row 2
                                                                      // gives ayah 3, and surah 2 row 2 gives ayah 2.
                                                                      if(surahNumber.equals(9) || surahNumber.equals(1)) {
                                                                                    ayahNumber = getAdapterPosition() + 1;
                                                                      } else {
                                                                                    ayahNumber = getAdapterPosition();
                                                                      }

                                                                      // Taps on the header row (row 0 outside surahs 1 and
                                                                      // 9) open no menu; every other row opens the options
                                                                      // dialog.
                                                                      if(getAdapterPosition() != 0 || surahNumber.equals(9) || surahNumber.equals(1)) {
                                                                                    showOptions(view, view.getContext());
                                                                      }
                                                        }
                                          });
                            }

              }

              /**
               * Shows the top-level menu, and for share or copy a second dialog from inside its
               * handler. The context parameter shadows the field, so the handlers use the tapped
               * view's context while the first builder uses the adapter's.
               */
              public void showOptions(View v, Context context) {
                            final CharSequence[] sequences;

                            // With auto-save on, binding already stores the last read ayah, so the
                            // manual "Mark Last Read" entry is left out and the menu has three
                            // items instead of four.
                            if(Util.getAutoSave(context).equals("Enabled")) {
                                          sequences = new CharSequence[]{"Save as Bookmark", "Share Ayah", "Copy Ayah"};
                            } else {
                                          sequences = new CharSequence[]{"Mark Last Read", "Save as Bookmark", "Share Ayah", "Copy Ayah"};
                            }

                            AlertDialog.Builder build = new AlertDialog.Builder(this.context);
                            build.setTitle("Select Option");
                            // Handlers dispatch by comparing the chosen label text, so each label
                            // in the arrays above must match its equals check below exactly.
                            build.setItems(sequences, new DialogInterface.OnClickListener() {
                                          @Override
                                          public void onClick(DialogInterface dialog, int item) {

                                                        if(sequences[item].equals("Mark Last Read")) {

                                                                      // Stores the tapped ayah, unlike the auto-save in
                                                                      // onBindViewHolder, which stores whatever row was
                                                                      // bound last.
                                                                      Util.saveLastRead(context, surahNumber, ayahNumber);
                                                                      Toast.makeText(context, "Last Read - Updated", Toast.LENGTH_SHORT).show();

                                                        } else if(sequences[item].equals("Save as Bookmark")) {

                                                                      // A fresh TextService is made per request and handed
                                                                      // this context for both the lookup and the save.
                                                                      TextService textService = new TextService();
                                                                      // Checked first so a repeat request for the same
                                                                      // surah and ayah only shows a toast and saves
                                                                      // nothing.
                                                                      boolean bookmarkExists = textService.checkBookmarkExist(context, surahNumber, ayahNumber);
                                                                      if(!bookmarkExists) {

                                                                                    textService.saveBookmark(context, surahNumber, ayahNumber);
                                                                                    Toast.makeText(context, "Bookmark created successfully", Toast.LENGTH_SHORT).show();

                                                                      } else {
                                                                                    Toast.makeText(context, "Already Bookmarked", Toast.LENGTH_SHORT).show();
                                                                      }

                                                        } else if(sequences[item].equals("Share Ayah")) {

                                                                      // The labels double as the dispatch keys below and
                                                                      // as the chooser titles.
                                                                      final CharSequence[] options = {"Share Ayah", "Share Ayah With Translation", "Share Ayah With Tafseer"};

                                                                      AlertDialog.Builder build = new AlertDialog.Builder(context);
                                                                      build.setTitle("Select Option");
                                                                      build.setItems(options, new DialogInterface.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(DialogInterface dialog1, int item) {

                                                                                                  String shareAyah = "";
                                                                                                  // Because && binds tighter than ||, this reads
                                                                                                  // (surah is neither 1 nor 9) OR (ayah is not 1), so
                                                                                                  // the fixed prefix is left out only for ayah 1 of
                                                                                                  // surah 1 or 9. Example: 9:1 gets no prefix, while
                                                                                                  // 9:2 and 2:1 both get it.
                                                                                                  if(!surahNumber.equals(1) && !surahNumber.equals(9) || !ayahNumber.equals(1)) {
                                                                                                                shareAyah = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650" + "\n\n";
                                                                                                  }

                                                                                                  // Map the ayah number back to its position in the list
                                                                                                  Integer pos = ayahNumber;
                                                                                                  // Example: surah 1 ayah 3 sits at index 2, while
                                                                                                  // surah 2 ayah 3 sits at index 3, one past the
                                                                                                  // header row.
                                                                                                  if(surahNumber.equals(1) || surahNumber.equals(9))
                                                                                                                pos = ayahNumber - 1;

                                                                                                  // Footer appended to every shared body after the
                                                                                                  // reference tag.
                                                                                                  CharSequence appLink = "\nSent Via: http://share.example/app";
                                                                                                  if(options[item].equals("Share Ayah")) {
                                                                                                                // Body is the prefix, the raw untrimmed ayah text, a
                                                                                                                // "[Quran surah:ayah]" tag such as "[Quran 2:255]",
                                                                                                                // and the footer.
                                                                                                                String shareBody = shareAyah + tafseerList.get(pos).getAyahText() + "\n\n[Quran " + surahNumber + ":" + ayahNumber + "]" + appLink;

                                                                                                                // A plain-text ACTION_SEND wrapped in a chooser so
                                                                                                                // the user picks the receiving app; the chooser
                                                                                                                // title repeats the chosen option.
                                                                                                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                                                                                                sharingIntent.setType("text/plain");
                                                                                                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Ayah");
                                                                                                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                                                                                                context.startActivity(Intent.createChooser(sharingIntent, "Share Ayah"));

                                                                                                  } else if(options[item].equals("Share Ayah With Translation")) {
                                                                                                                // The translation loses tag-like spans (lazy <...>
                                                                                                                // match), then every digit, then any "()" that digit
                                                                                                                // removal left empty, and is then trimmed. Example:
                                                                                                                // "guide (12) them" becomes "guide () them" and then
                                                                                                                // "guide  them".
                                                                                                                String shareBody = shareAyah + tafseerList.get(pos).getAyahText() + "\n\n" + tafseerList.get(pos).getTranslation().replaceAll("\\<.*?>", "").replaceAll("\\d", "").replace("()", "").trim() + "\n\n[Quran " + surahNumber + ":" + ayahNumber + "]" + appLink;

                                                                                                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                                                                                                sharingIntent.setType("text/plain");
                                                                                                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Ayah");
                                                                                                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                                                                                                context.startActivity(Intent.createChooser(sharingIntent, "Share Ayah With Translation"));

                                                                                                  } else if(options[item].equals("Share Ayah With Tafseer")) {
                                                                                                                String tafseer = tafseerList.get(pos).getTafseer();

                                                                                                                // A null or empty tafseer contributes nothing, so
                                                                                                                // the body is then just ayah and translation under
                                                                                                                // the tafseer tag.
                                                                                                                if(tafseer == null || tafseer.equals("")) {
                                                                                                                              tafseer = "";
                                                                                                                } else {
                                                                                                                              // Normalises every line-break style to \n, drops
                                                                                                                              // backslashes and tag-like spans, removes one fixed
                                                                                                                              // parenthesised token, and trims single spaces
                                                                                                                              // beside newlines. It then collapses newline runs
                                                                                                                              // with single left-to-right passes. Example:
                                                                                                                              // "a\r\n\r\nb" becomes "a\n\nb" and then "a\nb".
                                                                                                                              tafseer = "\n\n" + tafseer.replaceAll("(\r\n|\n\r|\r|\n)", "\n").replace("\\", "").replaceAll("\\<.*?>", "").replace("(١)", "").replace(" \n", "\n").replace("\n ", "\n").replace("\n\n\n", "\n").replace("\n\n", "\n").replace("\n  \n", "\n").replace("\n \n", "\n").trim();
                                                                                                                }

                                                                                                                // Unlike the translation-only option, this keeps
                                                                                                                // digits in the translation and strips only tag-like
                                                                                                                // spans, and the reference tag names the tafseer
                                                                                                                // rather than "Quran".
                                                                                                                String shareBody = shareAyah + tafseerList.get(pos).getAyahText() + "\n\n" + tafseerList.get(pos).getTranslation().replaceAll("\\<.*?>", "").trim() + tafseer + "\n\n[Tafseer Ibn-e-Kaseer " + surahNumber + ":" + ayahNumber + "]" + appLink;

                                                                                                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                                                                                                sharingIntent.setType("text/plain");
                                                                                                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Ayah");
                                                                                                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                                                                                                context.startActivity(Intent.createChooser(sharingIntent, "Share Ayah With Tafseer"));
                                                                                                  }

                                                                                    }
                                                                      });
                                                                      // Shown from inside the first menu's handler; a
                                                                      // setItems dialog closes on selection, so this
                                                                      // submenu replaces it on screen.
                                                                      build.show();

                                                        } else if(sequences[item].equals("Copy Ayah")) {

                                                                      // Mirrors the share submenu with the same prefix
                                                                      // rule, index mapping and text cleanup, but uses its
                                                                      // own footer and sends the result to
                                                                      // Util.setClipboard instead of an intent.
                                                                      final CharSequence[] options = {"Copy Ayah", "Copy Ayah With Translation", "Copy Ayah With Tafseer"};

                                                                      AlertDialog.Builder build = new AlertDialog.Builder(context);
                                                                      build.setTitle("Select Option");
                                                                      build.setItems(options, new DialogInterface.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(DialogInterface dialog1, int item) {

                                                                                                  String copiedText = "";
                                                                                                  if(!surahNumber.equals(1) && !surahNumber.equals(9) || !ayahNumber.equals(1)) {
                                                                                                                copiedText = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650" + "\n\n";
                                                                                                  }

                                                                                                  // Map the ayah number back to its position in the list
                                                                                                  Integer pos = ayahNumber;
                                                                                                  if(surahNumber.equals(1) || surahNumber.equals(9))
                                                                                                                pos = ayahNumber - 1;

                                                                                                  // Footer for copied text, different from the share
                                                                                                  // footer.
                                                                                                  CharSequence appLink = "\nCopied from: http://share.example/app";
                                                                                                  if(options[item].equals("Copy Ayah")) {
                                                                                                                // Same body as the plain share option, only with the
                                                                                                                // copy footer.
                                                                                                                copiedText = copiedText + tafseerList.get(pos).getAyahText() + "\n\n[Quran " + surahNumber + ":" + ayahNumber + "]" + appLink;
                                                                                                                // All three copy options confirm with the same
                                                                                                                // toast.
                                                                                                                Util.setClipboard(context, copiedText);
                                                                                                                Toast.makeText(context, "Ayah copied successfully", Toast.LENGTH_SHORT).show();

                                                                                                  } else if(options[item].equals("Copy Ayah With Translation")) {
                                                                                                                // Same translation cleanup as the matching share
                                                                                                                // option: tags, then digits, then empty "()".
                                                                                                                copiedText = copiedText + tafseerList.get(pos).getAyahText() + "\n\n" + tafseerList.get(pos).getTranslation().replaceAll("\\<.*?>", "").replaceAll("\\d", "").replace("()", "").trim() + "\n\n[Quran " + surahNumber + ":" + ayahNumber + "]" + appLink;
                                                                                                                Util.setClipboard(context, copiedText);
                                                                                                                Toast.makeText(context, "Ayah copied successfully", Toast.LENGTH_SHORT).show();

                                                                                                  } else if(options[item].equals("Copy Ayah With Tafseer")) {
                                                                                                                String tafseer = tafseerList.get(pos).getTafseer();

                                                                                                                if(tafseer == null || tafseer.equals("")) {
                                                                                                                              tafseer = "";
                                                                                                                } else {
                                                                                                                              // Same tafseer cleanup as the share path, so a
                                                                                                                              // change to one should be made to both to keep
                                                                                                                              // shared and copied text alike.
                                                                                                                              tafseer = "\n\n" + tafseer.replaceAll("(\r\n|\n\r|\r|\n)", "\n").replace("\\", "").replaceAll("\\<.*?>", "").replace("(١)", "").replace(" \n", "\n").replace("\n ", "\n").replace("\n\n\n", "\n").replace("\n\n", "\n").replace("\n  \n", "\n").replace("\n \n", "\n").trim();
                                                                                                                }

                                                                                                                // As with sharing, the translation here keeps its
                                                                                                                // digits and loses only tag-like spans.
                                                                                                                copiedText = copiedText + tafseerList.get(pos).getAyahText() + "\n\n" + tafseerList.get(pos).getTranslation().replaceAll("\\<.*?>", "").trim() + tafseer + "\n\n[Tafseer Ibn-e-Kaseer " + surahNumber + ":" + ayahNumber + "]" + appLink;
                                                                                                                Util.setClipboard(context, copiedText);
                                                                                                                Toast.makeText(context, "Ayah copied successfully", Toast.LENGTH_SHORT).show();
                                                                                                  }
                                                                                    }
                                                                      });
                                                                      build.show();

                                                        }
                                          }
                            });
                            // Only the top menu is shown here; the submenus are built and shown
                            // inside its handler.
                            build.show();
              }
}
