/*
 * Computes coherence statistics for a query from the EntropyCalc maps. getTermVAR takes the tf-idf
 * of a term in each document containing it and returns their population variance. getVARs stores
 * the mean, sum and max of those variances in the shared Coherency. getPairwiseSimilarity averages
 * cosine similarity over document pairs, and getCS averages that over the terms into CS.
 * getCoherency runs only getVARs, so CS keeps its default 0.0 unless getCS is called first.
 */
package qd.preretrieval;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

import qd.core.EntropyCalc;
import qd.utility.MiscUtility;

import similarity.CosineSimilarityMeasure;

public class CoherenceCalc {
	String query;
	EntropyCalc entCalc;
	HashMap<String, Double> idfMap;
	
	Coherency coherency;
	ArrayList<String> qterms;
	
	public CoherenceCalc(String query, EntropyCalc entCalc)
	{
		this.query = query;
		this.entCalc = entCalc;
		this.idfMap = this.entCalc.inverseDFMap;
		this.coherency = new Coherency();
		this.qterms = MiscUtility.str2List(this.query);
	}
	
	/**
	 * Compares every pair of documents containing the term, which is quadratic in their count. A
	 * term found in fewer than two documents leaves pair at 0, and 0/0 returns NaN.
	 */
	protected double getPairwiseSimilarity(String qterm)
	{
		double sumPairwise = 0.0;
		int pair = 0;
		if (entCalc.termDocMap.containsKey(qterm)) {
			ArrayList<Integer> docs = new ArrayList<Integer>(entCalc.termDocMap.get(qterm));
			for (int i = 0; i < docs.size(); i++) {
				int first = docs.get(i);
				// Only the documents' term key sets go to the cosine measure, so term frequencies
				// play no part.
				ArrayList<String> firstTerms = new ArrayList<String>(entCalc.docTermMap.get(first).keySet());
				for (int j = i + 1; j < docs.size(); j++) {
					int second = docs.get(j);
					ArrayList<String> secondTerms = new ArrayList<String>(entCalc.docTermMap.get(second).keySet());
					CosineSimilarityMeasure cosMeasure = new CosineSimilarityMeasure(firstTerms, secondTerms);
					double simScore = cosMeasure.getCosineSimilarityScore();
					sumPairwise += simScore;
					pair++;
				}
			}
		}
		
		return (sumPairwise / pair);
	}
	
	protected double getTermVAR(String qterm)
	{
		double[] tfIDFScores = null;
		if (entCalc.termDocMap.containsKey(qterm)) {
			ArrayList<Integer> docs = new ArrayList<Integer>(entCalc.termDocMap.get(qterm));
			tfIDFScores = new double[docs.size()];
			
			int index = 0;
			for (int docID : docs) {
				// The unboxing assumes that every document listed for the term in termDocMap also
				// counts that term in docTermMap.
				int termFreq = entCalc.docTermMap.get(docID).get(qterm);
				if (entCalc.inverseDFMap.containsKey(qterm)) {
					double idf = entCalc.inverseDFMap.get(qterm);
					double tfIDF = termFreq * idf;
					tfIDFScores[index++] = tfIDF;
				}
			}
			// The array is sized by document count, so it is empty only for an empty document set.
			// Slots left unset because the term has no idf stay 0.0 and still count in the
			// variance.
			if (tfIDFScores.length == 0)
				return 0.0;
			
			DescriptiveStatistics descriptive = new DescriptiveStatistics(tfIDFScores);
			return descriptive.getPopulationVariance();
		}
		return 0.0;
	}
	
	protected void getCS()
	{
		double sumPW = 0.0;
		for (String qterm : qterms) {
			double pairwise = getPairwiseSimilarity(qterm);
			sumPW += pairwise;
		}
		
		// Averages over all terms, including duplicates; an empty query gives 0/0, which is NaN.
		coherency.CS = (sumPW / qterms.size());
	}
	
	protected void getVARs()
	{
		double[] varScores = new double[qterms.size()];
		int index = 0;
		for (String qterm : qterms) {
			double varScore = getTermVAR(qterm);
			varScores[index++] = varScore;
		}
		
		// Terms absent from termDocMap contribute a variance of 0.0; an empty query makes the mean
		// and max NaN and the sum 0.
		DescriptiveStatistics descriptive = new DescriptiveStatistics(varScores);
		coherency.avgVAR = descriptive.getMean();
		coherency.sumVAR = descriptive.getSum();
		coherency.maxVAR = descriptive.getMax();
	}
	
	public Coherency getCoherency()
	{
		getVARs();
		return coherency;
	}
	
	public static void main(String[] args) {

	}
}
