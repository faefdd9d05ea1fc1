/*
 * Holds coherence results: the pairwise similarity score CS and the sum, mean and max of per-term
 * tf-idf variances.
 */
package qd.preretrieval;

/**
 * Coherency Measure Class
 */
public class Coherency {
	public double CS;
	public double sumVAR;
	public double avgVAR;
	public double maxVAR;
}
