/*
 * Mutable holder for one ayah's text, translation and commentary, keyed by surah and ayah number.
 * The translation and tafseer getters turn each stored "||" into an apostrophe on every read.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.models;

public class Tafseer {
	private final static long serialVersionUID = 1L;
	private Integer id;
	private Integer surahNumber;
	private Integer ayahNumber;
	private String ayahText;
	private String translation;
	private String tafseer;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAyahNumber() {
		return ayahNumber;
	}

	public void setAyahNumber(Integer ayahNumber) {
		this.ayahNumber = ayahNumber;
	}

	public String getTranslation() {
		// Example: a stored "it||s" comes back as "it's"; this throws NullPointerException if the
		// setter was never called.
		return translation.replace("||", "'");
	}

	public void setTranslation(String translation) {
		// Trims on write, unlike setTafseer; a null argument throws NullPointerException.
		this.translation = translation.trim();
	}

	public Integer getSurahNumber() {
		return surahNumber;
	}

	public void setSurahNumber(Integer surahNumber) {
		this.surahNumber = surahNumber;
	}

	public String getAyahText() {
		return ayahText;
	}

	public void setAyahText(String ayahText) {
		this.ayahText = ayahText;
	}

	public String getTafseer() {
		return tafseer.replace("||", "'");
	}

	public void setTafseer(String tafseer) {
		this.tafseer = tafseer;
	}
}
