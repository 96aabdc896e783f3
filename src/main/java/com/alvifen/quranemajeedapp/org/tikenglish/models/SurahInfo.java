/*
 * Plain mutable record of one surah's metadata: numbering, ayah counts, names in three forms, a
 * type label and ordering counts. Each getter returns the stored field unchanged, and each setter
 * overwrites it without checks.
 */
package com.alvifen.quranemajeedapp.org.tikenglish.models;

public class SurahInfo {
	/**
	 * Every numeric field is a boxed Integer that starts as null, so unboxing a getter's result
	 * into an int before its setter has run throws NullPointerException.
	 */
	private Integer id;
	private Integer surahNumber;
	private Integer ayahCount;
	private Integer startAyahNumber;
	/**
	 * Name strings are kept exactly as given, with no trimming or encoding.
	 */
	private String nameArabic;
	private String nameEnglish;
	private String nameMeaning;
	/**
	 * Stored as free text; nothing here limits which labels are allowed.
	 */
	private String type;
	private Integer revelationOrder;
	private Integer rukuCount;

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

	public Integer getAyahCount() {
		return ayahCount;
	}

	public void setAyahCount(Integer ayahCount) {
		this.ayahCount = ayahCount;
	}

	public Integer getStartAyahNumber() {
		return startAyahNumber;
	}

	public void setStartAyahNumber(Integer startAyahNumber) {
		this.startAyahNumber = startAyahNumber;
	}

	public String getNameArabic() {
		return nameArabic;
	}

	public void setNameArabic(String nameArabic) {
		this.nameArabic = nameArabic;
	}

	public String getNameEnglish() {
		return nameEnglish;
	}

	public void setNameEnglish(String nameEnglish) {
		this.nameEnglish = nameEnglish;
	}

	public String getNameMeaning() {
		return nameMeaning;
	}

	public void setNameMeaning(String nameMeaning) {
		this.nameMeaning = nameMeaning;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getRevelationOrder() {
		return revelationOrder;
	}

	public void setRevelationOrder(Integer revelationOrder) {
		this.revelationOrder = revelationOrder;
	}

	public Integer getRukuCount() {
		return rukuCount;
	}

	public void setRukuCount(Integer rukuCount) {
		this.rukuCount = rukuCount;
	}

}
