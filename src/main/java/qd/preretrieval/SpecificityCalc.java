/*
 * Fills one Specificity from the query terms using the EntropyCalc maps. It computes statistics of
 * idf, of one over collection term frequency and of term entropy, the share of documents holding
 * any query term, and the clarity score through SCSCalc. getSpecificity calls each step in turn,
 * and each step writes its own fields of the shared object. The order therefore does not change
 * the results. Repeated calls overwrite the same Specificity.
 */
package qd.preretrieval;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

import qd.core.EntropyCalc;
import qd.utility.MiscUtility;

/**
 * Query Specificity Calculator for Measure Calculation
 */
public class SpecificityCalc {
	String query;
	EntropyCalc entCalc;
	HashMap<String, Double> idfMap;
	HashMap<String, Long> corpusTermFreq;
	
	Specificity specificity;
	ArrayList<String> qterms;
	
	public SpecificityCalc(String query, EntropyCalc entCalc) {
		this.query = query;
		this.entCalc = entCalc;
		// Both maps are the EntropyCalc's own objects, taken by reference rather than copied.
		this.idfMap = this.entCalc.inverseDFMap;
		this.corpusTermFreq = this.entCalc.corpusTFMap;
		this.specificity = new Specificity();
		this.qterms = MiscUtility.str2List(this.query);
	}
	
	/**
	 * Only terms found in the idf map write a score; with none, the statistics come out NaN.
	 */
	protected void getIDFMeasures() {
		double[] idfScores = new double[qterms.size()];
		int index = 0;
		for (String key : qterms) {
			if (idfMap.containsKey(key)) {
				double idfVal = idfMap.get(key);
				idfScores[index++] = idfVal;
			}
		}
		
		// Trimming to index keeps unwritten 0.0 slots out of the statistics, e.g. 3 terms with 2
		// known give stats over 2 values. The standard deviation is the sample form, which is 0
		// for a single value.
		DescriptiveStatistics descriptive = new DescriptiveStatistics(Arrays.copyOf(idfScores, index));
		specificity.avgIDF = descriptive.getMean();
		specificity.maxIDF = descriptive.getMax();
		specificity.stdIDF = descriptive.getStandardDeviation();
	}
	
	protected void getICTFMeasures() {
		double[] ictfScores = new double[qterms.size()];
		int index = 0;
		for (String key : qterms) {
			if (corpusTermFreq.containsKey(key)) {
				double globalTF = corpusTermFreq.get(key);
				
				// Inverse collection term frequency, e.g. a term occurring 4 times corpus-wide
				// gives 0.25.
				double ictf = 1.0/globalTF;
				ictfScores[index++] = ictf;
			}
		}
		
		DescriptiveStatistics descriptive = new DescriptiveStatistics(Arrays.copyOf(ictfScores, index));
		specificity.avgICTF = descriptive.getMean();
		specificity.maxICTF = descriptive.getMax();
		specificity.stdICTF = descriptive.getStandardDeviation();
	}
	
	protected void getEntropyMeasures() {
		// Terms for which getEntropies returns nothing are skipped, as in the idf step.
		HashMap<String, Double> entropyMap = entCalc.getEntropies(qterms);
		
		double[] entropyScores = new double[qterms.size()];
		int index = 0;
		for (String key : qterms) {
			if (entropyMap.containsKey(key)) {
				entropyScores[index++] = entropyMap.get(key);
			}
		}
		
		DescriptiveStatistics descriptive = new DescriptiveStatistics(Arrays.copyOf(entropyScores, index));
		specificity.avgEntropy = descriptive.getMean();
		specificity.maxEntropy = descriptive.getMax();
		specificity.stdEntropy = descriptive.getStandardDeviation();
		// The 50th percentile is the median; with no values it is NaN, like the other statistics.
		specificity.medianEntropy = descriptive.getPercentile(50);
	}
	
	/**
	 * Query Scope - 
	 * the percentage of documents containing at least one query term, 
	 * which is trivially calculated based on the inverted list of the
	 * query term (i.e., the number of documents in each term's inverted 
	 * list).
	 */
	protected void getQS() {
		HashSet<Integer> docs = new HashSet<Integer>();
		for (String qterm : qterms) {
			if (entCalc.termDocMap.containsKey(qterm)) {
				HashSet<Integer> docKeys = entCalc.termDocMap.get(qterm);
				docs.addAll(docKeys);
			}
		}
		
		// The number of entries in docTermMap is taken as the corpus size, e.g. 30 matching of 120
		// documents gives QS 0.25. An empty corpus gives 0/0, which is NaN.
		int totalDocSize = entCalc.docTermMap.size();
		
		specificity.QS = ((double) docs.size()) / totalDocSize;
	}
	
	protected void getSCS() {
		// Passes the same token list, duplicates included, so SCS weights repeated terms as in the
		// query.
		SCSCalc scsCalc = new SCSCalc(qterms, entCalc);
		specificity.SCS = scsCalc.getSCS();
	}
	
	public Specificity getSpecificity() {
		getIDFMeasures();
		getICTFMeasures();
		getEntropyMeasures();
		getQS();
		getSCS();
		
		return specificity;
	}
	
	public static void main(String[] args) {
	}
}
