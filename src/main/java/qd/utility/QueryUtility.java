package qd.utility;

public class QueryUtility {
    public static int getBugID(String line) {
        // First token must parse as an integer, else NumberFormatException.
        return Integer.parseInt(line.trim().split("\\s+")[0]);
    }

    public static String extractQuery(String line) {
        String  temp    = new String();
        String[] parts  = line.trim().split("\\s+");
        // skip the leading bug ID, join the remaining tokens with tabs
        for (int i = 1; i < parts.length; i++)
            temp += (parts[i] + "\t");
        // Drops the trailing tab; an ID-only line yields empty.
        return temp.trim();
    }
}
