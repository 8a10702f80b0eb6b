/*
 * Holds one row of the TRANSLATED_DATA table as TranslatedDataDao reads and writes it; the id
 * stays null until the row is inserted, and then the DAO fills it in.
 */
package com.galrivia.translatecnen.Entity;

/**
 * One saved translation. langtype and translatedLangtype code the languages: 1 Chinese, 2 Lao.
 */
public class TranslatedData {

    /**
     * Null for an object not yet saved, so the insert lets SQLite choose the key.
     */
    private Long id;
    private int langtype;
    private String source;
    private int translatedLangtype;
    private String translation;

    public TranslatedData(Long id, int langtype, String source, int translatedLangtype, String translation) {
        this.id = id;
        this.langtype = langtype;
        this.source = source;
        this.translatedLangtype = translatedLangtype;
        this.translation = translation;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLangtype() {
        return langtype;
    }

    public String getSource() {
        return source;
    }

    public int getTranslatedLangtype() {
        return translatedLangtype;
    }

    public String getTranslation() {
        return translation;
    }
}
