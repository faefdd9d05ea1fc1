/*
 * Measures how related the query terms are through pointwise mutual information over every
 * unordered pair of terms. The joint probability is the share of documents containing both terms.
 * Each single probability comes from corpusTermProbMap. The pair values are reduced to their mean
 * and max in the shared TermRelatedness. For example, with 100 documents, 5 of them shared, and
 * probabilities 0.01 and 0.02, PMI is ln(0.05 / 0.0002) = ln 250, about 5.52.
 */
package qd.preretrieval;

import java.util.ArrayList;
import java.util.HashSet;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

import qd.core.EntropyCalc;
import qd.utility.MiscUtility;

public class TermRelatednessCalc {
	String query;
	EntropyCalc entCalc;
	
	ArrayList<String> qterms;
	TermRelatedness termRelatedness;
	
	public TermRelatednessCalc(String query, EntropyCalc entCalc)
	{
		this.query = query;
		this.entCalc = entCalc;
		this.qterms = MiscUtility.str2List(this.query);
		this.termRelatedness = new TermRelatedness();
	}
	
	/**
	 * Returns 0.0 when either term is missing from termDocMap, when the terms share no document,
	 * or when either corpus probability is zero or absent.
	 */
	protected double getPMI(String term1, String term2)
	{
		double tp1 = 0.0, tp2 = 0.0, mtp = 0.0;
		double pmi = 0.0;
		int docSize = entCalc.docTermMap.size();
		
		if (entCalc.termDocMap.containsKey(term1)) {
			HashSet<Integer> docs1 = entCalc.termDocMap.get(term1);
			
			if (entCalc.corpusTermProbMap.containsKey(term1))
				tp1 = entCalc.corpusTermProbMap.get(term1);
			
			if (entCalc.termDocMap.containsKey(term2)) {
				HashSet<Integer> docs2 = entCalc.termDocMap.get(term2);
				
				if (entCalc.corpusTermProbMap.containsKey(term2))
					tp2 = entCalc.corpusTermProbMap.get(term2);
				
				// intersect on a copy so the shared inverted index stays intact
				HashSet<Integer> commonDocs = new HashSet<Integer>(docs1);
				commonDocs.retainAll(docs2);
				
				if (commonDocs.isEmpty())
					return 0.0;
				
				// The joint probability counts documents, while tp1 and tp2 are corpus term
				// probabilities taken as given.
				mtp = ((double) commonDocs.size()) / docSize;

				if (tp1 > 0 && tp2 > 0)
					pmi = Math.log(mtp / (tp1 * tp2));
			}
		}
		
		return pmi;
	}
	
	protected void getPMIMeasures()
	{
		ArrayList<Double> pmiList = new ArrayList<Double>();
		// n terms give n(n-1)/2 pairs. A duplicated term is also paired with itself. A one-term
		// query gives no pairs, so the mean and max come out NaN.
		for (int i = 0; i < qterms.size(); i++) {
			String first = qterms.get(i);
			for (int j = i+1; j < qterms.size(); j++) {
				String second = qterms.get(j);
				double pmi = getPMI(first, second);
				pmiList.add(pmi);
			}
		}
		
		double[] pmis = new double[pmiList.size()];
		for (int i = 0; i < pmiList.size(); i++)
			pmis[i] = pmiList.get(i);
		
		DescriptiveStatistics descriptive = new DescriptiveStatistics(pmis);
		termRelatedness.avgPMI = descriptive.getMean();
		termRelatedness.maxPMI = descriptive.getMax();
	}
	
	public TermRelatedness getTermRelatedness()
	{
		// Each call recomputes all pairs and overwrites the same TermRelatedness object.
		getPMIMeasures();
		return termRelatedness;
	}

	public static void main(String[] args) {
	}
}
