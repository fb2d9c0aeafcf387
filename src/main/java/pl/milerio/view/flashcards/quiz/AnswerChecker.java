/*
 * Decides whether a typed answer matches the expected one, and marks which typed characters
 * differ. diff builds a Levenshtein distance matrix between specimen and sample. For each sample
 * column it picks the row with the smallest distance, and marks a character correct when the
 * distance did not grow since the previous chosen cell. isSameAnswer runs both strings through
 * normalize, whose steps are switched on by the options object, and compares the results exactly.
 * The static maps, built once in the class initializer, feed the accent folding and contraction
 * expansion steps.
 */
package pl.milerio.view.flashcards.quiz;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.milerio.utils.AppPreferences;

public abstract class AnswerChecker {
    /**
     * Contractions of these verbs ending in n't are expanded by plain substring replacement, e.g.
     * "doesn't" to "does not"; "can't" is not of the form verb plus n't and is handled through
     * negatedForms.
     */
    private static final List auxiliaryVerbs = Arrays.asList(new String[]{"are", "can", "could", "dare", "did", "does", "do", "had", "has", "have", "is", "might", "must", "need", "ought", "should", "used", "was", "were", "would"});
    /**
     * Unmodifiable after the static block; each value is a regex character class and each key is
     * the plain text that replaces a match.
     */
    private static Map accentPatterns;
    private static Map negatedForms;
    private static Map clitics;
    
    static {
        // Plain letter -> character class of its accented variants
        Map accentMap = new HashMap();
        accentMap.put("a", "[áàăắằẵẳâấầẫẩǎåǻäǟãą]");
        accentMap.put("A", "[ÁÀĂẮẰẴẲÂẤẦẪẨǍÅǺÄǞÃĄ]");
        accentMap.put("c", "[ćĉčċç]");
        accentMap.put("C", "[ĆĈČĊÇ]");
        accentMap.put("d", "[ðď]");
        accentMap.put("D", "[ÐĎ]");
        accentMap.put("e", "[éèĕêếềễểěëẽėȩḝęēḗḕẻȅȇ]");
        accentMap.put("E", "[ÉÈĔÊẾỀỄỂĚËẼĖȨḜĘĒḖḔẺȄȆ]");
        accentMap.put("l", "[łĺľ]");
        accentMap.put("L", "[ŁĹĽ]");
        accentMap.put("i", "[ììíîï]");
        accentMap.put("I", "[ÍÍÎÏ]");
        accentMap.put("n", "[ńǹňñṅ]");
        accentMap.put("N", "[ŃǸŇÑṄ]");
        accentMap.put("o", "[óòŏôốồỗổǒöȫőõṍṏȭȯȱøǿǫǭōṓṑỏȍȏ]");
        accentMap.put("O", "[ÓÒŎÔỐỒỖỔǑÖȪŐÕṌṎȬȮȰØǾǪǬŌṒṐỎȌȎ]");
        accentMap.put("r", "[ŕř]");
        accentMap.put("R", "[ŔŘ]");
        accentMap.put("s", "[śṥŝšṧṡş]");
        accentMap.put("S", "[ŚṤŜŠṦṠŞ]");
        accentMap.put("t", "[ť]");
        accentMap.put("T", "[Ť]");
        accentMap.put("u", "[úùŭûǔůüǘǜǚǖűũ]");
        accentMap.put("U", "[ÚÙŬÛǓŮÜǗǛǙǕŰŨ]");
        accentMap.put("x", "[÷]");
        accentMap.put("X", "[×]");
        accentMap.put("y", "[ýþÿ]");
        accentMap.put("Y", "[Ý]");
        accentMap.put("z", "[źẑžżẓẕƶ]");
        accentMap.put("Z", "[ŹẐŽŻẒẔƵ]");
        accentMap.put("ss", "[ß]");
        accentMap.put("ae", "[æ]");
        accentMap.put("AE", "[Æ]");
        accentPatterns = Collections.unmodifiableMap(accentMap);

        // Keys are the full forms and values the contractions; expandContractions replaces each
        // value with its key.
        Map negationMap = new HashMap();
        negationMap.put("shall not", "shan't");
        negationMap.put("can not", "can't");
        negationMap.put("will not", "won't");
        negatedForms = Collections.unmodifiableMap(negationMap);
        
        // Values are clitic suffixes written without the apostrophe. Several keys share a value
        // ("s", "d", "ll"), so for those the full word used depends on HashMap iteration order:
        // the first entry reached consumes every match.
        Map cliticMap = new HashMap();
        cliticMap.put("am", "m");
        cliticMap.put("are", "re");
        cliticMap.put("is", "s");
        cliticMap.put("will", "ll");
        cliticMap.put("shall", "ll");
        cliticMap.put("would", "d");
        cliticMap.put("have", "ve");
        cliticMap.put("has", "s");
        cliticMap.put("had", "d");
        cliticMap.put("us", "s");
        clitics = Collections.unmodifiableMap(cliticMap);
    }
    
    public enum Verdict {
        CORRECT, WRONG
    }

