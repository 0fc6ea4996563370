/* Stand-in for the stack's LocalizedText: a text with its locale. */
package org.opcfoundation.ua.builtintypes;

import java.util.Locale;
import java.util.Objects;

public class LocalizedText {

    public static final LocalizedText EMPTY = new LocalizedText(null, (String) null);

    private final String text;
    private final String locale;

    public LocalizedText(String text) {
        this(text, (String) null);
    }

    public LocalizedText(String text, String locale) {
        this.text = text;
        this.locale = locale;
    }

    public LocalizedText(String text, Locale locale) {
        this(text, locale == null ? null : locale.toLanguageTag());
    }

    public String getText() {
        return text;
    }

    public String getLocaleId() {
        return locale;
    }

    public boolean equals(Object o) {
        return o instanceof LocalizedText && Objects.equals(((LocalizedText) o).text, text)
                && Objects.equals(((LocalizedText) o).locale, locale);
    }

    public int hashCode() {
        return Objects.hash(text, locale);
    }

    public String toString() {
        return text;
    }

    /** The locale of a text that has none. */
    public static final Locale NO_LOCALE = null;
}
