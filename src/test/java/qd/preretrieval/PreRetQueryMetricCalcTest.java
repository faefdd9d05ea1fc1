package qd.preretrieval;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import qd.core.EntropyCalc;

/**
 * Checks PreRetQueryMetricCalc both through the lines main prints and through direct calls to
 * collectQueryDiffMetrics.
 */
public class PreRetQueryMetricCalcTest {
	static final double DELTA = 1e-9;
	
	@Test
	public void mainPrintsMetricLinePerBugID() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out));
		try {
			PreRetQueryMetricCalc.main(new String[] {"sample", "sample/corpus", "sample/queries.txt"});
		} finally {
			System.setOut(stdout);
		}
		
		// four query lines, one of them blank
		String[] lines = out.toString().trim().split("\n");
		// The blank query line prints nothing, which leaves three output lines.
		assertEquals(3, lines.length);
		for (String line : lines) {
			String[] fields = line.trim().split("\t");
			// Each line holds the bug ID followed by 20 metric values.
			assertEquals(21, fields.length);
			if (!fields[0].equals("10"))
				continue;
			// corpus: 14 tokens in 4 documents; open in 1,3 (2 times), file in 1,2 (3 times)
			assertEquals(Math.log(2), Double.parseDouble(fields[1]), DELTA); // avgIDF
			assertEquals(0.75, Double.parseDouble(fields[11]), DELTA); // QS
			// Each term is half of the two-term query, so each adds 0.5·ln(0.5 / its corpus
			// probability).
			double scs = 0.5 * Math.log(0.5 / (2 / 14.0)) + 0.5 * Math.log(0.5 / (3 / 14.0));
			assertEquals(scs, Double.parseDouble(fields[12]), DELTA);
			// Only document 1 holds both terms, which gives a joint probability of 1/4.
			double pmi = Math.log(0.25 / ((2 / 14.0) * (3 / 14.0)));
			assertEquals(pmi, Double.parseDouble(fields[19]), DELTA); // avgPMI
		}
	}
	
	@Test
	public void termMissingFromCorpusAddsNoScore() throws Exception {
		EntropyCalc entCalc = new EntropyCalc("sample/corpus");
		// The returned map is keyed by the leading bug ID 40. Its value has no ID field, so field
		// 0 is avgIDF.
		String mline = new PreRetQueryMetricCalc("sample", "40 open nothing", entCalc).collectQueryDiffMetrics().get(40);
		String[] fields = mline.split("\t");
		// only "open" is scored: in documents 1 and 3, once each
		assertEquals(Math.log(2), Double.parseDouble(fields[0]), DELTA); // avgIDF
		assertEquals(0.5, Double.parseDouble(fields[3]), DELTA); // avgICTF
		assertEquals(0.5, Double.parseDouble(fields[6]), DELTA); // avgEntropy
		// nothing is absent from the corpus, so every average reflects open alone.
		assertEquals((1 + Math.log(2)) * Math.log(2), Double.parseDouble(fields[13]), DELTA); // avgSCQ
	}
	
	/**
	 * Without a leading number, the first token open is parsed as the bug ID and throws.
	 */
	@Test(expected = NumberFormatException.class)
	public void lineWithoutBugIDThrows() throws Exception {
		EntropyCalc entCalc = new EntropyCalc("sample/corpus");
		new PreRetQueryMetricCalc("sample", "open file", entCalc).collectQueryDiffMetrics();
	}
}