    /**
     * One matrix position: row indexes the specimen and column the sample, both 1-based.
     * findAlignment sets column to the sample position plus one, or to zero when the specimen is
     * empty.
     */
    static class Cell {
        int row;
        int column;

        public Cell(int x, int y) {
            this.row = x;
            this.column = y;
        }
    }

    /**
     * Marks every character of the sample as correct or wrong compared to the specimen,
     * based on the edit distance matrix of both strings.
     */
    public static Verdict[] diff(String specimen, String sample) {
        int[][] matrix = editDistanceMatrix(specimen, sample, specimen.length(), sample.length());
        ArrayList answer = findAlignment(specimen, sample, matrix);
        return markResults(sample.length(), matrix, answer);
    }

    /**
     * Cell [i][j] holds the edits needed to turn the first i specimen characters into the first j
     * sample characters. Row 0 and column 0 hold the costs against an empty string. Each inner
     * cell takes the cheapest of its left, upper and diagonal neighbour plus one, except that the
     * diagonal is free when the two characters match. For "cat" and "cut" the final cell is 1.
     */
    private static int[][] editDistanceMatrix(String specimen, String sample,
                                              int n, int m) {
        int[][] matrix = new int[n + 1][m + 1];

        for (int i = 0; i <= n; ++i) {
            matrix[i][0] = i;
        }

        for (int j = 1; j <= m; ++j) {
            matrix[0][j] = j;
        }

        for (int i = 1; i <= n; ++i) {
            for (int j = 1; j <= m; ++j) {
                int removeCost = matrix[i][j - 1] + 1;
                int insertCost = matrix[i - 1][j] + 1;
                int testCost = specimen.charAt(i - 1) == sample.charAt(j - 1) ? 0 : 1;
                int replaceCost = matrix[i - 1][j - 1] + testCost;
                matrix[i][j] = Math.min(replaceCost, Math.min(insertCost, removeCost));
            }
        }
        return matrix;
    }

    /**
     * A character is CORRECT when its chosen cell holds the same distance as the previous
     * character's cell, meaning no edit was added; the first character needs a distance of zero.
     * For specimen "cat" and sample "cut", the chosen cells hold 0, 1, 1, giving CORRECT, WRONG,
     * CORRECT. answer has one cell per sample character, so every slot of results is filled.
     */
    private static Verdict[] markResults(int length, int[][] matrix, ArrayList answer) {
        Verdict[] results = new Verdict[length];
        for (int i = 0; i < answer.size(); i++) {
            Cell cell = (Cell) answer.get(i);
            if (i == 0) {
                results[i] = (matrix[cell.row][cell.column] == 0) ? Verdict.CORRECT : Verdict.WRONG;
            } else {
                Cell previous = (Cell) answer.get(i - 1);
                results[i] = (matrix[previous.row][previous.column] == matrix[cell.row][cell.column]) ? Verdict.CORRECT : Verdict.WRONG;
            }
        }
        return results;
    }

    // For every sample column picks the specimen row with the lowest distance
    private static ArrayList findAlignment(String specimen, String sample, int[][] matrix) {
        ArrayList answer = new ArrayList<>();
        for (int j = 0; j < sample.length(); j++) {
            int min = Integer.MAX_VALUE;
            // minI and minJ stay 0 when the specimen is empty, so every cell is then (0,0), whose
            // value is 0.
            int minI = 0;
            int minJ = 0;
            for (int i = 0; i < specimen.length(); i++) {
                // Strict less-than keeps the smallest row index on ties; in "cut" against "cat",
                // column 2 has distance 1 in rows 1 and 2, and row 1 is kept.
                if (matrix[i + 1][j + 1] < min) {
                    min = matrix[i + 1][j + 1];
                    minI = i + 1;
                    minJ = j + 1;
                }
            }
            answer.add(new Cell(minI, minJ));
        }
        return answer;
    }
    
    /**
     * Both strings go through the same enabled steps, so only the normalized forms need to be
     * equal.
     */
    public static boolean isSameAnswer(String first, String second, AppPreferences.NotificationOptions options) {
        return normalize(first, options).equals(normalize(second, options));
    }

    private static String normalize(String answer, AppPreferences.NotificationOptions options) {
        // Turns digit-dot markers such as "1." into a space, and spells the single ellipsis
        // character as three dots so both typings compare equal.
        answer = answer.replaceAll("[0-9]\\.", " ").replaceAll("…", "...");
        if (options.isEmailEnabled()) {
            answer = foldAccents(answer);
        }
        if (options.isPromoEnabled()) {
            // With lowercasing enabled the answer is lowercased first, so a capitalized article is stripped too.
            answer = stripArticles(options.isNewsEnabled() ? lowercase(answer) : answer);
        }
        if (options.isReminderEnabled()) {
            answer = abbreviatePronouns(answer);
        }
        if (options.isNewsEnabled()) {
            answer = lowercase(answer);
        }
        if (options.isSmsEnabled()) {
            answer = removeBrackets(answer);
        }
        if (options.isNewsEnabled()) {
            answer = lowercase(answer);
        }
        if (options.isMailingEnabled()) {
            answer = removePunctuation(answer);
        }
        // Makes word order irrelevant, so "dog cat" and "cat dog" normalize alike.
        if (options.isSummaryEnabled()) {
            answer = sortWords(answer);
        }
        if (options.isPushEnabled()) {
            // Together these leave no whitespace at all, so spacing differences never matter when
            // this option is on.
            answer = collapseSpaces(answer);
            answer = removeWhitespace(answer);
        }
        return answer;
    }

