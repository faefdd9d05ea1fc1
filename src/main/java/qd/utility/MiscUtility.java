/*
 * Tokenises text on white space, joins tokens back with single spaces, and counts tokens.
 */
package qd.utility;

import java.util.ArrayList;
import java.util.HashMap;

public class MiscUtility {
	/**
	 * White-space-separated tokens, e.g. "open\tfile\t" gives [open, file].
	 */
	public static ArrayList<String> str2List(String str)
	{
		ArrayList<String> tokens = new ArrayList<String>();
		for (String token : str.trim().split("\\s+")) {
			// A blank string splits into one empty token, which this check drops, so "" gives an
			// empty list.
			if (!token.isEmpty())
				tokens.add(token);
		}
		return tokens;
	}
	
	public static String list2Str(ArrayList<String> list)
	{
		// Applied to str2List output, this collapses every run of white space to a single space.
		return String.join(" ", list);
	}
	
	public static HashMap<String, Integer> wordcount(String content)
	{
		HashMap<String, Integer> wordMap = new HashMap<String, Integer>();
		// Counting is case-sensitive, so callers such as EntropyCalc lowercase the text first.
		for (String token : str2List(content)) {
			if (wordMap.containsKey(token))
				wordMap.put(token, wordMap.get(token) + 1);
			else
				wordMap.put(token, 1);
		}
		return wordMap;
	}
}
