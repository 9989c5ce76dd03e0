/*
 * Parses a store price string such as "$1,234.56" into a numeric value and a currency label, and
 * keeps enough of its layout to print it back the same way. parsePrice finds the number and takes
 * the text before or after it as the currency. It then builds a format pattern that records where
 * the currency sits and whether a space separates it. currencyToDecimalFormat picks the separators
 * for the DecimalFormat that toString uses.
 */
package com.privelio.itranslate.app.iap;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Price {

    public String currency;
    public double value;

    private DecimalFormat decimalFormat;
    private String pattern;

    private Price() {
    }

    /**
     * Takes the decimal separator from a comma two or three characters from the end, and the
     * grouping separator from whatever remains. It sets up price.decimalFormat to match and
     * returns a string Double.parseDouble accepts. For "12,99" the comma at length-3 becomes the
     * decimal separator and "12.99" is returned. For "1,234.56" no comma sits there, so the comma
     * is treated as grouping, removed, and "1234.56" is returned.
     */
    private static String currencyToDecimalFormat(String value, Price price) {
        char decimalSeperator = '.';
        char groupingSeperator = 0;

        if (value.length() >= 3) {
            char[] array = value.toCharArray();

            if (array[array.length - 2] == ',') {
                decimalSeperator = ',';
                array[array.length - 2] = '.';
            } else if (array[array.length - 3] == ',') {
                decimalSeperator = ',';
                array[array.length - 3] = '.';
            }
            value = new String(array);
        }

        // Only the first kind of grouping character found is recorded and stripped.
        if (value.contains(",")) {
            groupingSeperator = ',';
            value = value.replaceAll(",", "");
        } else if (value.contains(" ")) {
            groupingSeperator = ' ';
            value = value.replaceAll(" ", "");
        } else if (value.contains("\u00A0")) {
            groupingSeperator = '\u00A0';
            value = value.replaceAll("\u00A0", "");
        }

        DecimalFormatSymbols symbol = new DecimalFormatSymbols();

        if (groupingSeperator != 0) {
            price.decimalFormat = new DecimalFormat("###,###.00");
            symbol.setGroupingSeparator(groupingSeperator);
        } else {
            price.decimalFormat = new DecimalFormat("######.00");
        }

        symbol.setDecimalSeparator(decimalSeperator);
        price.decimalFormat.setDecimalFormatSymbols(symbol);

        return value.replaceAll(",", "");
    }

    public static Price parsePrice(String googlePrice) {
        Price price = new Price();

        StringBuilder markup = new StringBuilder();

        // Matches one to three digits followed by digits, commas, dots or any kind of space, so
        // trailing spaces can be part of the match and are trimmed later.
        Pattern numbersPattern = Pattern.compile("(?:[0-9]{1,3})(?:[0-9,.\\s\u00A0]+)");
        Matcher matcher = numbersPattern.matcher(googlePrice);

        // If the input has no digits, find fails and group throws IllegalStateException.
        matcher.find();
        String priceString = matcher.group();

        // When the number comes first, the currency is the text after it, as in "12,99 €" giving
        // "€"; otherwise it is the text in front.
        if (googlePrice.indexOf(priceString) == 0) {
            if (googlePrice.length() != priceString.length()) {
                price.currency = googlePrice.substring(priceString.length());
            } else {
                price.currency = "";
            }
        } else {
            price.currency = googlePrice.substring(0, googlePrice.indexOf(priceString));
        }
        price.currency = price.currency.trim();

        // The placeholder order follows the input: a leading currency gives "%1s%2$s" for
        // "$1,234.56", while "12,99 €" gives "%2$s %1s" because a space came before the currency.
        if (googlePrice.startsWith(price.currency)) {
            markup.append("%1s");

            char symbol = googlePrice.charAt(price.currency.length());
            if (symbol == ' ' || symbol == '\u00A0') {
                markup.append(' ');
            }

            markup.append("%2$s");
        } else {
            markup.append("%2$s");

            char symbol = googlePrice.charAt(googlePrice.indexOf(price.currency) - 1);
            if (symbol == ' ' || symbol == '\u00A0') {
                markup.append(' ');
            }

            markup.append("%1s");
        }

        price.pattern = markup.toString();

        String canonicalDecimalValue = currencyToDecimalFormat(trim(priceString), price);
        price.value = Double.parseDouble(canonicalDecimalValue);

        return price;
    }

    @Override
    public String toString() {
        // Returns an empty string while no pattern is set.
        return pattern != null ? String.format(pattern, currency, decimalFormat.format(value)) : "";
    }

    /**
     * Like String.trim, but also strips the no-break space; returns s itself when nothing is
     * removed.
     */
    private static String trim(String s) {
        int start = 0;
        String noBreakSpace = "\u00A0";
        int end = s.length() - 1;

        while (start <= end && (s.charAt(start) <= ' ' || s.charAt(start) == noBreakSpace.charAt(0))) {
            start++;
        }

        while (end >= start && (s.charAt(end) <= ' ' || s.charAt(end) == noBreakSpace.charAt(0))) {
            end--;
        }

        return (start == 0 && end == s.length() - 1) ? s : s.substring(start, end + 1);
    }
}
