/*
 * Plain mutable holder pairing an id with a surah number and an ayah number; it does no
 * validation, and each field stays null until its setter is called.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.models;

public class Bookmark {
	private final static long serialVersionUID = 1L;

	private Integer id;
	private Integer surahNumber;
	private Integer ayahNumber;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSurahNumber() {
		return surahNumber;
	}

	public void setSurahNumber(Integer surahNumber) {
		this.surahNumber = surahNumber;
	}

	public Integer getAyahNumber() {
		return ayahNumber;
	}

	public void setAyahNumber(Integer ayahNumber) {
		this.ayahNumber = ayahNumber;
	}

}
