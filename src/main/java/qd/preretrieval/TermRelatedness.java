package qd.preretrieval;

/**
 * Term Relatedness Measure Class
 */
public class TermRelatedness {
	/**
	 * PMI aggregates over query term pairs; 0.0 until TermRelatednessCalc fills them.
	 */
	public double avgPMI;
	public double maxPMI;
}
