package similarity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Checks that the score depends only on term counts: the same terms in another order give 1, and
 * disjoint lists give 0.
 */
public class CosineSimilarityMeasureTest {
	@Test
	public void sameTermsGiveOneAndNoSharedTermGivesZero() {
		ArrayList<String> terms = new ArrayList<String>(Arrays.asList("open", "file"));
		ArrayList<String> reordered = new ArrayList<String>(Arrays.asList("file", "open"));
		ArrayList<String> others = new ArrayList<String>(Arrays.asList("save", "buffer"));
		assertEquals(1.0, new CosineSimilarityMeasure(terms, reordered).getCosineSimilarityScore(), 1e-9);
		// With no shared term the dot product is zero, so the score is 0.
		assertEquals(0.0, new CosineSimilarityMeasure(terms, others).getCosineSimilarityScore(), 1e-9);
	}
}