    /**
     * Removes only one leading article, because every alternative is anchored at the start and no
     * later match can begin there; "the a cat" becomes "a cat". Matching is case-sensitive: "to
     * go" becomes "go" but "To go" is unchanged.
     */
    public static String stripArticles(String answer) {
        return answer.replaceAll(
                "(^the\\s+|^a\\s+|" +
                "^an\\s+|^to\\s+|" +
                "^der\\s+|^die\\s+|^das\\s+|^den\\s+|^dem\\s+|" +
                "^des\\s+|^ein\\s+|^eine\\s+|^einen\\s+|^einem\\s+|" +
                "^einer\\s+|^eines\\s+|^le\\s+|^la\\s+|" +
                "^les\\s+|^un\\s+|^une\\s+|^du\\s+|^de la\\s+|" +
                "^de l\'|^l\'|^el\\s+|^las\\s+|^los\\s+|^o\\s+|" +
                "^os\\s+|^as\\s+|^um\\s+|^uma\\s+|^uns\\s+|" +
                "^umas\\s+|^il\\s+|^lo\\s+|^i\\s+|^gli\\s+|" +
                "^uno\\s+|^una\\s+|^del\\s+|^dello\\s+|^della\\s+|" +
                "^dei\\s+|^delle\\s+|^un\'|^dell\'|^en\\s+|^et\\s+|" +
                "^ei\\s+|^det\\s+|^de\\s+|^ett\\s+|^het\\s+|^een\\s+)", 
                ""
        );
    }
    
    public static String lowercase(String answer) {
        return answer.toLowerCase();
    }
    
    public static String foldAccents(String answer) {
        // Each character matched by a class is replaced by its key, so case is kept and "ß"
        // becomes "ss".
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>)accentPatterns.entrySet()) {
            answer = answer.replaceAll(entry.getValue(), entry.getKey());
        }
        return answer;
    }

    private static String expandContractions(String answer) {
        for (String verb: (List<String>)auxiliaryVerbs) {
            answer = answer.replace(verb + "n't", verb + " not");
        }
        for (Map.Entry<String, String> negatedForm : (Set<Map.Entry<String, String>>)negatedForms.entrySet()) {
            answer = answer.replace(negatedForm.getValue(), negatedForm.getKey());
        }
        // Clitics become a space plus the full word, e.g. "we're" becomes "we are"; this runs
        // after the negation loops, so n't forms are already expanded.
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>)clitics.entrySet()) {
            answer = answer.replace("'" + entry.getValue(), " " + entry.getKey());
        }
        return answer;
    }
    
    public static String collapseSpaces(String answer) {
        return answer.replaceAll("\\s+", " ").trim();
    }
    
    public static String sortWords(String answer) {
        // Splits on runs of punctuation and spaces, sorts with String's case-sensitive natural
        // order and rejoins with single spaces, so "dog, cat" becomes "cat dog". A leading
        // delimiter yields an empty first part, which sorts first and leaves a leading space.
        String[] parts = answer.split("[,./;\'´`‘′΄’\\[\\]\\-=<>?:\"{\\}|+_)(*&^%$#@!~ ]+");
        Arrays.sort(parts);
        String noJunk = "";
        for (int i = 0; i < parts.length; i++) {
            noJunk += parts[i];
            if (i != parts.length - 1) {
                noJunk += " ";
            }
        }
        return noJunk;
    }
    
    public static String removeBrackets(String answer) {
        // Drops a bracketed segment together with a space before "(" or after "}", e.g. "run
        // (fast)" becomes "run". The content may not contain ")" or "]", and any of the three
        // closers ends any opener.
        return answer.replaceAll("( ?\\(|\\[|\\{)[^\\)\\]]+(\\)|\\]|\\} ?)", "");
    }
    
    public static String removePunctuation(String answer) {
        // Deletes the listed ASCII punctuation, the inverted question and exclamation marks, and
        // everything in the Unicode General Punctuation and Supplemental Punctuation blocks; the
        // ASCII space is kept.
        return answer.replaceAll("[.=,'´`‘′΄’/;!#$:?()\\[\\]_\\-\"\\u00bf\\u00a1\\u2000-\\u206F\\u2E00-\\u2E7F]", "");
    }

    private static String removeWhitespace(String answer) {
        return answer.replaceAll("\\s", "");
    }
    
    /**
     * Contractions are expanded first. Then "somebody", "someone" and "something" are shortened in
     * lower and capitalized form, so a typed "someone" and "sb" compare equal.
     */
    public static String abbreviatePronouns(String answer) {
        return expandContractions(answer)
                .replace("somebody", "sb")
                .replace("Somebody", "Sb")
                .replace("someone", "sb")
                .replace("Someone", "Sb")
                .replace("something", "sth")
                .replace("Something", "Sth");
    }
    
}
