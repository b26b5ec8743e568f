package com.zenvevex.restaurant_express_handle.json_data;

/**
 * One entry of assets/languages.json, read by Gson: the language's name and its file in assets.
 */
public class Languages_Json {
    /**
     * Gson maps JSON keys to these fields by name, so renaming a field stops it from being filled.
     */
    String languageName;
    String langFileName;

    public String getLanguageName() {
        return languageName;
    }

    public String getLangFileName() {
        return langFileName;
    }
}
