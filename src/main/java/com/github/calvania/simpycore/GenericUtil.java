/*
 * Static helpers that turn a slot list written as text, such as "[0, 1, 2]", into a set of ints,
 * and a string list into an array.
 */
package com.github.calvania.simpycore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GenericUtil {

    public static String[] listToArray(List<String> list) {
        return list.toArray(new String[0]);
    }

    /**
     * Splits the string form of a slot list, such as "[0, 1, 2]", into its entries.
     */
    public static List<String> splitVals(String vals) {
        List<String> entries = new ArrayList<>();
        // Brackets and whitespace go first, so "[0, 1, 2]" becomes "0,1,2"; "[]" leaves one empty
        // entry, which the check below drops.
        for (String entry : vals.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!entry.isEmpty()) {
                entries.add(entry);
            }
        }
        return entries;
    }

    public static HashSet<Integer> parseInts(List<String> vals) {
        HashSet<Integer> ints = new HashSet<>();
        for (String val : vals) {
            // Duplicates collapse in the set; a non-numeric entry throws NumberFormatException.
            ints.add(Integer.parseInt(val));
        }
        return ints;
    }
}
