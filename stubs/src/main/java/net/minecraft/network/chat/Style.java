// Stand-in for Minecraft 1.20.1's Style (SRG names): colour and format flags of a text run.
package net.minecraft.network.chat;

/**
 * Flags are plain booleans here, so null passed to a with-method throws NullPointerException;
 * Minecraft keeps null as unset, inherited from the parent.
 */
public record Style(TextColor color, boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated) {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, false, false, false, false, false);

    /** getColor */
    public TextColor m_131135_() { return color; }
    /** isBold */
    public boolean m_131154_() { return bold; }
    /** isItalic */
    public boolean m_131161_() { return italic; }
    /** withColor */
    public Style m_131148_(TextColor c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated); }
    /** withBold */
    public Style m_131136_(Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated); }
    /** withItalic */
    public Style m_131155_(Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated); }
    /** withUnderlined */
    public Style m_131162_(Boolean b) { return new Style(color, bold, italic, b, strikethrough, obfuscated); }
    /** withStrikethrough */
    public Style m_178522_(Boolean b) { return new Style(color, bold, italic, underlined, b, obfuscated); }
    /** withObfuscated */
    public Style m_178524_(Boolean b) { return new Style(color, bold, italic, underlined, strikethrough, b); }
}
