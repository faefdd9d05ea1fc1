package qd.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;

/**
 * Checks EntropyCalc's maps and entropies against sample/corpus, which has four documents and 14
 * tokens.
 */
public class EntropyCalcTest {
	static final double DELTA = 1e-9;
	
	@Test
	public void corpusMapsAndEntropy() throws Exception {
		EntropyCalc entCalc = new EntropyCalc("sample/corpus");
		
		assertEquals(4, entCalc.docTermMap.size());
		assertEquals(2, (int) entCalc.docTermMap.get(1).get("file"));
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 2)), entCalc.termDocMap.get("file"));
		assertEquals(3L, (long) entCalc.corpusTFMap.get("file"));
		// file occurs 3 times among 14 tokens.
		assertEquals(3 / 14.0, entCalc.corpusTermProbMap.get("file"), DELTA);
		// buffer occurs in one of the four documents, so its IDF is ln 4.
		assertEquals(Math.log(4), entCalc.inverseDFMap.get("buffer"), DELTA);
		
		HashMap<String, Double> entropies = entCalc.getEntropies(
		        new ArrayList<String>(Arrays.asList("open", "file", "missing")));
		// open: once in each of two documents
		assertEquals(2 * 0.5 * Math.log(2) / Math.log(4), entropies.get("open"), DELTA);
		// file has counts 2 and 1, so the shares are 2/3 and 1/3; the sum of p·ln(1/p) is divided
		// by ln 4.
		double fileEntropy = (2 / 3.0 * Math.log(1.5) + 1 / 3.0 * Math.log(3)) / Math.log(4);
		assertEquals(fileEntropy, entropies.get("file"), DELTA);
		// Terms not in the corpus are skipped, not given 0.
		assertFalse(entropies.containsKey("missing"));
	}
}
