package qd.preretrieval;

/**
 * Similarity Measure Class
 */
public class Similarity {
	/**
	 * SCQ aggregates over the query terms; 0.0 until SimilarityCalc fills them.
	 */
	public double sumSCQ;
	public double avgSCQ;
	public double maxSCQ;
}
