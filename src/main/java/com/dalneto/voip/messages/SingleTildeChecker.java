package com.dalneto.voip.messages;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SingleTildeChecker {

    // Regexp: Match a '~' that is NOT preceded by another '~' and NOT followed by another '~'
    private static final Pattern tildePattern = Pattern.compile("(?<!~)~(?!~)");

    /**
     * "a~b" gives true, "a~~b" gives false; text must not be null.
     */
    public static boolean containsSingleTilde(String text) {
        Matcher matcher = tildePattern.matcher(text);
        return matcher.find();
    }

}
