package fr.evvanix.conduit.utils;

import fr.evvanix.conduit.activities.ui.ProductListItem;

import java.util.Comparator;

/**
 * Orders product rows by section id, so each section stays contiguous, then by label, where runs of
 * digits compare by value: "X 20" comes before "X 100".
 */
public class AlphanumComparator implements Comparator<ProductListItem> {

    @Override
    public int compare(ProductListItem first, ProductListItem second) {
        if (first.getSectionId() != second.getSectionId()) {
            return first.getSectionId() < second.getSectionId() ? -1 : 1;
        }
        return compareLabels(first.getLabel().toString(), second.getLabel().toString());
    }

    int compareLabels(String first, String second) {
        int i = 0, j = 0;
        while (i < first.length() && j < second.length()) {
            String firstChunk = chunk(first, i);
            String secondChunk = chunk(second, j);
            i += firstChunk.length();
            j += secondChunk.length();

            int result;
            if (Character.isDigit(firstChunk.charAt(0)) && Character.isDigit(secondChunk.charAt(0))) {
                // Same value once leading zeros are dropped: the longer run is the larger number.
                String firstDigits = firstChunk.replaceFirst("^0+(?=.)", "");
                String secondDigits = secondChunk.replaceFirst("^0+(?=.)", "");
                result = firstDigits.length() != secondDigits.length()
                        ? firstDigits.length() - secondDigits.length() : firstDigits.compareTo(secondDigits);
            } else {
                result = firstChunk.compareToIgnoreCase(secondChunk);
            }
            if (result != 0) {
                return result;
            }
        }
        return (first.length() - i) - (second.length() - j);
    }

    /**
     * The run of digits, or of other characters, that starts at index.
     */
    private String chunk(String text, int index) {
        boolean digits = Character.isDigit(text.charAt(index));
        int end = index + 1;
        while (end < text.length() && Character.isDigit(text.charAt(end)) == digits) {
            end++;
        }
        return text.substring(index, end);
    }
}
