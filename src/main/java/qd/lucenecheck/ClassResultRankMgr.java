/*
 * Holds one static map shared by every caller in the process until some code clears it.
 */
package qd.lucenecheck;

import java.util.HashMap;

/**
 * Ranked results kept in memory; PreRetQueryMetricCalc clears them after a run.
 */
public class ClassResultRankMgr {
	public static HashMap<String, Integer> keyMap = new HashMap<String, Integer>();
}
