/*
 * Holds query specificity statistics: summaries of idf, inverse collection term frequency and term
 * entropy, plus query scope and clarity score.
 */
package qd.preretrieval;

/**
 * Query Specificity Measure Class
 */
public class Specificity {	
	public double avgIDF;
	public double maxIDF;
	public double stdIDF;
	public double avgICTF;
	public double maxICTF;
	public double stdICTF;
	public double QS; //Query Scope
	public double SCS;
	
	public double avgEntropy;
	public double medianEntropy;
	public double maxEntropy;
	public double stdEntropy;
	
	/* not used */
	public double avgJSD;
	public double medianJSD;
	public double maxJSD;
	public double sumJSD;
}
